/*
 * Shows one home tab for the category id passed in the fragment arguments: a banner carousel, a
 * paged grid of sub-categories with dot indicators, and an endless list of goods grouped in
 * containers. The banner, goods and category presenters are built with this fragment, and their
 * results come back through onRequestStart, onRequestSuccess, onRequestError and onRequestEnd,
 * which tell the requests apart by the tags in homeTag, bannerTag and classListTag. initView must
 * run before any goods load, because it reads the arguments and builds the scroll listener that
 * loadGoods toggles. loadData fetches the banner, and onLazyLoad or onVisible fetch goods and
 * categories. Item clicks open detail, filter, store and edit screens, and RxBus events registered
 * in initView scroll the list back to the top or show toasts.
 */
package com.gallebex.xz.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.gallebex.xz.R;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.bean.BannerBean;
import com.gallebex.xz.bean.SecondGoods;
import com.gallebex.xz.bean.ShareInfoBean;
import com.gallebex.xz.bean.ShopGoods;
import com.gallebex.xz.bean.ShopGoodsContainer;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.dialog.ShareDialog;
import com.gallebex.xz.dialog.ShareHelper;
import com.gallebex.xz.adapter.AdapterHelper;
import com.gallebex.xz.presenter.BannerPresenter;
import com.gallebex.xz.presenter.ClassListPresenter;
import com.gallebex.xz.presenter.GoodsListPresenter;
import com.gallebex.xz.adapter.ShopGoodsAdapter;
import com.gallebex.xz.adapter.SecondGoodsAdapter;
import com.gallebex.xz.common.base.BaseLazyFragment;
import com.gallebex.xz.config.AppConfig;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ClipboardUtil;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.ShareUtil;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.activity.GoodsDetailActivity;
import com.gallebex.xz.ui.activity.ReleaseXiuJiActivity;
import com.gallebex.xz.ui.activity.SecondFilterActivity;
import com.gallebex.xz.ui.activity.StoreActivity;
import com.gallebex.xz.ui.widget.Banner;
import com.gallebex.xz.ui.widget.BannerItemClickListener;
import com.gallebex.xz.ui.widget.HomeHorizontalPageLayoutManager;
import com.gallebex.xz.ui.widget.LoadMoreScrollListener;
import com.gallebex.xz.ui.widget.MySwipeRefresh;
import com.gallebex.xz.ui.widget.ViewPagerLoad;
import com.gallebex.xz.ui.widget.recyclerviewpager.RecyclerViewPager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TImage;

public class HomeItemFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewPager.OnPageChangeListener{

    /**
     * These tags are passed to the presenters and compared in the request callbacks to route each
     * response, so renaming one without the other breaks that routing.
     */
    String homeTag = "getHome";
    String bannerTag = "GetBanner";
    BannerPresenter bannerPresenter;
    ClassListPresenter classListPresenter;

    GoodsListPresenter goodsPresenter;
    AppBarLayout appBarLayout;

    private MySwipeRefresh swipeRefresh;
    private Banner banner;
    /**
     * The goods page last requested, starting at 1. loadGoods raises it for load-more, and
     * onRequestSuccess lowers it again when an appended page comes back empty.
     */
    int pageNumber = 1;
    private String goodsId;
    String server;
    int type;
    int position;
    /**
     * True while the pending goods request appends a page. onRequestSuccess and onRequestError use
     * it to choose between appending and showing the empty view.
     */
    boolean loadingMore = false;
    AdapterHelper adapterHelper;
    LoadMoreScrollListener scrollListener;
    SecondGoodsAdapter typeAdapter;
    boolean showFoot;
    TextView emptyTextView;
    NestedScrollView emptyScrollView;

    RecyclerView goodsRecyclerView;
    private RecyclerView typeRecyclerView;
    ShopGoodsAdapter goodsAdapter;
    LinearLayout dotsContainer;
    List<String> imageUrls;
    String favoriteTag = "AddFavoritePresenter";
    boolean pendingFlag = false;
    private ShareDialog shareDialog;
    private ShareUtil shareHelper;

    private List<TImage> selectedImages;
    private RecyclerViewPager pagerHelper = new RecyclerViewPager();
    private HomeHorizontalPageLayoutManager pageLayoutManager = null;

