/*
 * Lists the logged-in user's friends and filters them locally as the user types. initData requests
 * the first page through FriendPresenter. On success the list is saved to FriendCache and shown,
 * and from then on every text change queries FriendCache rather than the server. showFriends and
 * showEmptyView switch the recycler between the list and an empty-result image. Tapping a friend
 * other than oneself opens UserDetailActivity.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallebex.xz.R;
import com.gallebex.xz.base.adapter.FriendAdapter;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.config.AppConfig;
import com.gallebex.xz.data.cache.FriendCache;
import com.gallebex.xz.presenter.FriendPresenter;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.ui.widget.PublicNoSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FriendActivity extends BaseActivity2 {
    TextView backTv;
    EditText searchEt;
    ImageView clearIv;
    PublicNoSwipeRecyclerView recyclerView;
    FriendPresenter friendPresenter;
    FriendAdapter friendAdapter;
    /**
     * Holds the list most recently shown, whether it came from the server response or from a cache
     * lookup.
     */
    private List<UserInfo> searchResult;
    String tag = "getMyFriend";
    List<UserInfo> friends = new ArrayList<>();
    /**
     * Only page 1 is requested; nothing here advances it.
     */
    int pageIndex = 1;

    private void showFriends(List<UserInfo> list) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRecyclerViewVisibility(View.VISIBLE);
        friendAdapter.setList(list);
    }

    /**
     * Used both for no results and for request errors. The recycler is made INVISIBLE, keeping its
     * layout space, while showFriends hides the empty view with GONE.
     */
    public void showEmptyView() {
        recyclerView.setEmptyView(R.mipmap.nosearch, "没有搜索结果哦～");
        recyclerView.setRecyclerViewVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend;
    }

    @Override
    protected int getTitleBarHeight() {
        return 0;
    }

    @Override
    public void onViewClick(View view, Object tag) {
        switch (view.getId()) {
            case R.id.rl:
                UserInfo userInfo = (UserInfo) tag;
                // Both ids are compared as strings, because the UserInfo id is concatenated onto
                // an empty string. Tapping one's own entry does nothing.
                if (TextUtils.equals("" + userInfo.getUserId(), AMTApplication.getLoginUser().getUserId())) {
                } else {
                    Intent intent= new Intent(this, UserDetailActivity.class);
                    // The id is sent as a String extra under user_id.
                    intent.putExtra("user_id", "" + userInfo.getUserId());
                    startActivity(intent);
                }
                break;
            case R.id.back_tv:
                finish();
                break;
            case R.id.clear_tv:
                // Clearing the text fires afterTextChanged, which hides the clear icon and
                // restores the full cached list.
                searchEt.setText("");
                break;
        }
    }

    @Override
    public void onRequestStart(String action) {
    }

    @Override
    public void onRequestFinish(String action) {
    }

    @Override
    public void onRequestError(String action, String errorCode, String error) {
        ToastUtil.show(error);
        showEmptyView();
    }

    @Override
    public void onRequestSuccess(String action, Object data) {
        // An unchecked cast that expects a List of UserInfo. Only a non-empty list is cached, so
        // an empty response leaves any earlier cache unchanged.
        searchResult = (List<UserInfo>) data;
        if (searchResult == null || searchResult.isEmpty()) {
            showEmptyView();
        } else {
            FriendCache.getInstance().save(searchResult);
            showFriends(searchResult);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        backTv = findViewById(R.id.back_tv);
        searchEt = findViewById(R.id.et_shop__search);
        clearIv = findViewById(R.id.clear_tv);
        recyclerView = findViewById(R.id.public_swipe_recyclerview);
        friendAdapter = new FriendAdapter(this,this);
        recyclerView.init();
        recyclerView.setRecyclerViewAdapter(friendAdapter);
    }

    @Override
    public void initData() {
        friendPresenter = new FriendPresenter(tag, this);
        friendPresenter.loadFriends(pageIndex, AppConfig.PAGE_SIZE);
    }


    @Override
    public void initListener() {
        ClickUtils.bindClick(backTv, this);
        ClickUtils.bindClick(clearIv, this);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon's visibility follows the raw length, so spaces alone still show
                // it, while the search uses the trimmed text.
                if (s.toString().length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    clearIv.setVisibility(View.GONE);
                }
                // Non-blank text is matched against the cache, and blank text shows everything
                // cached. In either case a null or empty result shows the empty view.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    searchResult = FriendCache.getInstance().search(s.toString().trim());
                    if (searchResult != null && !(searchResult.isEmpty())) {
                        showFriends(searchResult);
                    } else {
                        showEmptyView();
                    }
                } else {
                    searchResult = FriendCache.getInstance().getAll();
                    if (searchResult != null && !(searchResult.isEmpty())) {
                        showFriends(searchResult);
                    } else {
                        showEmptyView();
                    }
                }
            }
        });
    }
}
