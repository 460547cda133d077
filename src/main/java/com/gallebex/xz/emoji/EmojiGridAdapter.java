/*
 * Backs one grid page of the emoji panel. getCount adds one cell past the list, getItem returns
 * null for that last cell, and getView draws every cell as a square TextView showing the emoji or
 * a delete glyph. EmojiClickHelper reads that null item as a delete key press.
 */
package com.gallebex.xz.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One page of the emoji panel: the emoji, then a delete cell (its item is null).
 */
public class EmojiGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<EmojiManager.Emoji> emojis;
    private final int itemWidth;

    public EmojiGridAdapter(Context context, List<EmojiManager.Emoji> emojis, int itemWidth) {
        this.context = context;
        this.emojis = emojis;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        // With an empty list there is still one cell, the delete cell.
        return emojis.size() + 1;
    }

    @Override
    public EmojiManager.Emoji getItem(int position) {
        return position < emojis.size() ? emojis.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The square size is set again on every call, so a recycled view also gets itemWidth by
        // itemWidth.
        cell.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(24);
        EmojiManager.Emoji emoji = getItem(position);
        cell.setText(emoji == null ? "⌫" : emoji.text);
        return cell;
    }
}
