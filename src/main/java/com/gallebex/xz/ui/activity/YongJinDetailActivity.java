/*
 * Shows the commission detail list, using the paging and list flow of BaseListActivity. setupViews
 * registers with RxBus, installs a WalletListAdapter and creates the presenter. loadPage then
 * requests each page of wallet records, and onDataLoaded gives the rows and paging flags to the
 * adapter.
 */
package com.gallebex.xz.ui.activity;

import android.view.View;

import com.gallebex.xz.adapter.WalletListAdapter;
import com.gallebex.xz.bean.Wallet;
import com.gallebex.xz.config.AppConfig;
import com.gallebex.xz.presenter.WalletListPresenter;
import com.gallebex.xz.rxbus.RxBus;

import java.util.List;

/**
 * 佣金明细
 */

public class YongJinDetailActivity extends BaseListActivity<Wallet> {
    WalletListPresenter walletPresenter;
    String presenterTag="YongJinDetailPresenter";
    @Override
    void setupViews() {
        RxBus.getDefault().register(this);
        titleView.setTitleTv("明细");
        adapter = new WalletListAdapter(this, this);
        recyclerView.setRecyclerViewAdapter(adapter);
        walletPresenter=new WalletListPresenter(presenterTag, this);
    }

    @Override
    void onItemClick(View v, Object object) {
        v.getId();
    }

    @Override
    void onDataLoaded(List<Wallet> dataList, boolean isLoadMore, boolean showHead, boolean showFoot) {
        // The base class's list is replaced with the rows just delivered, and the adapter gets the
        // load-more, header and footer flags so it can append or reset.
        list = dataList;
        ((WalletListAdapter) adapter).setData(dataList, isLoadMore, showHead, showFoot);

    }

    @Override
    protected int getHeaderMode() {
        return 0;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in setupViews.
        RxBus.getDefault().unregister(this);
    }

    @Override
    void loadPage(int page) {
        // The page number comes from the base class, with AppConfig.PAGE_SIZE rows per page; the
        // "1" argument is passed through unchanged.
        walletPresenter.getWalletList( page, AppConfig.PAGE_SIZE, "1");
    }
}
