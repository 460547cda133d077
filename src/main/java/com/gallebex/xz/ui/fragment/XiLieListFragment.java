/*
 * The goods tab of a series page. It registers on RxBus in initView. loadData fetches page 1, size
 * 100, of series itemid through a new GoodsListPresenter2 each time. On success the adapter gets
 * the list. If the list is not empty, the first goods' brand id, brand name and series number are
 * stored in SpUtil, then 221 is posted. Codes 222 and 223 carry a page index, and only the
 * instance whose curItem equals it reloads or scrolls to the top. Tapping home_rl opens
 * GoodsDetailActivity for that goods.
 */
package com.gallebex.xz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.adapter.GoodsAdapter;
import com.gallebex.xz.bean.ShopGoods;
import com.gallebex.xz.common.base.BaseFragment;
import com.gallebex.xz.presenter.GoodsListPresenter2;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.activity.GoodsDetailActivity;
import com.gallebex.xz.util.SpUtil;

import java.util.List;

/**
 * The goods ("宝贝") tab of a series page (arguments "itemid" = series id, "curItem" = its page):
 * the series' goods in two columns. It keeps the series' brand (KEY_BRAND_ID, KEY_BRAND_NAME,
 * KEY_SERIES_NUM) and tells the page (221); it reloads on 222 and goes to the top on 223 when
 * they name its page.
 */
public class XiLieListFragment extends BaseFragment {

    String goodsTag = "getSeriesToGoodsList";
    String itemId;
    /**
     * Compared with the 222 and 223 payloads, so each instance acts only on events for its own
     * page and ignores the rest.
     */
    int curItem;
    RecyclerView goodsRv;
    GoodsAdapter goodsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xilie_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        itemId = getArguments().getString("itemid");
        curItem = getArguments().getInt("curItem");
        // Registered here and unregistered in onDestroy.
        RxBus.getDefault().register(this);
        goodsRv = view.findViewById(R.id.shop_rv);
        goodsRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        goodsAdapter = new GoodsAdapter(getActivity(), this, false);
        goodsRv.setAdapter(goodsAdapter);
    }

    @Override
    protected void loadData() {
        // No further pages are ever requested, so the list shows only what this single 100-size
        // page returns.
        new GoodsListPresenter2(goodsTag, this).getSeriesGoodsList(1, 100, itemId);
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        // Answers that arrive after the fragment is detached are dropped before the adapter is
        // touched.
        if (!isAdded()) return;
        List<ShopGoods> list = (List<ShopGoods>) data;
        goodsAdapter.setData(list, true);
        if (!list.isEmpty()) {
            // The first goods stands for the series' brand. An empty list leaves the stored values
            // as they were and posts nothing.
            SpUtil.put("KEY_BRAND_ID", list.get(0).getBrand_id());
            SpUtil.put("KEY_BRAND_NAME", list.get(0).getBrand_name());
            SpUtil.put("KEY_SERIES_NUM", list.get(0).getSeries_num());
            // Posted after the three values are stored, so a listener that reads SpUtil sees them.
            RxBus.getDefault().post(221, "");
        }
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        showToast(msg);
    }

    @Override
    public void onItemChildClick(View view, Object data) {
        if (view.getId() == R.id.home_rl) {
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("itemid", ((ShopGoods) data).getId());
            startActivity(intent);
        }
    }

    @RxSubscribe(code = 222, observeOnThread = EventThread.MAIN)
    public void refresh(int item) {
        if (item == curItem) {
            // A reload goes through loadData and uses a fresh presenter.
            loadData();
        }
    }

    @RxSubscribe(code = 223, observeOnThread = EventThread.MAIN)
    public void toTop(int item) {
        if (item == curItem) {
            // Jumps to the first item without animation.
            goodsRv.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
