/*
 * Shows one article-style post whose id arrives as the "showId" extra. initData requests its
 * detail, and onRequestSuccess, branching on the request tag, fills the title, the brand, an HTML
 * body in a WebView, a horizontal strip of related posts and a two-column goods grid. When the
 * detail carries a series id, it then pages related ShowBean items into a staggered grid, with
 * scroll-triggered load-more and local like toggling. Clicks from this screen's views and from the
 * adapters all arrive at onViewClick, which dispatches on view id. detail, showList, page and the
 * two like fields are state shared between the click handler and the request callbacks.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.ChaoWenDetail;
import com.gallebex.xz.bean.ShareInfoBean;
import com.gallebex.xz.bean.ShowBean;
import com.gallebex.xz.adapter.ChaosAdapter;
import com.gallebex.xz.adapter.ChaoWenAdapter;
import com.gallebex.xz.adapter.GoodsAdapter2;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.dialog.ConfirmDialog;
import com.gallebex.xz.dialog.ShareDialog;
import com.gallebex.xz.dialog.ShareHelper;
import com.gallebex.xz.presenter.DetailPresenter;
import com.gallebex.xz.presenter.LikePresenter;
import com.gallebex.xz.presenter.RelatedPresenter;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.widget.LoadMoreListener;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ShareUtil;
import com.gallebex.xz.util.SpUtil;
import com.gallebex.xz.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;

/**
 * 超文
 */
public class ChaoWenActivity extends BaseActivity2 {

    TextView seeAllTv; //推荐查看全部
    TextView seeAllNewTv;
    ImageView backIv;
    ImageView shareIv;
    private LinearLayout newsLayout;
    TextView titleTv;//标题
    TextView brandTv;//品牌
    WebView webView;//内容

    private RecyclerView recommendRv;
    private LinearLayout recommendLayout;
    private LinearLayout jingxuanLayout;
    private RecyclerView jingxuanRv; //精选
    private RecyclerView newRv;

    private GoodsAdapter2 goodsAdapter;
    private ChaosAdapter chaosAdapter;
    private ChaoWenAdapter listAdapter;

    RelatedPresenter relatedPresenter;//相关动态
    DetailPresenter detailPresenter;
    /**
     * Passed to DetailPresenter and matched in onRequestSuccess to tell the detail response apart
     * from the related-list and like responses.
     */
    String detailTag = "GetChaoWenDetailTag";
    int pageSize = 1;
    /**
     * Current page of the related list: loadPage resets it to 1 or increments it, and an empty
     * load-more response steps it back by one so the next scroll asks for the same page again.
     */
    int page = 1;
    LoadMoreListener loadMoreHelper;
    boolean loadingMore = false;
    /**
     * Index into showList, set by a like click and read back when the like response arrives; it is
     * a single field, so a second click before the response overwrites it.
     */
    private int clickedPosition;//当前点击的点赞的下标 默认为0
    /**
     * Copied from the item's is_my_like before the like request; the like response flips the item
     * according to this value and does not read the response body.
     */
    private int likeState;//点赞状态 0-未点赞 1-点赞
    private List<ChaoWenDetail.GoodsBean> goodsList = new ArrayList<>();
    private List<ChaoWenDetail.ChaosBean> chaosList = new ArrayList<>();
    /**
     * Backing list for listAdapter: replaced by a first page, appended to on load-more, and
     * indexed by clickedPosition.
     */
    private List<ShowBean> showList = new ArrayList<>();
    String showId;
    /**
     * Null until the detail response arrives; click branches that need it return early while it is
     * null.
     */
    ChaoWenDetail detail;
    String trendTag = "HomeTrend";
    boolean isFirstLoad;
    boolean hasData;
    /**
     * Set by loadPage and read when the related list arrives, to choose between appending and
     * replacing.
     */
    private boolean isLoadingMore = false;//是否加载更多
    LikePresenter likePresenter;
    String likeTag = "DynamicLikeTag";

    private ShareDialog shareDialog;
    private ShareUtil shareUtil;

