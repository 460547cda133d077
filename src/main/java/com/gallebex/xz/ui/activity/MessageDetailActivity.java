/*
 * Shows a paged list of messages whose category comes from the "type" intent extra, under the
 * system message title. It plugs into the hooks of BaseListActivity. initView sets up the divider,
 * a MessageAdapter and a MessagePresenter2 tagged "messageList". loadPage asks that presenter for
 * one page, and renderList passes the rows back to the adapter.
 */
package com.gallebex.xz.ui.activity;

import android.view.View;

import com.gallebex.xz.R;
import com.gallebex.xz.adapter.MessageAdapter;
import com.gallebex.xz.bean.Message;
import com.gallebex.xz.config.AppConfig;
import com.gallebex.xz.presenter.MessagePresenter2;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.ui.widget.ItemDivider;

import java.util.List;

public class MessageDetailActivity extends BaseListActivity<Message> {



    MessagePresenter2 messageLoader;
    String listTag = "messageList";
    /**
     * Message category read from the "type" extra in initView; it is 0 when the extra is absent
     * and is sent unchanged with every page request.
     */
    int messageType;

    @Override
    void initView() {
        messageType= getIntent().getIntExtra("type",0);
        titleBar.setTitleTv(getString(R.string.message_system_title));

        ItemDivider itemDivider = new ItemDivider(this, 0, 1, ActivityUtils.getColor(R.color.color_f0f0f0));
        recyclerView.addItemDecoration(itemDivider);
        adapter = new MessageAdapter(this, this);
        recyclerView.setRecyclerViewAdapter(adapter);

        // The presenter gets listTag as its tag and this activity as its second argument.
        messageLoader = new MessagePresenter2(listTag, this);
    }

    @Override
    void loadPage(int pageNo) {
        // The first argument is always true; the category and the page number from the base class
        // pass through, with AppConfig.PAGE_SIZE as the page size.
        messageLoader.load(true, messageType,pageNo, AppConfig.PAGE_SIZE );
    }

    @Override
    void renderList(List<Message> list, boolean loadMore, boolean showHead, boolean showFoot) {
        ((MessageAdapter) adapter).update(list, loadMore, showHead, showFoot);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

    }

    @Override
    void onItemClick(View view, Object data) {

    }

    @Override
    protected int getTitleType() {
        return 0;
    }
}
