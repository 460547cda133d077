package com.gallebex.xz.adapter;

import android.content.Context;

import com.gallebex.xz.bean.Message;
import com.gallebex.xz.ui.activity.BaseListActivity;

import java.util.List;

/**
 * Message rows: title, content and time.
 */
public class MessageAdapter extends RecordAdapter<Message> {

    public MessageAdapter(Context context, BaseListActivity<?> host) {
        super(context, host.getItemClickListener());
    }

    @Override
    protected String[] texts(Message item) {
        return new String[]{item.getTitle(), item.getContent(), item.getCreate_time()};
    }

    /**
     * loadMore is kept for callers; the whole list is shown each time.
     */
    public void update(List<Message> list, boolean loadMore, boolean showHead, boolean showFoot) {
        show(list, showHead, showFoot);
    }
}
