/*
 * A paged list of one user's shows, ten per page. loadData creates the presenter and the scroll
 * listener, registers on RxBus, and loads page 1. load(more) sets the page and the loadMore flag
 * that both callbacks read. A refresh replaces the rows and a load-more appends them. An empty or
 * failed load-more steps the page back, so the next scroll asks for the same page. Bus code 104
 * reloads from page 1, and the fragment unregisters in onDestroy.
 */
package com.gallebex.xz.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.adapter.RecordAdapter;
import com.gallebex.xz.bean.ShowBean;
import com.gallebex.xz.common.base.BaseFragment;
import com.gallebex.xz.presenter.ShowListPresenter;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.widget.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The 秀记 of the user in the "userId" argument, ten a page; the profile's pull to refresh
 * (bus code 104) loads them again.
 */
public class UserDetailFragment extends BaseFragment {

    private static final int PAGE_SIZE = 10;

    RecyclerView recyclerView;
    RecordAdapter<ShowBean> adapter;
    ShowListPresenter presenter;
    LoadMoreListener loadMoreListener;
    List<ShowBean> shows = new ArrayList<>();
    /**
     * The number of the page last requested; it starts at 1.
     */
    int page = 1;
    boolean loadMore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_detail;
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        recyclerView = root.findViewById(R.id.user_detail_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecordAdapter<ShowBean>(getActivity(), this) {
            @Override
            protected String[] texts(ShowBean item) {
                // The row texts are the title, the like count followed by "赞", and an empty third
                // text.
                return new String[]{item.getTitle(), item.getLike_count() + "赞", ""};
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        presenter = new ShowListPresenter("userShows", this);
        loadMoreListener = new LoadMoreListener(true) {
            @Override
            public void onLoadMore() {
                load(true);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        RxBus.getDefault().register(this);
        load(false);
    }

    private void load(boolean more) {
        loadMore = more;
        // For example, after page 3 a load-more asks for page 4, and a refresh goes back to page
        // 1.
        page = more ? page + 1 : 1;
        presenter.getUserShowList(getArguments().getString("userId"), page, PAGE_SIZE);
    }

    @RxSubscribe(code = 104, observeOnThread = EventThread.MAIN)
    public void refresh(int position) {
        load(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestSuccess(String tag, Object data) {
        List<ShowBean> rows = (List<ShowBean>) data;
        if (!loadMore) {
            shows = new ArrayList<>();
        } else if (rows.isEmpty()) {
            page--;
        }
        shows.addAll(rows);
        // The last argument is true only for a load-more page with fewer than 10 rows. For
        // example, 7 rows on page 2 give true, and 7 rows on a refresh give false.
        adapter.show(shows, false, loadMore && rows.size() < PAGE_SIZE);
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        if (loadMore) {
            // This undoes the increment made by load(true); a failed refresh leaves the page at 1.
            page--;
        }
        showToast(msg);
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