    /**
     * 分享
     *
     * @param shareInfoBean 分享内容
     */
    private void share(ShareInfoBean shareInfoBean, int isAttention) {
        // Dialog and share helper are built once and reused, so the isAttention given on the first
        // call is the one the dialog is constructed with; later calls only pass it to
        // ShareHelper.show.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, isAttention);
        }
        if (shareUtil == null) {
            shareUtil = ShareHelper.createShareUtil(this);
        }
        // 78 is the same code that opera below subscribes to with @RxSubscribe.
        ShareHelper.show(this, shareDialog, shareUtil, shareInfoBean, 78, isAttention);
    }

    /**
     * 排版
     */
    public static String formatHtml(String htmltext) {
        // Defaults to the input, so a parse failure returns the HTML unchanged.
        String result = htmltext;
        try {
            org.jsoup.nodes.Element doc = Jsoup.parse(htmltext);
            // Every img gets width 100% and height auto so it scales to the WebView width; for
            // example, an img with width 640 ends up with width "100%" and height "auto".
            for (org.jsoup.nodes.Element img : doc.select("img")) {
                img.attr("width", "100%").attr("height", "auto");
            }
            // Jsoup.parse wraps a fragment in html, head and body elements, so the result is a
            // full document even when the content was a fragment.
            result = doc.toString();

        } catch (Exception ex) {
            // 解析失败时返回原文
        }
        return result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chaowen;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        seeAllTv = findViewById(R.id.see_all);
        seeAllNewTv = findViewById(R.id.see_all_new);
        backIv = findViewById(R.id.back_iv);
        shareIv = findViewById(R.id.share_iv);
        recommendRv = findViewById(R.id.recommend_rv);
        recommendLayout = findViewById(R.id.recommend_ll);
        jingxuanLayout = findViewById(R.id.jingxuan_ll);
        jingxuanRv = findViewById(R.id.jingxuan_rv);
        newRv = findViewById(R.id.new_rv);
        newsLayout = findViewById(R.id.news_ll);
        titleTv = findViewById(R.id.chaowen_title);
        brandTv = findViewById(R.id.brand);
        webView = findViewById(R.id.webview);
        goodsAdapter = new GoodsAdapter2(this, this, false);
        chaosAdapter = new ChaosAdapter(this, this);

        // Horizontal strip of related posts; nested scrolling is off for this list and the goods
        // grid below.
        newRv.setHasFixedSize(false);
        newRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        newRv.setAdapter(chaosAdapter);
        newRv.setNestedScrollingEnabled(false);

        recommendRv.setHasFixedSize(false);
        recommendRv.setLayoutManager(new GridLayoutManager(this, 2));
        recommendRv.setAdapter(goodsAdapter);
        recommendRv.setNestedScrollingEnabled(false);

        // Shared by the related list below and the like handling in onRequestSuccess.
        listAdapter = new ChaoWenAdapter(this, this, "1", false);

        jingxuanRv.setHasFixedSize(false);
        // Two staggered columns for the related list; its scroll listener drives paging.
        jingxuanRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        jingxuanRv.setAdapter(listAdapter);

        // Load-more requests the next page for the same series as the first page, which is only
        // requested once the detail has arrived.
        loadMoreHelper = new LoadMoreListener(true) {
            @Override
            public void onLoadMore() {
                loadPage(true);
            }
        };
        jingxuanRv.addOnScrollListener(loadMoreHelper);

    }

    @Override
    public void initData() {
        // Registers this activity so the @RxSubscribe method opera receives events; onDestroy
        // unregisters it.
        RxBus.getDefault().register(this);
        showId = getIntent().getStringExtra("showId");
        //获取详情
        detailPresenter = new DetailPresenter(detailTag, this);
        // The response comes back through onRequestSuccess under detailTag.
        detailPresenter.requestDetail(showId);
        // Only created here; the first related request waits until the detail response supplies a
        // series id.
        relatedPresenter = new RelatedPresenter(trendTag, this);

    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(shareIv, this);//分享
        ClickUtils.setOnClick(backIv, this);//关闭
        ClickUtils.setOnClick(seeAllTv, this);
        ClickUtils.setOnClick(seeAllNewTv, this);
        ClickUtils.setOnClick(brandTv, this);
    }

    @Override
    public void onViewClick(View view, Object t) {
        // Ids come both from this activity's views and from the adapters, which pass the clicked
        // item as t; each branch casts t to the type its adapter supplies.
        if (view.getId() == R.id.public_title_left) {
            finish();
        } else if (view.getId() == R.id.rl) {
            ShowBean bean = (ShowBean) t;
            // Items of type 3 are ignored; any other type opens the single-note detail screen.
            if (bean.getType() == 3) {
                return;
            } else {
                Intent intent = new Intent(this, BiJiDetailSingleActivity.class);
                intent.putExtra("showId", bean.getId());
                startActivity(intent);
            }
        } else if (view.getId() == R.id.chaowen_detail_rl) {
            ChaoWenDetail.ChaosBean bean = (ChaoWenDetail.ChaosBean) t;
            // Opens another instance of this same screen for the related post.
            Intent intent = new Intent(this, ChaoWenActivity.class);
            intent.putExtra("showId", bean.getId());
            startActivity(intent);
        } else if (view.getId() == R.id.see_all) {
            //跳转至系列详情
            if (detail == null) {
                return;
            }
            Intent intent = new Intent(this, XiLieActivity.class);
            intent.putExtra("xiLieId", detail.getGoods_series_id());
            startActivity(intent);

        } else if (view.getId() == R.id.see_all_new) {
            //跳转至相关超文
            if (detail == null) {
                return;
            }
            Intent intent = new Intent(this, ChaoWenMoreActivity.class);
            // The series id is sent under the key goodId, which ChaoWenMoreActivity reads.
            intent.putExtra("goodId", detail.getGoods_series_id());
            startActivity(intent);
        } else if (view.getId() == R.id.good_rl) {
            ChaoWenDetail.GoodsBean bean = (ChaoWenDetail.GoodsBean) t;
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("itemid", bean.getId());
            startActivity(intent);
        } else if (view.getId() == R.id.share_iv) {
            //分享
            if (detail == null) {
                return;
            }
            ShareInfoBean bean = new ShareInfoBean();
            // Takes the first entry of the '|'-separated photo string; for example "a.jpg|b.jpg"
            // gives "a.jpg".
            bean.share_img = detail.getPhoto().split("\\|")[0];
            bean.share_intr = detail.getContent();
            bean.share_title = detail.getTitle();
            bean.share_url = "http://app.example/share.html#/dynamicShare?dynamic_id=" + detail.getId();
            share(bean, 0);
        } else if (view.getId() == R.id.back_iv) {
            //关闭
            finish();
        } else if (view.getId() == R.id.right_tv) {
            //为您推荐的是否喜欢
            clickedPosition = (int) t;
            if (likePresenter == null) {
                likePresenter = new LikePresenter(likeTag, this);
            }
            // Records the state before the request so the response handler knows which way to flip
            // the item.
            if (showList.get(clickedPosition).getIs_my_like() == 1) {
                likeState = 1;
            } else {
                likeState = 0;
            }
            likePresenter.requestLike(showList.get(clickedPosition).getId(), showList.get(clickedPosition).getUser_id());
        }
    }

    /**
     * Builds the related-list request: page 1 for a fresh load or the next page for load-more,
     * with size fixed at 10 and type at "1"; lon and lat fall back to "0" when nothing is stored.
     */
    private void loadPage(boolean isloadmore) {
        isLoadingMore = isloadmore;
        if (isloadmore) {
            page++;
        } else {
            page = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("lon", (String) SpUtil.get("KEY_LON", "0"));
        params.put("lat", (String) SpUtil.get("KEY_LAT", "0"));
        params.put("page", "" + page);
        params.put("type", "1");
        params.put("size", "10");
        params.put("series_id", detail.getGoods_series_id());
        relatedPresenter.requestRelated(params);
    }

    @Override
    public void onRequestStart(String tag) {

    }

    @Override
    public void onRequestSuccess(String tag, Object t) {
        // Responses that arrive while the activity is finishing are dropped.
        if (!isFinishing()) {
            if (TextUtils.equals(detailTag, tag)) {
                detail = (ChaoWenDetail) t;
                titleTv.setText(detail.getTitle());
                brandTv.setText(detail.getSeries_name());
                // Images are widened before the HTML is loaded into the WebView.
                String html = ChaoWenActivity.formatHtml(detail.getContent());
                webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
                // With a base URL the HTML is taken as it is, so "%" (width="100%") and "#" stay.
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                // Without a series id the related section is hidden and no related request is
                // made.
                if (TextUtils.isEmpty(detail.getGoods_series_id())) {
                    jingxuanLayout.setVisibility(View.GONE);
                } else {
                    jingxuanLayout.setVisibility(View.VISIBLE);
                    loadPage(false);
                }
                goodsList = detail.getGoods();
                chaosList = detail.getChaos();
                // A non-empty list shows its section and fills the adapter; null or empty hides
                // the section. The goods list below follows the same rule.
                if (!(chaosList == null || chaosList.isEmpty() || chaosList.size() <= 0)) {
                    newsLayout.setVisibility(View.VISIBLE);
                    chaosAdapter.setList(chaosList);
                } else {
                    newsLayout.setVisibility(View.GONE);
                }
                if (!(goodsList == null || goodsList.isEmpty() || goodsList.size() <= 0)) {
                    recommendLayout.setVisibility(View.VISIBLE);
                    goodsAdapter.setGoodsList(goodsList, false);
                } else {
                    recommendLayout.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals(trendTag, tag)) {
                // An empty first page hides the section and returns; an empty load-more page rolls
                // page back by one.
                List<ShowBean> list = (List<ShowBean>) t;
                if (list == null || list.isEmpty()) {
                    if (!isLoadingMore) {
                        jingxuanLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        page--;
                    }
                }
                if (isLoadingMore) {
                    showList.addAll(list);
                } else {
                    // A first page replaces showList with the response list itself rather than
                    // copying it.
                    showList = list;
                }
                listAdapter.setList(showList);
            } else if (TextUtils.equals(tag, likeTag)) {
                // Flips the clicked item locally: unliked becomes liked with count +1 and liked
                // becomes unliked with count -1; for example, an unliked item with 5 likes becomes
                // liked with 6.
                if (likeState == 0) {
                    //点赞
                    showList.get(clickedPosition).setIs_my_like(1);
                    showList.get(clickedPosition).setLike_count(showList.get(clickedPosition).getLike_count() + 1);
                    likeState = 1;
                } else if (likeState == 1) {
                    likeState = 0;
                    showList.get(clickedPosition).setIs_my_like(0);
                    showList.get(clickedPosition).setLike_count(showList.get(clickedPosition).getLike_count() - 1);
                }
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        if (!isFinishing()) {
            // A failed related-list request hides that section without a message; failures of
            // other requests show the message as a toast.
            if (TextUtils.equals(trendTag, tag)) {
                jingxuanLayout.setVisibility(View.GONE);
            } else {
                showToast(msg);
            }
        }
    }

    @Override
    public void onRequestFinish(String tag) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @RxSubscribe(code = 78, observeOnThread = EventThread.MAIN)
    public void opera(String type) {
        if (TextUtils.equals(type, "1")) {
            //举报
        } else if (TextUtils.equals(type, "2")) {
            //拉黑
            ToastUtil.show("拉黑");
        } else if (TextUtils.equals(type, "3")) {
            //删除
            showConfirmDialog(199, getString(R.string.delete_biji_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "", true, true);
        }
    }

    /**
     * Builds a fresh ConfirmDialog on each call; dialogTag identifies it and object is attached as
     * its data.
     */
    public void showConfirmDialog(int dialogTag, String message, String cancelText, String confirmText, Object object, boolean isDeposite, boolean isXiaBiInsufficient) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, dialogTag, 0, message, cancelText, confirmText, isXiaBiInsufficient);
        confirmDialog.setDeposite(isDeposite);
        confirmDialog.setData(object);
        confirmDialog.showDialog();
    }

}
