/*
 * Shows a paged, pull-to-refresh feed of trends near the stored location and turns each tap on the
 * feed into a detail, profile, image-viewer, comment, like, report or delete action. loadData
 * wires the list, adapter and RelatedPresenter and registers on RxBus. loadTrends builds each page
 * request, and the presenter's start, success, error and end callbacks drive the spinner, list and
 * empty view. Like, more-menu, report and delete all act on currentPosition, the index last
 * tapped. Deleting passes through bus codes 185, 184 and 164 between the dialogs and this
 * fragment.
 */
package com.gallebex.xz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.gallebex.xz.R;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.bean.Trend;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.common.adapter.TrendAdapter;
import com.gallebex.xz.common.base.BaseLazyFragment;
import com.gallebex.xz.config.AppConfig;
import com.gallebex.xz.dialog.CommentDialog;
import com.gallebex.xz.dialog.ConfirmDialog;
import com.gallebex.xz.dialog.ListDialog;
import com.gallebex.xz.presenter.DeleteTrendPresenter;
import com.gallebex.xz.presenter.LikePresenter;
import com.gallebex.xz.presenter.RelatedPresenter;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.SpUtil;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.activity.GoodListActivity;
import com.gallebex.xz.ui.activity.ReleaseTrendActivity;
import com.gallebex.xz.ui.activity.TouchImageViewActivity;
import com.gallebex.xz.ui.activity.TrendDetailActivity;
import com.gallebex.xz.ui.activity.UserDetailActivity;
import com.gallebex.xz.ui.activity.UserReportActivity;
import com.gallebex.xz.ui.widget.ItemDivider;
import com.gallebex.xz.ui.widget.LoadMoreListener;
import com.gallebex.xz.ui.widget.PublicSwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTrendFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    PublicSwipeRecyclerView recyclerView;
    /**
     * Tag for the feed request; the callbacks compare requestCode with it, likeTag and deleteTag
     * to tell the three presenters' replies apart.
     */
    String homeTag = "HomeTrend";
    List<Trend> trends = new ArrayList<>();
    TrendAdapter trendAdapter;
    LoadMoreListener loadMoreListener;
    boolean showHead;
    boolean showFoot;
    /**
     * Page number sent to the server. loadTrends sets it to 1 or adds one, and an empty load-more
     * reply steps it back.
     */
    int page = 1;
    boolean isLoadMore = false;
    String likeTag = "DynamicLikeTag";
    String deleteTag = "postDeleteUserDynamic";
    ImageView publishView;

    private UserInfo userInfo;

    private Bundle sharedElementBundle;
    /**
     * Feed index of the trend whose image was opened last; the exit shared-element callback reads
     * that trend's photo list to name the returning view.
     */
    private int photoTrendPosition;
    /**
     * Thumbnail tapped last; its grandparent is read as the RecyclerView of images when mapping
     * the return transition.
     */
    private View clickedView;
    private ImageView toTopView;
    private AppBarLayout appBarLayout;
    /**
     * Index of the trend last hit by like or more; the like, report and delete handlers all read
     * it later, so a newer tap changes which trend they act on.
     */
    private int currentPosition;
    /**
     * Like state taken before the request: 1 if the user already liked the trend, else 0. The
     * success handler flips both the trend and this field from it.
     */
    private int likeState;
    ImageView adView;
    LikePresenter likePresenter;


    @Override
    protected void loadData() {
        userInfo = AMTApplication.getUserInfo();
        // Registration lets the @RxSubscribe methods below receive bus events; it is undone in
        // onDestroy.
        RxBus.getDefault().register(this);
        recyclerView.setOnRefreshListener(this);
        loadMoreListener = new LoadMoreListener(true) {
            @Override
            public void onLoadMore() {
                //执行加载更多
                loadTrends(true);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        // Spaces feed items 10dp apart.
        ItemDivider itemDivider = new ItemDivider(getActivity(), 0, DensityUtils.dp2px(10.0F), ActivityUtils.getColor(R.color.color_f5f5f5));
        recyclerView.addItemDecoration(itemDivider);
        trendAdapter = new TrendAdapter(getActivity(), this, false,false);
        recyclerView.setRecyclerViewAdapter(trendAdapter);
        // loadTrends uses trendPresenter and loadMoreListener, so this setup has to run before the
        // first load.
        trendPresenter = new RelatedPresenter(homeTag, this);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.public_swipe_recyclerview);
        publishView = rootView.findViewById(R.id.publish_iv);
        adView = rootView.findViewById(R
                .id.ad_iv);
        toTopView = rootView.findViewById(R.id.to_top_iv);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void bindClickListeners() {
        ClickUtils.setOnClick(publishView, this);
        ClickUtils.setOnClick(adView, this);
        ClickUtils.setOnClick(toTopView, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_trend;
    }

    @Override
    protected void onLazyLoad() {
        // First time the fragment shows, load page 1.
        visible = true;
        loadTrends(false);
    }

    @Override
    protected void onInvisible() {
        visible = false;
    }

    /**
     * 可见时候加载数据
     */
    @Override
    protected void onVisible() {
        visible = true;
        // A pending reload is cleared before loading, so it happens once per flag set.
        if (needReload) {
            needReload = false;
            loadTrends(false);
        }
    }


    /**
     * 显示动态列表
     *
     * @param list
     * @param isMore
     * @param isShowHead
     * @param isShowFoot
     */
    private void showTrends(List<Trend> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        // Hides any earlier empty view before the adapter gets data.
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        trendAdapter.setData(list, isMore, isShowHead, isShowFoot, 0);
    }

    /**
     * A refresh resets to page 1 and re-enables load-more; load-more asks for the next page, e.g.
     * from page 3 it requests 4.
     */
    private void loadTrends(boolean ismore) {
        isLoadMore = ismore;
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
            loadMoreListener.setCanLoadMore(true);
        }
        Map map = new HashMap();
        // Location saved in SpUtil, sent as "0" when none is stored.
        map.put("lon", (String) SpUtil.get("KEY_LON", "0"));
        map.put("lat", (String) SpUtil.get("KEY_LAT", "0"));
        map.put("page", page + "");
        map.put("size", "10");
        trendPresenter.getTrends(map);

    }

    @Override
    public void onItemChildClick(View view, Object object) {
        if (view.getId() == R.id.public_empty_view) {
            loadTrends(false);
        } else if (view.getId() == R.id.to_top_iv) {
            appBarLayout.setExpanded(true);
            recyclerView.getRecyclerView().scrollToPosition(0);
        } else if (R.id.publish_iv == view.getId()) {
            startActivity(new Intent(getActivity(), ReleaseTrendActivity.class));
        } else if (R.id.ad_iv == view.getId()) {
            startActivity(new Intent(getActivity(), GoodListActivity.class));
        } else if (view.getId() == R.id.item_my_trend_rl) {
            selectedTrend = (Trend) object;
            Intent intent = new Intent(getActivity(), TrendDetailActivity.class);
            intent.putExtra("trendId", selectedTrend.getId());
            startActivity(intent);
        } else if (view.getId() == R.id.item_my_trend_headimg) {
            selectedTrend = (Trend) object;
            Intent intent = new Intent(getActivity(), UserDetailActivity.class);
            intent.putExtra("user_id", selectedTrend.getUser_id());
            startActivity(intent);
        } else if (view.getId() == R.id.like_tv) {
            // For likes the adapter passes the item's position as an Integer, not the Trend.
            currentPosition = (int) object;
            if (likePresenter == null) {
                likePresenter = new LikePresenter(likeTag, this);
            }
            // Records the state before the request so the success handler knows whether to add or
            // remove a like.
            if (trends.get(currentPosition).getIs_my_like() == 1) {
                likeState = 1;
            } else {
                likeState = 0;
            }
            likePresenter.like(trends.get(currentPosition).getId(), trends.get(currentPosition).getUser_id());
        } else if (view.getId() == R.id.public_image_view) {
            // 格式为 "图片序号|动态位置"
            String indexAndPosition = (String) object;
            // The tag reads "image index|trend position"; for "2|5" the trend at 5 is used and the
            // viewer opens at image 2.
            photoTrendPosition = Integer.parseInt(indexAndPosition.split("\\|")[1]);
            clickedView = view;
            Intent intent = new Intent(getActivity(), TouchImageViewActivity.class);
            intent.putExtra("images", trends.get(Integer.parseInt(indexAndPosition.split("\\|")[1])).getPhoto());
            intent.putExtra("position", Integer.parseInt(indexAndPosition.split("\\|")[0]));
            intent.putExtra("isUserTrend", true);
            // The transition name is the selected photo's entry in the trend's "|"-separated photo
            // string, e.g. entry 2 for "2|5", matching the name used when returning.
            Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, trends.get(Integer.parseInt(indexAndPosition.split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(indexAndPosition.split("\\|")[0])]).toBundle();
            ContextCompat.startActivity(getActivity(), intent, bundle);
        } else if (view.getId() == R.id.comment_tv) {
            Trend trend = (Trend) object;
            // The comment count is stored in SpUtil before the dialog opens for that trend.
            SpUtil.put("KEY_COMMENT_NUM", trend.getComment_count());
            new CommentDialog(getActivity(), trend.getId()).showDialog();
        } else if (view.getId() == R.id.more) {
            currentPosition = (int) object;
            showMoreMenu();
        }
    }

    private void showMoreMenu() {
        String[] menuItems = null;
        // The menu depends on whether the trend's author is the logged-in user: own trends get the
        // remove list with code 185, others the report list with code 183.
        if (TextUtils.equals(trends.get(currentPosition).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
            menuItems = getResources().getStringArray(R.array
                    .removeTrend);
            new ListDialog(getActivity(), menuItems, 1, 185).show();
        } else {
            menuItems = getResources().getStringArray(R.array
                    .reportTrend);
            new ListDialog(getActivity(), menuItems, 1, 183).show();
        }
    }

    /**
     * 显示删除确认框
     */
    public void showConfirmDialog(int rxCode, String message, String leftBtn, String rightBtn,
                                  Object data, boolean isLeftBtn, boolean isSingle) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), rxCode, 0, message, leftBtn, rightBtn, isSingle);
        confirmDialog.setDeposit(isLeftBtn);
        confirmDialog.setData(data);
        confirmDialog.show();
    }

    Trend selectedTrend;


    @RxSubscribe(code = 184, observeOnThread = EventThread.MAIN)
    public void deleteTrend(String data) {
        if (deleteTrendPresenter == null) {
            deleteTrendPresenter = new DeleteTrendPresenter(deleteTag, this);
        }
        // Deletes the trend at currentPosition when the confirmation arrives, so it relies on that
        // index not having changed while the dialog was open.
        deleteTrendPresenter.delete(trends.get(currentPosition).getId());
    }

    /**
     * 自己的动态点击更多后，第一项为删除
     */
    @RxSubscribe(code = 185, observeOnThread = EventThread.MAIN)
    public void moreClick(int position) {
        if (position == 0) {
            // Only the first item asks for confirmation. Code 184 is given to the dialog, and
            // deleteTrend listens on 184.
            showConfirmDialog(184, getString(R.string.delete_trend_hint), getString(R.string.dialog_cancel),
                    getString(R.string.dialog_sure), "", true, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * 动态删除后
     *
     * @param data
     */
    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void refreshTrend(String data) {
        // Bus code 164 is posted after a successful delete, so the feed reloads from page 1 and
        // the deleted trend disappears.
        onRefresh();
    }

    @RxSubscribe(code = 183, observeOnThread = EventThread.MAIN)
    public void reportClick(int position) {
        if (position == 0) {
            // The first report item opens the report screen for the trend's author.
            Intent intent = new Intent(getActivity(), UserReportActivity.class);
            intent.putExtra("user_id", trends.get(currentPosition).getUser_id());
            startActivity(intent);
        }
    }

    DeleteTrendPresenter deleteTrendPresenter;
    RelatedPresenter trendPresenter;

    @Override
    public void onRequestEnd(String requestCode) {
        // Ends the spinner that onRequestStart began, whichever request finished.
        recyclerView.finishRefresh();
    }

    @Override
    public void onRefresh() {
        loadTrends(false);
    }

    @Override
    public void onRequestStart(String requestCode) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestError(String requestCode, String code, String error) {
        // Skips UI work when the fragment is no longer attached.
        if (isAdded()) {
            if (TextUtils.equals(homeTag, requestCode)) {
                // A failed first page shows the empty view; a failed later page stops further
                // load-more and only toasts.
                if (!isLoadMore) {
                    showEmptyView(requestCode);
                } else {
                    loadMoreListener.setCanLoadMore(false);
                    showToast(error);
                }
            } else {
                showToast(error);
            }
        }
    }

    /**
     * 显示空view
     *
     * @param requestCode
     */
    public void showEmptyView(String requestCode) {
        recyclerView.setEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

    @RxSubscribe(code = 6, observeOnThread = EventThread.MAIN)
    public void reenter(Intent data) {
        // Keeps the returning viewer's extras; the shared-element callback reads "index" from them
        // and then clears them.
        sharedElementBundle = new Bundle(data.getExtras());
    }

    @Override
    public void onRequestSuccess(String requestCode, Object data) {
        if (isAdded()) {
            if (TextUtils.equals(homeTag, requestCode)) {
                List<Trend> newTrends = (List<Trend>) data;
                // An empty first page shows the empty view and returns. An empty later page undoes
                // the increment, e.g. page 4 back to 3, so the next scroll asks for 4 again.
                if (newTrends == null || newTrends.isEmpty()) {
                    if (!isLoadMore) {
                        showEmptyView(requestCode);
                        return;
                    } else {
                        page--;
                    }
                }
                // The footer shows only when a load-more page brings fewer than
                // AppConfig.PAGE_SIZE items, marking the end of the feed.
                if (null != newTrends && newTrends.size() < AppConfig.PAGE_SIZE
                        && isLoadMore) {
                    showFoot = true;
                } else {
                    showFoot = false;
                }
                // Load-more appends to the current list; a refresh replaces it with the list
                // returned.
                if (isLoadMore) {
                    trends.addAll(newTrends);
                } else {
                    trends = newTrends;
                }
                showTrends(trends, isLoadMore, showHead, showFoot);
                // Reinstalled after each load. On return from the image viewer it maps the photo
                // name to the child at the viewer's last index, so the animation lands on that
                // thumbnail. The saved bundle is cleared only after a mapping is made.
                ActivityCompat.setExitSharedElementCallback(getActivity(), new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        if (sharedElementBundle != null && clickedView != null) {
                            int index = sharedElementBundle.getInt("index", 0);
                            sharedElements.clear();
                            names.clear();
                            if (clickedView.getParent() != null && clickedView.getParent().getParent() != null) {
                                sharedElements.put(trends.get(photoTrendPosition).getPhoto().split("\\|")[index], ((RecyclerView) clickedView.getParent().getParent()).getChildAt(index));
                                sharedElementBundle = null;
                            }
                        }
                    }
                });
            } else if (TextUtils.equals(requestCode, likeTag)) {
                // Flips from the state taken before the request: from 0 with like_count "7", the
                // trend becomes liked with "8"; from 1 it goes back down.
                if (likeState == 0) {
                    trends.get(currentPosition).setIs_my_like(1);
                    trends.get(currentPosition).setLike_count(Integer.toString(Integer.parseInt(trends.get(currentPosition).getLike_count()) + 1));
                    likeState = 1;
                } else if (likeState == 1) {
                    likeState = 0;
                    trends.get(currentPosition).setIs_my_like(0);
                    trends.get(currentPosition).setLike_count(Integer.toString(Integer.parseInt(trends.get(currentPosition).getLike_count()) - 1));
                }
                trendAdapter.notifyDataSetChanged();
            } else if (TextUtils.equals(deleteTag, requestCode)) {
                showToast("动态删除成功");
                // Posts 164 so refreshTrend reloads the feed.
                RxBus.getDefault().post(164, "");
            }
        }
    }
}
