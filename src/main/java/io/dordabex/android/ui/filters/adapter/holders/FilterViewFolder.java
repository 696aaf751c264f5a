/*
 * Holds one selectable filter row: the constructor inflates item_filter, binds its views and
 * attaches the shared click listener to the root, and bind repaints the row for a given item and
 * tags the root with that item's id. Selection drives the background, the check mark, and the text
 * and star colors.
 */
package io.dordabex.android.ui.filters.adapter.holders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.dordabex.android.R;
import io.dordabex.android.common.utils.feed.ImageLoader;

public class FilterViewFolder extends RecyclerView.ViewHolder {

	@BindView(R.id.root_view)
	LinearLayout rootView;
	@BindView(R.id.store_logo)
	ImageView storeLogo;
	@BindView(R.id.favorite_store)
	ImageView favoriteStore;
	@BindView(R.id.store_name)
	TextView storeName;
	@BindView(R.id.image_chack)
	ImageView imageCheck;


	public FilterViewFolder(ViewGroup parent, View.OnClickListener listener) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
		ButterKnife.bind(this, this.itemView);
		// Attached once per holder; because holders are recycled, the listener has to read the tag
		// set by the latest bind rather than any captured item.
		rootView.setOnClickListener(listener);
	}


	public final void bind(boolean hasFavorite, String logoUrl, String shopName, String shopId, boolean selected) {
		Context context = itemView.getContext();
		rootView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
				selected ? R.color.colorPrimary : R.color.colorBottomNavBackground));

		favoriteStore.setVisibility(hasFavorite ? View.VISIBLE :View.GONE);
		imageCheck.setVisibility(selected ? View.VISIBLE :View.GONE);
		ImageLoader.getInstance().load(context, logoUrl, storeLogo);
		storeName.setText(shopName);
		// Both branches set every color, so a recycled row never keeps the previous item's
		// highlight.
		if (selected){
			storeName.setTextColor(context.getResources().getColor(R.color.colorListBg));
			favoriteStore.setColorFilter(context.getResources().getColor(R.color.colorListBg));
		} else {
			storeName.setTextColor(context.getResources().getColor(R.color.colorTextPrimary));
			favoriteStore.setColorFilter(context.getResources().getColor(R.color.colorControlOrange));
		}
		// The tag carries the item id for the click listener
		rootView.setTag(shopId);
	}

}