    /**
     * A fresh load replaces this reference with the response list, and later pages are appended
     * into that same list object.
     */
    List<ShopGoodsContainer> shopGoodsContainers;
    private Bundle reenterBundle;

    int tempCounter = 1;
    private int tempPosition;
    private int tempCount;
    private View placeholderView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_item;
    }

    @Override
    protected void loadData() {
        // goodsId must already be read from the arguments in initView.
        bannerPresenter = new BannerPresenter(bannerTag, this);
        bannerPresenter.loadBanner(true,goodsId,"1");

    }

    /**
     * Pages are 1-based with 10 entries each, and onRequestSuccess compares against the same 10.
     * A fresh load resets to page 1 and turns load-more back on.
     */
    private void loadGoods( boolean ismore){
       loadingMore = ismore;
        if(ismore){
            pageNumber++;
        }else{
            pageNumber = 1;
            // This turns paging back on after onRequestError turned it off for a failed load-more,
            // and after onRefresh turned it off just before calling here.
            scrollListener.setLoadEnabled(true);
        }
        if (goodsPresenter==null) {
            goodsPresenter = new GoodsListPresenter(homeTag,this);
        }

        goodsPresenter.getGoods(pageNumber,AppConfig.PAGE_SIZE,goodsId);
    }

    @Override
    protected void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the app bar is fully expanded and negative while it
                // collapses, so pull-to-refresh works only with the bar fully open.
                if (verticalOffset >= 0){
                    swipeRefresh.setEnabled(true);
                }else{
                    swipeRefresh.setEnabled(false);
                }

            }
        });
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The fragment must be created with arguments holding goodId, server, type and position,
        // because getArguments is dereferenced directly.
        Bundle bundle = getArguments();
        goodsId = bundle.getString("goodId");
        server = bundle.getString( "server");
        type = bundle.getInt( "type");
        position = bundle.getInt("position");
        // This pairs with the unregister in onDestroy, so the RxSubscribe methods below receive
        // events only between the two calls.
        RxBus.getDefault().register(this);


        typeAdapter = new SecondGoodsAdapter(getActivity(), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                // Each category cell opens the filter screen with that category's id and name.
                SecondGoods secondGoods = (SecondGoods) data;
                Intent intent = new Intent(getActivity(), SecondFilterActivity.class);
                intent.putExtra( "goodId", secondGoods.getId());
                intent.putExtra("goodName", secondGoods.getClass_name());
                startActivity( intent);
            }
        });
        typeRecyclerView = view.findViewById(R.id.rv_fragment_home_type);
        // This 4-column grid is only the starting manager. setupTypeLayout swaps in a paged
        // horizontal manager once categories arrive, then tells pagerHelper to update.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        typeRecyclerView.setHasFixedSize(false);
        typeRecyclerView.setLayoutManager(manager);
        dotsContainer = view.findViewById(R.id.ll_point);
        typeRecyclerView.setAdapter(typeAdapter);
        // pagerHelper reports page changes to onPageSelected, which redraws the dots.
        pagerHelper.attachToRecyclerView(typeRecyclerView);
        pagerHelper.setOnPageChangeListener(this);
        typeRecyclerView.setHorizontalScrollBarEnabled(true);

        banner = view.findViewById(R.id.vp_shop_banner);
        goodsRecyclerView = view.findViewById(R.id.shop_rv);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        emptyScrollView = view.findViewById(R.id.nestedscrollview_empty);
        emptyTextView = view.findViewById(R.id.public_empty_view);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(this);

        // The fragment is passed as the click target, so child clicks in the goods list arrive at
        // onItemChildClick.
        goodsAdapter = new ShopGoodsAdapter(getActivity(),this,false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        goodsRecyclerView.setHasFixedSize(false);
        goodsRecyclerView.setLayoutManager(layoutManager);
        goodsRecyclerView.setAdapter(goodsAdapter);

        // The listener is kept in the field, because loadGoods, onRefresh and
        // onRequestError toggle it. It must exist before the first loadGoods call.
        scrollListener = new LoadMoreScrollListener(true) {
            @Override
            public void onLoadMore() {
                loadGoods(true);
            }

            @Override
            public void onScrollIdle() {

            }
        };
        goodsRecyclerView.addOnScrollListener(scrollListener);
    }


    @RxSubscribe(code = 82, observeOnThread = EventThread.MAIN)
    public void opera(String state){
        // Shows a toast for state "1", "2" or "3" (report, block, delete), and any other state is
        // ignored.
        if (TextUtils.equals(state,"1")){
            ToastUtil.show("举报");
        }else if(TextUtils.equals(state,"2")){
            ToastUtil.show("拉黑");
        }else if(TextUtils.equals(state,"3")){
            ToastUtil.show("删除");
        }
    }

    @Override
    public void onPageSelected(int position) {

        // The dots are rebuilt from scratch on every page change, one per page, with the current
        // page highlighted. With a single page the container is left untouched.
        if (pagerHelper.getPageCount() > 1) {
            dotsContainer.removeAllViews();

            for (int i = 0; i < pagerHelper.getPageCount(); i++) {
                View dotView =   LayoutInflater.from( getActivity()).inflate(R.layout.item_dot, null );
                View view = dotView.findViewById( R.id.view_dot );
                if (i == position) {
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dot_select));
                }else {
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dot_unselect));
                }
                dotsContainer.addView(dotView);
            }

        }

    }

    @Override
    public void onRequestEnd(String biz) {
        // The goods request uses the blocking loading dialog, while every other request drives the
        // swipe spinner. The unbraced else covers only the next statement.
        if (TextUtils.equals( biz,homeTag)){
           dismissLoadingDialog();
        }else
        swipeRefresh.setRefreshing( false );
    }

    @Override
    public void onRefresh() {
        // loadGoods(false) re-enables load-more right after this and resets to page 1, so paging
        // stays off only while the refresh requests are being issued.
        scrollListener.setLoadEnabled( false );
        bannerPresenter.loadBanner(true,goodsId,"1");
        loadGoods( false );
        // A new category presenter is built on each refresh rather than reusing the one from
        // onLazyLoad.
        classListPresenter = new ClassListPresenter(classListTag,this);
        classListPresenter.getClassList( goodsId );
    }

    @Override
    public void onRequestStart(String biz) {
        if (TextUtils.equals( biz,homeTag)){
            showLoadingDialog(R.string.loading_hint,true);
        } else
        swipeRefresh.setRefreshing( true );
    }

    @Override
    public void onItemChildClick(View view, Object data) {
        // data is the bound item: a ShopGoodsContainer for section headers and a ShopGoods for
        // goods cards. Each cast therefore depends on the adapter pairing each view id with that
        // type.
        switch (view.getId()){
            case R.id.see_home_more:
                ShopGoodsContainer shopGoodsContainer = (ShopGoodsContainer) data;
                Intent intent = new Intent( getActivity(), SecondFilterActivity.class);
                intent.putExtra("goodId",shopGoodsContainer.getClass_id());
                intent.putExtra("goodName",shopGoodsContainer.getTitle());
                startActivity( intent );
                break;
            case R.id.home_more:
            case R.id.home_title_rl:
                ShopGoodsContainer headingContainer = (ShopGoodsContainer) data;
                Intent headingIntent = new Intent( getActivity(),SecondFilterActivity.class);
                headingIntent.putExtra("goodId",headingContainer.getClass_id());
                headingIntent.putExtra("goodName",headingContainer.getTitle());
                startActivity( headingIntent );
                break;
            // Both card layouts open goods detail with the server value read from the arguments.
            case R.id.home_rl:
                ShopGoods shopGoods = (ShopGoods) data;
                Intent detailIntent = new Intent( getActivity(), GoodsDetailActivity.class);
                detailIntent.putExtra( "itemid",shopGoods.getId());
                detailIntent.putExtra( "server",server);
                startActivity( detailIntent );
                break;
            case R.id.home_rl_new:
                ShopGoods newCardGoods = (ShopGoods) data;
                Intent newCardIntent = new Intent( getActivity(), GoodsDetailActivity.class);
                newCardIntent.putExtra( "itemid",newCardGoods.getId());
                newCardIntent.putExtra( "server",server);
                startActivity( newCardIntent );
                break;
            // showEmpty binds the empty view to this handler, so tapping it retries a fresh page-1
            // load.
            case R.id.public_empty_view:
                loadGoods( false );
                break;
            case R.id.edit_tv:{
                ShopGoods editedGoods = (ShopGoods) data;
                // A goods without photos sends an empty list, not the previous goods' images.
                selectedImages = new ArrayList<>();
                if (!TextUtils.isEmpty(editedGoods.getPhoto())) {//处理编辑图片
                    // Photo paths are joined by '|'. For example, "a.jpg|b.jpg" becomes two TImage
                    // entries in that order.
                    String[] photoPaths = editedGoods.getPhoto().split("\\|");
                    for (int i = 0; i < photoPaths.length; i++) {
                        TImage image = TImage.of(photoPaths[i], TImage.FromType.OTHER);
                        selectedImages.add(image);
                    }
                }
                Intent editIntent = new Intent( getActivity(), ReleaseXiuJiActivity.class);
                editIntent.putExtra("list", (Serializable) selectedImages);
                editIntent.putExtra("shopGood", editedGoods);
                editIntent.putExtra("isEdit", true);
                startActivity( editIntent );
                break;
            }
            case R.id.head_iv:
            case R.id.nickname_tv:{
                ShopGoods storeGoods = (ShopGoods) data;
                Intent storeIntent = new Intent( getActivity(), StoreActivity.class);
                // Concatenating with "" turns the values into strings, so a null company is sent
                // as the text "null".
                storeIntent.putExtra( "storeId", storeGoods.getUser_id()+"" );
                storeIntent.putExtra( "storeName", storeGoods.getCompany()+"" );
                startActivity(storeIntent);
                break;
            }
            // Unlike the card clicks, this opens detail without the server extra. As the last case
            // it needs no break.
            case R.id.order_tv:{
                ShopGoods orderedGoods = (ShopGoods) data;
                Intent orderIntent = new Intent( getActivity(), GoodsDetailActivity.class);
                orderIntent.putExtra( "itemid",orderedGoods.getId());
                startActivity( orderIntent );
            }
        }
    }

    /**
     * Downloads imageUrls one at a time starting at index and copies each into the app's external
     * cache. Each callback calls this method again with index + 1, so images are fetched in order
     * rather than in parallel. For three URLs the calls run for 0, 1 and 2, and only the call for
     * index 2 closes the dialog, sends the media scan for that last file and copies text to the
     * clipboard.
     */
    private void downloadImages(int index, String text) {
        // Every step of the chain shows the dialog again, and only the last index dismisses it on
        // success.
        showLoadingDialog(R.string.loading_hint, false );
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) {
                try {

                    // Glide's get() blocks until the file is downloaded, which is why the work is
                    // subscribed on the io scheduler.
                    File file = Glide.with(getActivity())
                            .load(imageUrls.get(index))
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    emitter.onNext(file);

                } catch (Exception e) {
                    dismissLoadingDialog();
                    e.printStackTrace();
                    // The error handler below skips to the next image.
                    emitter.onError(e);

                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        File cacheDir = AMTApplication.getInstance().getExternalCacheDir();
                        File imageDir = new File(cacheDir, "xz");
                        if (!imageDir.exists()){
                            imageDir.mkdirs();
                        }

                        // File names come from the current time in milliseconds, so each copy gets
                        // its own name unless two copies land in the same millisecond.
                        String fileName = System.currentTimeMillis() + ".png";
                        File imageFile = new File(imageDir, fileName);

                        copyFile(file, imageFile);
                        if (index == imageUrls.size() - 1) {
                            dismissLoadingDialog();
                            // Only the last saved file is sent to the media scanner.
                            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imageFile.getPath()))));//图片刷新到相册
                            // Toast needs a Looper, which the newThread worker has not, so the
                            // toast and the copy run on the main thread and the worker ends.
                            getActivity().runOnUiThread(() -> {
                                //复制文字到剪贴板
                                ToastUtil.show("下载成功并复制文字到剪贴板");
                                ClipboardUtil.copyText(getActivity(),text);
                            });
                        } else {
                            downloadImages(index + 1,text);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                            // A failed image is skipped and the chain continues with the next
                            // index. If the failure is on the last index, only the dialog is
                            // closed, with no toast and no clipboard copy.
                            if (index == imageUrls.size() - 1) {
                                dismissLoadingDialog();
                            } else {
                                downloadImages(index + 1,text);
                            }

                    }
                });


    }

    /**
     * Copies sourceFile into targetFile in 1024-byte chunks, replacing any earlier content. Errors
     * are printed and swallowed, so the caller carries on the same way whether the copy worked or
     * not.
     */
    public void copyFile(File sourceFile, File targetFile) {
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            //新建文件输入流
            input = new FileInputStream(sourceFile);

            //新建文件输出流
            output = new FileOutputStream(targetFile);

            //缓冲数组
            byte[] b = new byte[1024];

            //读取文件内容
            int length;
            while ((length = input.read(b)) > 0) {
                output.write(b, 0, length);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                //关闭流
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestError(String biz, String code, String msg) {

        // If a fresh goods load fails, the empty view is shown. If a load-more fails, further
        // paging is switched off until the next fresh load, and the message is shown as a toast.
        if (TextUtils.equals(homeTag,biz)){
          if (!loadingMore){
              showEmpty();
          }else{
              scrollListener.setLoadEnabled(false);
              showToast(msg);
          }
        }else  if (TextUtils.equals(bannerTag,biz)){
            // A failed banner or category request hides only its own section. Errors for any other
            // tag are shown as a toast.
            banner.setVisibility( View.GONE );
        }else if(TextUtils.equals( classListTag,biz)){
            typeRecyclerView.setVisibility(View.GONE);
            dotsContainer.setVisibility( View.GONE );
        } else
            showToast( msg );
    }

    /**
     * Swaps the goods list for the no-data view and binds that view to this fragment, so a tap
     * retries the load.
     */
    private void showEmpty(){
        goodsRecyclerView.setVisibility( View.GONE);
        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.wudingdan, 0, 0);
        emptyTextView.setText(getString(R.string.no_data));
        emptyScrollView.setVisibility(View.VISIBLE);
        ClickUtils.bindClick(emptyTextView,this);
    }

    @Override
    public void onRequestSuccess(String biz, Object object) {
        // Responses that arrive after the fragment is detached are dropped, because the code below
        // uses views and getActivity().
        if (!isAdded())return;
      if (TextUtils.equals( biz,bannerTag)){
          List<BannerBean> banners = (List<BannerBean>) object;
          if (banners.size() > 0){
              banner.setVisibility( View.VISIBLE );
              List<String> urls = new ArrayList<>();
              for (int i = 0;i < banners.size();i++){
                  urls.add( banners.get( i ).getImg_url());
                  // The same listener is set once per banner. It looks up the tapped banner by
                  // position, and only type "1" banners open goods detail with their goods id.
                  banner.setOnBannerListener(new BannerItemClickListener() {
                      @Override
                      public void onItemClick(View view, int position) {
                          if (TextUtils.equals(banners.get(position).getType(),"1")){
                              Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
                              intent.putExtra( "itemid" ,banners.get(position).getGoods_id());
                              startActivity( intent );
                          }
                      }
                  });
              }
              banner.setBannerStyle( 1);
              banner.setImageLoader( new ViewPagerLoad());
              banner.setImages(urls);
              banner.setAutoPlay(true);
              banner.setDelayTime(3000);
              banner.setIndicatorGravity( 6);

              banner.start();
          }else
              banner.setVisibility( View.GONE );
      } else if (TextUtils.equals( biz,homeTag)){
          List<ShopGoodsContainer> pageContainers = (List<ShopGoodsContainer>) object;
          // An empty first page shows the empty view and stops here. An empty appended page rolls
          // pageNumber back, so the next load-more asks for the same page again.
          if (pageContainers==null||pageContainers.isEmpty()) {
              if (!loadingMore){
                  showEmpty();
                  return;
              }else {
                  pageNumber--;
              }

          }

          // True only for a short appended page. For example, if PAGE_SIZE were 10, an appended
          // page of 4 containers sets it, while a first page of 4 leaves it false.
          showFoot = pageContainers!=null&&pageContainers.size() < AppConfig.PAGE_SIZE && loadingMore;
          if (loadingMore){
              shopGoodsContainers.addAll(pageContainers);
          }else {
              shopGoodsContainers = pageContainers;
          }
          showContent();
          // The adapter receives the whole accumulated list each time, not just the new page.
          goodsAdapter.setData(shopGoodsContainers,true);
      }
      else if(TextUtils.equals(classListTag,biz)){
          classList = (List<SecondGoods>) object;
          // An empty list hides the grid but leaves the dot container as it was.
          if (classList.size()<=0){
              typeRecyclerView.setVisibility(View.GONE);
          }else{
              typeRecyclerView.setVisibility(View.VISIBLE);
              typeAdapter.setList(classList);
              setupTypeLayout(classList);
              // Clearing first means a single-page grid ends with no dots, and a multi-page grid
              // starts with the first dot selected.
              dotsContainer.removeAllViews();
              onPageSelected(0);
          }

      }
    }


    @Override
    protected void onLazyLoad() {
        visible = true;
        loadGoods( false);
        classListPresenter = new ClassListPresenter(classListTag,this);
        classListPresenter.getClassList( goodsId );

    }

    public void showContent(){
        emptyScrollView.setVisibility( View.GONE );
        goodsRecyclerView.setVisibility( View.VISIBLE);
    }

    @RxSubscribe( code = 6,observeOnThread = EventThread.MAIN )
    public void reenter(Intent data) {
        // The intent must carry extras. They are copied into a new Bundle held in reenterBundle.
        reenterBundle = new Bundle(data.getExtras());
    }

    @RxSubscribe( code = 85,observeOnThread = EventThread.MAIN )
    public void toTop(int position){
        // Every tab receives this event, but only the one whose position argument matches expands
        // its app bar and scrolls its list to the first item.
        if (this.position==position) {
            appBarLayout.setExpanded(true);
            goodsRecyclerView.scrollToPosition(0);
        }

    }

    @Override
    protected void onInvisible() {
        visible = false;
    }

    @Override
    protected void onVisible() {
        visible = true;
            // When pendingLoad is set, it is cleared and the page-1 goods load and the category
            // load are repeated.
            if (pendingLoad) {
                pendingLoad = false;
                loadGoods(false);
                classListPresenter = new ClassListPresenter(classListTag, this);
                classListPresenter.getClassList(goodsId);
            }
    }


    @Override
    public void onDestroy() {
        // This pairs with the register call in initView.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Although declared below the methods, this is an instance initializer, so it is set before
     * onLazyLoad or onRefresh build a presenter with it. classList starts empty and each category
     * response replaces it.
     */
    String classListTag = "GetClassListPresenter";
    private List<SecondGoods> classList = new ArrayList<>();

    /**
     * More than 4 categories gives 2 rows of 4 at 180dp; otherwise 1 row at 90dp. For example, 5
     * categories gives 2 rows.
     */
    private void setupTypeLayout(List<SecondGoods> classList) {
        if (classList.size() > 4) {
            pageLayoutManager = new HomeHorizontalPageLayoutManager(2, 4);
            LinearLayout.LayoutParams typeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(180.0F));
            typeRecyclerView.setLayoutParams(typeParams);
        } else {
            pageLayoutManager = new HomeHorizontalPageLayoutManager(1, 4);
            LinearLayout.LayoutParams typeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(90.0F));
            typeRecyclerView.setLayoutParams(typeParams);
        }
        // Call this after the adapter has the new list. updateLayoutManager lets pagerHelper
        // follow the swapped manager for paging and page counts.
        typeRecyclerView.setLayoutManager(pageLayoutManager);
        pagerHelper.updateLayoutManager();
    }

    private void share(ShareInfoBean infoBean, int isAttention) {
        // The dialog and share util are created on the first call and then reused. The dialog
        // therefore keeps the isAttention of that first call, and later values reach only
        // showShare.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity(),isAttention);
        }
        if (shareHelper == null) {
            shareHelper = ShareHelper.createShareUtil(getActivity());
        }
        ShareHelper.showShare(getActivity(), shareDialog, shareHelper, infoBean,82,isAttention);
    }

}
