/*
 * Binds a list of AddressBean entries into item_address rows for a RecyclerView. setList stores
 * the caller's list by reference and redraws everything, and getItemCount treats a null list as
 * empty, so the adapter can be attached before any data arrives. Each bind fills the three texts,
 * shows or hides the default label, and sends both clickable views through ClickUtils to the one
 * shared listener.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.AddressBean;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;

import java.util.List;

/**
 * The delivery addresses: name, phone, address and the default mark. A tap on the row (rl) or
 * on its edit text (edit_tv) reaches the listener with the address.
 */
public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final OnItemClickListener listener;
    /**
     * Held by reference and not copied, so edits the caller makes show only after another setList
     * or notify call.
     */
    private List<AddressBean> addresses;

    public AddressAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<AddressBean> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A bare anonymous holder with no cached views, so bind looks each view up by id every
        // time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This assumes the list is non-null, which holds whenever getItemCount has reported rows.
        AddressBean bean = addresses.get(position);
        View item = holder.itemView;
        ((TextView) item.findViewById(R.id.name_tv)).setText(bean.getReal_name());
        ((TextView) item.findViewById(R.id.phone_tv)).setText(bean.getPhone());
        ((TextView) item.findViewById(R.id.address_tv)).setText(bean.getAddress());
        // Only the exact string "1" marks the default address; null, "0" or any other value hides
        // the label, and TextUtils.equals accepts null without throwing.
        item.findViewById(R.id.default_tv).setVisibility(TextUtils.equals("1", bean.getDefaultX()) ? View.VISIBLE : View.GONE);
        // Binding on every call makes a recycled row report its current address rather than the
        // one it first showed.
        ClickUtils.bindClick(item.findViewById(R.id.rl), listener, bean);
        // The edit text carries the same bean as the row, so the two targets differ only in the
        // view that was tapped.
        ClickUtils.bindClick(item.findViewById(R.id.edit_tv), listener, bean);
    }
}
