/*
 * Renders a flat list of FilterModel rows as either a header text row or a selectable filter row,
 * with the row kind taken from each model's Type ordinal. getItemViewType reports that ordinal,
 * onCreateViewHolder picks the layout from it, and onBindViewHolder fills the row from the wrapped
 * ShopsModel or ShowcaseCategoryModel. The selectedId field is the shared selection state: owning
 * code sets it and calls notifyDataSetChanged, and binding compares each row's id against it.
 */
package io.dordabex.android.ui.filters.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dordabex.android.R;
import io.dordabex.android.network.models.FilterModel;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.network.models.ShowcaseCategoryModel;
import io.dordabex.android.ui.filters.adapter.holders.FilterViewFolder;

import java.util.List;

public final class FilterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<FilterModel<T>> items;
	/**
	 * Compared case-insensitively with each row id; null matches no row because
	 * equalsIgnoreCase(null) is false.
	 */
	public String selectedId;
	private View.OnClickListener listener;

	public FilterAdapter(List<FilterModel<T>> items, String selectedId, View.OnClickListener listener) {
		this.items = items;
		this.selectedId = selectedId;
		this.listener = listener;
	}


	/**
	 * Swaps the whole list and redraws every row; selectedId is left as it was.
	 */
	public final void setItems(List<FilterModel<T>> items) {
		this.items = items;
		notifyDataSetChanged();
	}


	@Override
	public final int getItemViewType(int position) {
		return items.get(position).getType().ordinal();
	}


	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// RecyclerView.ViewHolder is abstract, hence the anonymous subclass; onBindViewHolder
		// casts its itemView to TextView, so the header layout's root must be a TextView. Every
		// other ordinal falls through to FilterViewFolder.
		if(viewType == FilterModel.Type.HEADER.ordinal()){
			return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_header, parent, false)){
				@Override
				public String toString() {
					return super.toString();
				}
			};
		}
		return new FilterViewFolder(parent,listener);
	}


	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// A null list or null entry leaves the holder as it was.
		if (items == null || items.get(position) == null){
			return;
		}
		if (holder.getItemViewType() == FilterModel.Type.HEADER.ordinal()) {
			if (items.get(position).getModel() instanceof String) {
				((TextView)holder.itemView).setText((String) items.get(position).getModel());
			}
		} else if (holder.getItemViewType() == FilterModel.Type.LIST_ITEM.ordinal()) {
			if (items.get(position).getModel() instanceof ShopsModel) {
				ShopsModel shopsModel = (ShopsModel)items.get(position).getModel();
				FilterViewFolder viewFolder = (FilterViewFolder)holder;
				viewFolder.bind(shopsModel.isShopCheck(), shopsModel.getImageUrl(), shopsModel.getShopName(), shopsModel.getShopId(),
						shopsModel.getShopId().equalsIgnoreCase(selectedId));
			}else if (items.get(position).getModel() instanceof ShowcaseCategoryModel){
				// Category rows never show the favorite star, and the icon URL switches between
				// the checked and unchecked versions with the selection.
				ShowcaseCategoryModel shopsModel = (ShowcaseCategoryModel)items.get(position).getModel();
				FilterViewFolder viewFolder = (FilterViewFolder)holder;
				boolean checked = shopsModel.getId().equalsIgnoreCase(selectedId);
				viewFolder.bind(false, checked ? shopsModel.getIconUrlCheck() : shopsModel.getIconUrlUncheck(), shopsModel.getName(), shopsModel.getId(),
						checked);
			}
		}
	}


	@Override
	public final int getItemCount() {
		return items != null ? items.size() : 0;
	}
}
