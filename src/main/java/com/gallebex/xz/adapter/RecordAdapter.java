package com.gallebex.xz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.ui.widget.HeaderFooterAdapter;
import com.gallebex.xz.util.ClickUtils;

import java.util.List;

/**
 * Rows of three texts (a title, a middle text such as an amount, a time) over a list; a row tap
 * reports its item.
 */
public abstract class RecordAdapter<T> extends HeaderFooterAdapter<T> {

    private final OnItemClickListener listener;

    public RecordAdapter(Context context, OnItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * The title, middle text and time of the row.
     */
    protected abstract String[] texts(T item);

    /**
     * Shows the rows, with the header gap and the "no more" footer as asked.
     */
    public void show(List<T> rows, boolean showHead, boolean showFoot) {
        setData(rows, showHead, showFoot, 0);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_record, parent, false)) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = list.get(position);
        String[] texts = texts(item);
        ((TextView) holder.itemView.findViewById(R.id.item_record_title)).setText(texts[0]);
        ((TextView) holder.itemView.findViewById(R.id.item_record_content)).setText(texts[1]);
        ((TextView) holder.itemView.findViewById(R.id.item_record_time)).setText(texts[2]);
        ClickUtils.bindClick(holder.itemView, listener, item);
    }
}
