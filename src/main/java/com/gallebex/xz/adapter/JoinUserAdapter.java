/*
 * Displays participant avatar URLs as fixed 40 dp images loaded through loadAvatar. setList copies
 * only the non-empty URLs into the adapter's own list, so later edits to the caller's list do not
 * show, and the count covers only usable URLs. Cells are built in code rather than inflated from a
 * layout.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatars of a lottery's participants, round and 40 dp; empty URLs are skipped.
 */
public class JoinUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Owned by the adapter and never null, so getItemCount needs no null check.
     */
    private final List<String> avatars = new ArrayList<>();

    public JoinUserAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
    }

    public void setList(List<String> list) {
        avatars.clear();
        // The list must not be null, or the loop throws. For example, ["a", "", null, "b"] keeps
        // ["a", "b"] and shows two avatars.
        for (String avatar : list) {
            if (!TextUtils.isEmpty(avatar)) {
                avatars.add(avatar);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // dp2px turns 40 dp into pixels for this screen. Both sides use the same value, so each
        // cell is square.
        view.setLayoutParams(new RecyclerView.LayoutParams(DensityUtils.dp2px(40), DensityUtils.dp2px(40)));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageLoader.getInstance().loadAvatar((ImageView) holder.itemView, avatars.get(position), R.mipmap.headimg);
    }
}
