/*
 * Passes the hooks of HeaderFooterAdapter on to onBindItemHolder and onCreateItemHolder, so
 * subclasses implement those instead. The position they receive is already the data index, with
 * the header row subtracted.
 */
package com.gallebex.xz.ui.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * HeaderFooterAdapter under the hook names some adapters override.
 */
public abstract class BaseRecyclerAdapter<T> extends HeaderFooterAdapter<T> {

    public BaseRecyclerAdapter(Context context) {
        super(context);
    }

    public abstract void onBindItemHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent);

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return onCreateItemHolder(parent);
    }
}
