/*
 * Fills BaseListActivity's hooks: it reads the extras, sets the title and adapter, pages users ten
 * at a time through AttentionUserPresenter, and opens UserDetailActivity for a tapped row.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.view.View;

import com.gallebex.xz.R;
import com.gallebex.xz.base.adapter.FriendAdapter;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.presenter.AttentionUserPresenter;

import java.util.List;

/**
 * A user's following or fans list ("isFans", "userId"); a row opens that user's profile.
 */
public class AttentionUserActivity extends BaseListActivity<UserInfo> {

    AttentionUserPresenter attentionUserPresenter;
    boolean isFans;
    String userId;

    @Override
    void initView() {
        isFans = getIntent().getBooleanExtra("isFans", false);
        userId = getIntent().getStringExtra("userId");
        titleBar.setTitleTv(getString(isFans ? R.string.userdetail_tab2 : R.string.userdetail_tab3));
        // The adapter gets the base class's click listener, so row taps arrive in onItemClick
        // below.
        adapter = new FriendAdapter(this, getItemClickListener());
        recyclerView.setRecyclerViewAdapter(adapter);
        attentionUserPresenter = new AttentionUserPresenter("attentionUser", this);
    }

    @Override
    void loadPage(int page) {
        // The size 10 matches BaseListActivity's PAGE_SIZE, which decides when the footer shows.
        attentionUserPresenter.load(isFans, userId, page, 10);
    }

    @Override
    void renderList(List<UserInfo> list, boolean loadMore, boolean showHead, boolean showFoot) {
        ((FriendAdapter) adapter).setList(list);
    }

    @Override
    void onItemClick(View view, Object data) {
        Intent intent = new Intent(this, UserDetailActivity.class);
        // The target screen receives the id under the key user_id.
        intent.putExtra("user_id", ((UserInfo) data).getUserId());
        startActivity(intent);
    }
}
