/*
 * Binds comment rows: avatar, name, time and text, plus reply and like counters and up to three
 * attached photos in a nested grid. setComments must run before any bind, because it hands the
 * list to BaseRecyclerAdapter and also stores the same list here for onBindItemHolder and
 * getDataCount. isDetail is fixed at construction and decides which counters show and which views
 * take clicks. Every click target reports to the one listener with the row position. Photo clicks
 * reach it as a text that joins the photo's value and the position.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.ShowComment;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ImageLoader;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.ui.widget.BaseRecyclerAdapter;
import com.gallebex.xz.ui.widget.NoScrollGridLayoutManager;

import java.util.Arrays;
import java.util.List;

/**
 * Comment list. isDetail hides the reply and like counters and removes the content, row, avatar
 * and reply click targets.
 */
public class CommentAdapter extends BaseRecyclerAdapter<ShowComment> {
    boolean isDetail = false;

    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Same list that was passed to setComments; onBindItemHolder reads it by position, so it has
     * to stay in step with the base adapter's data.
     */
    private List<ShowComment> comments;

    private final Context context;

    public CommentAdapter(Context mContext, OnItemClickListener listener, boolean isDetail) {
        super(mContext);
        this.context = mContext;
        this.listener = listener;
        this.isDetail = isDetail;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, final int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;

        final ShowComment comment = comments.get(position);

        ImageLoader.getInstance().loadAvatar(viewHolder.head, comment.getHead_img(), R.mipmap.headimg);
        viewHolder.nickname.setText(comment.getNickname());
        viewHolder.time.setText(comment.getTime_tran());
        viewHolder.content.setText(comment.getContent());

        if (isDetail) {
            viewHolder.replyCount.setVisibility(View.GONE);
            viewHolder.likeCount.setVisibility(View.GONE);
        } else {
            viewHolder.replyCount.setVisibility(View.VISIBLE);
            viewHolder.likeCount.setVisibility(View.VISIBLE);

            // The reply counter's rounded background is reapplied on every bind, since rows are
            // recycled between comments.
            ShapeUtils.setRoundBackground(viewHolder.replyCount, 0, 0,
                    11, R.color.color_f3f3f3);


            // A positive count reads as "N条回复", so 5 gives "5条回复"; zero or less shows the plain
            // reply label.
            if (comment.getReply_count() > 0) {
                viewHolder.replyCount.setText(comment.getReply_count() + "条回复");
            } else {
                viewHolder.replyCount.setText("回复");
            }
            // Only a value of exactly 1 gets the pressed colour and icon; any other value gets the
            // normal colour and icon.
            if (comment.getIs_comment_like_count() == 1) {
                viewHolder.likeCount.setTextColor(context.getResources().getColor(R.color.color_ed143f));
                viewHolder.likeCount.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, R.mipmap.comment_pressed, 0);
            } else {
                viewHolder.likeCount.setTextColor(context.getResources().getColor(R.color.color_222222));
                viewHolder.likeCount.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, R.mipmap.comment_normal, 0);
            }
            // The like counter shows no number, only its colour and right-hand icon change.
            viewHolder.likeCount.setText("");
        }

        // The like target is bound in both modes, so likes still reach the listener in detail
        // view.
        ClickUtils.bindClick(viewHolder.likeCount, listener, position);

        if (!isDetail) {
            ClickUtils.bindClick(viewHolder.content, listener, position);
            ClickUtils.bindClick(viewHolder.container, listener, position);
            ClickUtils.bindClick(viewHolder.head, listener, position);
            ClickUtils.bindClick(viewHolder.replyCount, listener, position);
        }


        // Tags the nested grid with the annex string, which the check below compares by reference.
        viewHolder.photos.setTag(comment.getAnnex());
        viewHolder.photos.setFocusableInTouchMode(false);
        viewHolder.photos.requestFocus();
        // getAnnex must not be null, since split runs before the emptiness test. An empty annex
        // splits into one empty element, so images.length is 1 and only the TextUtils check hides
        // the grid.
        final String[] images = comment.getAnnex().split("\\|");

        PhotoAdapter photoAdapter;

        if (images.length > 0 && !TextUtils.isEmpty(comment.getAnnex())) {
            viewHolder.photos.setVisibility(View.VISIBLE);
            if (viewHolder.photos.getTag() == comment.getAnnex()) {
                // The column count follows the image count: one image gives one column, two give
                // two, and three or more give three.
                if (images.length == 1) {
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 1);
                    viewHolder.photos.setHasFixedSize(true);
                    viewHolder.photos.setLayoutManager(layoutManager);
                } else if (images.length == 2) {
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 2);
                    viewHolder.photos.setHasFixedSize(true);
                    viewHolder.photos.setLayoutManager(layoutManager);
                } else {
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                    viewHolder.photos.setHasFixedSize(true);
                    viewHolder.photos.setLayoutManager(layoutManager);
                }

                // Wraps the row listener so a photo click passes object|position, so "a.jpg" in
                // row 4 arrives as "a.jpg|4". The last argument is the number of images past the
                // first three, so 5 images give 2.
                photoAdapter = new PhotoAdapter(context, new OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, Object object) {
                        listener.onItemClick(view, object + "|" + position);
                    }
                }, 3, 3, 20, true, true,
                        Arrays.asList(images).size() - 3);


                // Type 0 comments get a non-editable photo adapter; any other type makes it
                // editable.
                if (comment.getType() == 0) {
                    photoAdapter.setEditable(false);
                } else {
                    photoAdapter.setEditable(true);
                }


                viewHolder.photos.setAdapter(photoAdapter);

                // Only the first three images are handed over; with 5 images, entries 0 to 2 are
                // shown.
                if (Arrays.asList(images).size() >= 3) {
                    photoAdapter.setPhotos(Arrays.asList(images).subList(0, 3), true);
                } else {
                    photoAdapter.setPhotos(Arrays.asList(images), true);
                }

            }
        } else {
            // Rows without photos hide the grid, so a recycled row doesn't keep the previous
            // comment's images.
            viewHolder.photos.setVisibility(View.GONE);
        }
    }

    @Override
    public int getDataCount() {
        // A null list and an empty list both report 0 rows.
        return (comments != null && comments.size() > 0) ? comments.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup viewGroup) {
        return new CommentViewHolder(
                inflater.inflate(R.layout.item_comment, viewGroup, false));
    }

    /**
     * Holds the views found once in item_comment, so each bind skips the lookups.
     */
    protected static class CommentViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView head;
        TextView nickname, time, content, likeCount, replyCount;
        RecyclerView photos;

        public CommentViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl);
            head = itemView.findViewById(R.id.head_iv);
            nickname = itemView.findViewById(R.id.name_tv);
            time = itemView.findViewById(R.id.time_tv);
            content = itemView.findViewById(R.id.content_tv);
            likeCount = itemView.findViewById(R.id.like_num);
            replyCount = itemView.findViewById(R.id.num_tv);
            photos = itemView.findViewById(R.id.photo_rv);
        }
    }

    /**
     * 设置评论数据
     *
     * @param list
     */
    public void setComments(List<ShowComment> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        // Comments always pass 0 for dividerHeight; isMore is not forwarded.
        super.setData(list, isShowHead, isShowFoot, 0);
        this.comments = list;
        notifyDataSetChanged();
    }
}
