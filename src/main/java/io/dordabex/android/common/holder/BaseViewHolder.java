/*
 * Inflates the given layout into the parent without attaching it, making a RecyclerView row, and
 * keeps that row's context for subclasses; reset does nothing here.
 */
package io.dordabex.android.common.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    protected Context context;

    BaseViewHolder(int layoutId, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        context = itemView.getContext();
    }

    public void reset() {
    }

}
