/*
 * Shows a bottom-sheet dialog with the paged comment list for one dynamic id, plus an input bar
 * with an emoji panel for posting comments and replies. The constructor builds the views, creates
 * four presenters that each report back to this object under their own tag, registers with RxBus
 * and requests the first page. Every request result comes back through the RequestCallback
 * methods, and onRequestSuccess chooses what to do by comparing the tag. The callbacks share the
 * comments list, the paging fields, the reply fields and the like fields. Results that arrive
 * while the dialog is not showing are dropped, so showDialog is expected to follow construction.
 */
package com.gallebex.xz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.ShowComment;
import com.gallebex.xz.config.AppConfig;
import com.gallebex.xz.emoji.EmojiClickHelper;
import com.gallebex.xz.emoji.EmojiGridAdapter;
import com.gallebex.xz.emoji.EmojiIndicatorView;
import com.gallebex.xz.emoji.EmojiKeyboard;
import com.gallebex.xz.emoji.EmojiManager;
import com.gallebex.xz.emoji.EmojiPagerAdapter;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.presenter.AddCommentPresenter;
import com.gallebex.xz.presenter.CommentLikePresenter;
import com.gallebex.xz.presenter.CommentListPresenter;
import com.gallebex.xz.presenter.ReplyCommentPresenter;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.ui.activity.CommentDetailActivity;
import com.gallebex.xz.ui.activity.UserDetailActivity;
import com.gallebex.xz.ui.widget.LoadMoreListener;
import com.gallebex.xz.ui.widget.PublicSwipeRecyclerView;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.util.SpUtil;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.adapter.CommentAdapter;
import com.gallebex.xz.view.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论弹窗
 */
public class CommentDialog implements OnItemClickListener, RequestCallback, SwipeRefreshLayout.OnRefreshListener {
    private Context context;//上下文
    private View rootView;//根视图
    private Dialog dialog;//dialog 对象

    ImageView closeButton;//关闭按钮

    LinearLayout listContainer;//评论列表区域

    private TextView titleView;//标题栏

    RelativeLayout bottomLayout;//底部布局
    LinearLayout bottomContainer;//底部输入容器
    EditText inputEdit;//评论内容输入框

    ImageView emojiButton;//表情按钮
    LinearLayout emojiLayout;//表情面板布局
    LinearLayout emojiContainer;//表情容器
    TextView bottomComment;//发送按钮

    private ViewPager emojiPager;//表情内容
    private EmojiIndicatorView emojiIndicator;//表情翻页指示器

    private PublicSwipeRecyclerView recyclerView;//列表
    private LoadMoreListener loadMoreListener;//加载更多监听
    /**
     * Largest window y seen for the input view; it only grows.
     */
    private int maxInputY;//输入框在窗口中的最大纵坐标
    int lastPosition;
    /**
     * Index into comments of the row last liked or opened; the praise success branch reads it to
     * know which row to update.
     */
    private int selectedPosition;

    //分页
    int pageNumber = 1;
    /**
     * Records whether the list request in flight is a load-more, so the response knows whether to
     * append or replace.
     */
    boolean loadingMore = false;

    //列表底部头部
    boolean showHead;
    /**
     * True only after a load-more page comes back shorter than AppConfig.PAGE_SIZE; passed to the
     * adapter together with showHead.
     */
    boolean showFoot;

    private EmojiKeyboard emojiKeyboard;//表情键盘管理类
    private EmojiPagerAdapter emojiPagerAdapter;//适配器

    /**
     * Sent as-is with list and post requests; replies use replyCommentId instead.
     */
    String dynamicId;
    List<ShowComment> comments = new ArrayList<>();
    CommentAdapter commentAdapter;//适配器

    /**
     * Each presenter is built with one of these four tags, and every callback compares the
     * incoming tag against them to tell the requests apart.
     */
    String commentTag = "DynamicCommentTag";
    String replyTag = "DynamicCommentReplyTag";
    String commentListTag = "GetUserDynamicCommentList";
    String praiseTag = "postAddUserDynamicCommentLike";
    AddCommentPresenter commentPresenter;
    ReplyCommentPresenter replyPresenter;
    CommentListPresenter commentListPresenter;
    CommentLikePresenter praisePresenter;
    ShowComment selectedComment;
    /**
     * Chooses between posting a new comment and replying to replyCommentId when the send button is
     * pressed; cleared after a successful post or reply.
     */
    boolean replyMode;
    String replyCommentId;
    String replyNickname;
    private int praiseState;//当前操作是点击取消点赞还是点赞

    public CommentDialog(Context mContext, String trendId) {
        this.context = mContext;
        this.dynamicId = trendId;
        initViews();
    }

    /**
     * 监听键盘弹出
     */
    private void listenKeyboard(final View contentView, final View inputView) {
        final ViewTreeObserver observer = contentView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                contentView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom;
                int height = contentView.getRootView().getHeight();
                int keypadHeight = height - displayHeight;
                if (keypadHeight > 50) {
                    int[] location = new int[2];
                    inputView.getLocationInWindow(location);
                    if (maxInputY < location[1]) {
                        maxInputY = location[1];
                    }
                    int scrollHeight = maxInputY + inputView.getHeight() - displayHeight;
                    contentView.scrollTo(0, scrollHeight);
                    if (replyMode) {
                        inputEdit.setHint("回复:" + replyNickname);
                    }
                } else {
                    contentView.scrollTo(0, 0);
                    inputEdit.setText("");
                    inputEdit.setHint("发布评论");
                    replyMode = false;
                }
            }
        });
    }


    /**
     * 创建表情Grid页面方法
     */
    private GridView createEmojiGrid(List<EmojiManager.Emoji> emojis, int gvWidth, int padding, int itemWidth, int gvHeight) {
        //创建GridView
        GridView gv = new GridView(context);
        // Every page is a 7-column grid: padding on all four sides, padding between columns and
        // twice the padding between rows. With the itemWidth that initEmojiPages passes in, 7
        // items plus 8 paddings fill the screen width.
        gv.setSelector(android.R.color.transparent);
        //设置7列
        gv.setNumColumns(7);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding * 2);
        //设置GridView大小
        gv.setLayoutParams(new ViewGroup.LayoutParams(gvWidth, gvHeight));
        //创建对应表情页的Adapter
        EmojiGridAdapter adapter = new EmojiGridAdapter(context, emojis, itemWidth);
        gv.setAdapter(adapter);
        //设置表情页的点击事件监听
        gv.setOnItemClickListener(EmojiClickHelper.with(context, 120).getOnItemClickListener());
        return gv;
    }

    /**
     * 加载评论
     */
    private void loadComments(boolean ismore) {
        // Load-more asks for the next page, for example page 3 after pages 1 and 2 are shown. A
        // refresh goes back to page 1 and resets the load-more listener before the request.
        loadingMore = ismore;
        if (ismore) {
            pageNumber++;
        } else {
            pageNumber = 1;
            loadMoreListener.reset(true);
        }
        commentListPresenter.getCommentList(dynamicId, pageNumber, AppConfig.PAGE_SIZE);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // All four presenters call back into this object, so one set of callbacks serves list,
        // like, comment and reply requests.
        commentListPresenter = new CommentListPresenter(commentListTag, this);
        praisePresenter = new CommentLikePresenter(praiseTag, this);
        commentPresenter = new AddCommentPresenter(commentTag, this);
        replyPresenter = new ReplyCommentPresenter(replyTag, this);

        // Emoji data is set up before initEmojiPages and EmojiManager.encode use it.
        EmojiManager.init(context);

        //注册rxbus
        RxBus.getDefault().register(this);

        dialog = new Dialog(this.context, R.style.dialogTancStyle);
        // Back and outside taps close the dialog too, so every close unregisters.
        dialog.setOnDismissListener(d -> RxBus.getDefault().unregister(this));
        rootView = LinearLayout.inflate(this.context, R.layout.dialog_comment_list, null);
        closeButton = rootView.findViewById(R.id.iv_close);
        listContainer = rootView.findViewById(R.id.ll);
        titleView = rootView.findViewById(R.id.title_tv);
        bottomLayout = rootView.findViewById(R.id.bottom_rl);
        bottomContainer = rootView.findViewById(R.id.bottom_ll);
        inputEdit = rootView.findViewById(R.id.bottom_edit);
        emojiButton = rootView.findViewById(R.id.bottom_emoji);
        emojiPager = rootView.findViewById(R.id.vp_complate_emotion_layout);
        emojiIndicator = rootView.findViewById(R.id.ll_point_group);
        emojiLayout = rootView.findViewById(R.id.emoji_ll);
        emojiContainer = rootView.findViewById(R.id.ll_container);
        bottomComment = rootView.findViewById(R.id.bottom_comment);
        // ClickUtils routes these taps to onClick(View, Object); the comment rows use the same
        // method through the adapter.
        ClickUtils.setOnClick(bottomComment, this);
        ShapeUtils.setRoundBackground(bottomComment, 0, 0, 16, R.color.color_3ab3fa);
        ShapeUtils.setRoundBackground(bottomLayout, 0, 0, 25, R.color.color_ffffff);

        recyclerView = rootView.findViewById(R.id.public_swipe_recyclerview);
        ShapeUtils.setCornerBackground(listContainer, 0, 0, 10, 10, 0, 0, R.color.color_ffffff);
        ClickUtils.setOnClick(closeButton, this);

        //设置适配器
        commentAdapter = new CommentAdapter(context, this, false);
        recyclerView.setOnRefreshListener(this);
        loadMoreListener = new LoadMoreListener(true) {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while a pull-to-refresh is running, so a page-1 reload and
                // a page increment never overlap.
                if (recyclerView.isRefreshing()) {
                    return;
                }
                loadComments(true);
            }
        };
        recyclerView.setOnLoadMoreListener(loadMoreListener);
        recyclerView.setRecyclerViewAdapter(commentAdapter);
        //首次加载评论列表
        loadComments(false);
        /* 创建表情面板 */
        initEmojiPages();
        // The context is cast to Activity, so the dialog must be built with an Activity context.
        emojiKeyboard = EmojiKeyboard.with((Activity) context, false, false)
                .bindEmojiLayout(emojiLayout)
                .bindContentView(emojiContainer)
                .bindEditText(inputEdit)
                .bindEmojiButton(emojiButton)
                .build();
        EmojiClickHelper.with(context, 120).bindEditText(inputEdit);

    }

    /**
     * 创建表情面板的Page页面
     */
    private void initEmojiPages() {
        // Worked example: with a 1080 px screen and 12 dp = 36 px, itemWidth is (1080 - 288) / 7 =
        // 113 and gvHeight is 339 + 216 = 555. That height holds three rows of items, the top and
        // bottom padding and two row gaps of twice the padding.
        int screenWidth = DensityUtils.getScreenWidth();//屏幕宽度
        int padding = DensityUtils.dp2px(12);//内边距
        int itemWidth = (screenWidth - padding * 8) / 7;//表情的共同宽度
        int gvHeight = itemWidth * 3 + padding * 6;//表情页高度
        // 表情分页
        List<GridView> views = new ArrayList<>();
        List<EmojiManager.Emoji> emojis = new ArrayList<>();
        EmojiManager.init(context);
        // Emojis are split into pages of 20. For example, 45 emojis give pages of 20, 20 and 5,
        // and the indicator gets 3 dots.
        for (EmojiManager.Emoji emoji : EmojiManager.getEmojiList()) {
            emojis.add(emoji);
            if (emojis.size() == 20) {
                GridView gv = createEmojiGrid(emojis, screenWidth, padding, itemWidth, gvHeight);
                views.add(gv);
                emojis = new ArrayList<>();
            }
        }
        //如果还有剩余的表情，则继续生成表情Grid
        if (emojis.size() > 0) {
            GridView gv = createEmojiGrid(emojis, screenWidth, padding, itemWidth, gvHeight);
            views.add(gv);
        }

        //初始化表情指示器
        emojiIndicator.initIndicator(views.size());
        //将GridView集合赋值给Adapter
        emojiPagerAdapter = new EmojiPagerAdapter(views);
        emojiPager.setAdapter(emojiPagerAdapter);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, gvHeight);
        emojiPager.setLayoutParams(params);
    }

    /**
     * 加载评论数据
     */
    private void showComments(List<ShowComment> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        // Hides any empty view left from an earlier empty result before handing the list to the
        // adapter, with isMore telling it whether this is an appended page.
        recyclerView.setEmptyViewVisibility(View.INVISIBLE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        commentAdapter.setComments(list, isMore, isShowHead, isShowFoot);

    }

    @Override
    public void onClick(View view, Object data) {
        // Close and empty-view taps are handled by the first chain and the remaining ids by the
        // second; because each view has one id, at most one branch runs.
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismissDialog();
        } else if (id == R.id.public_empty_view) {
            onRefresh();
        }
        if (id == R.id.bottom_comment) {
            // Blank input, including whitespace only, shows a toast and sends no request.
            if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                ToastUtil.show("请输入评论内容");
                return;
            }
            // The text is trimmed and emoji-encoded before sending; reply mode targets the chosen
            // comment's id, otherwise the comment goes to dynamicId.
            if (replyMode) {
                replyPresenter.replyComment(null, replyCommentId, EmojiManager.encode(inputEdit.getText().toString().trim()).toString());
            } else {
                commentPresenter.addComment(null, dynamicId, EmojiManager.encode(inputEdit.getText().toString().trim()).toString());
            }
        } else if (id == R.id.content_tv) {
            // Tapping a comment's text enters reply mode: it closes the emoji panel, opens the
            // keyboard and remembers the target's id and nickname for the send branch.
            selectedComment = comments.get((Integer) data);
            emojiKeyboard.hideEmojiLayout(false);
            emojiKeyboard.showSoftInput();
            replyMode = true;
            replyNickname = selectedComment.getNickname();
            replyCommentId = selectedComment.getId();
            inputEdit.setHint("回复:" + replyNickname);
        } else if (id == R.id.like_num) {
            selectedPosition = (Integer) data;
            ShowComment comment = comments.get(selectedPosition);
            // praiseState records whether the row is liked now (1) or not (0), so the success
            // branch knows which way to flip it.
            if (comment.getIs_comment_like_count() == 1) {
                praiseState = 1;
            } else {
                praiseState = 0;
            }
            praisePresenter.likeComment(comment.getId(), comment.getComment_user_id());
        } else if (id == R.id.head_iv) {
            selectedPosition = (Integer) data;
            ShowComment comment = comments.get(selectedPosition);
            Intent intent = new Intent(context, UserDetailActivity.class);
            intent.putExtra("user_id", comment.getComment_user_id());
            context.startActivity(intent);
        } else if (id == R.id.num_tv) {
            selectedPosition = (Integer) data;
            ShowComment comment = comments.get(selectedPosition);
            Intent intent = new Intent(context, CommentDetailActivity.class);
            intent.putExtra("showComment", comment);
            context.startActivity(intent);
        }
    }

    @Override
    public void onRequestFinish(String tag) {
        // Stops the refresh spinner after every request, whatever its tag.
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and empty-view taps both reload from page 1.
        loadMoreListener.reset(false);
        loadComments(false);
    }

    @Override
    public void onRequestStart(String tag) {
        // Only list requests show the refresh spinner; posting, replying and liking do not.
        if (TextUtils.equals(commentListTag, tag)) {
            recyclerView.setRefreshing(true);
        }
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        // Errors that arrive while the dialog is hidden are not shown.
        if (!isDialogShowing()) {
            return;
        }
        ToastUtil.show(msg);
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        if (!isDialogShowing()) {
            return;
        }
        if (TextUtils.equals(commentListTag, tag)) {
            // The title count is read from SpUtil under KEY_COMMENT_NUM, defaulting to 0, not from
            // the list size.
            titleView.setText(SpUtil.get("KEY_COMMENT_NUM", Integer.valueOf(0)) + "条评论");
            List<ShowComment> list = (List<ShowComment>) data;
            // For an empty load-more page, the page number is stepped back: if page 3 is empty,
            // pageNumber returns to 2, so the next load-more asks for 3 again. For an empty first
            // page, the empty view is shown instead.
            if (list == null || list.isEmpty()) {
                if (loadingMore) {
                    pageNumber--;
                } else {
                    showEmptyView(tag);
                    return;
                }
            }

            // Example: with a PAGE_SIZE of 10, a load-more page of 4 items sets showFoot; a short
            // first page never does.
            showFoot = list != null && list.size() < AppConfig.PAGE_SIZE && loadingMore;
            if (loadingMore) {
                // Load-more appends to the existing list; a refresh makes comments the list
                // returned by the request.
                comments.addAll(list);
            } else comments = list;
            showComments(comments, loadingMore, showHead, showFoot);
        } else if (TextUtils.equals(tag, commentTag)) {
            // After a successful post, the input is cleared, reply mode ends, the list reloads
            // from page 1, and the emoji panel and keyboard close before event 189 is posted.
            inputEdit.setText("");
            inputEdit.setHint("发布评论");
            replyMode = false;
            onRefresh();
            emojiKeyboard.hideEmojiLayout(false);
            emojiKeyboard.hideSoftInput();
            //评论成功，发送通知以更新列表评论数量
            RxBus.getDefault().post(189, "");
        } else if (TextUtils.equals(tag, replyTag)) {
            inputEdit.setText("");
            inputEdit.setHint("发布评论");
            replyMode = false;
            onRefresh();
            emojiKeyboard.hideEmojiLayout(false);

            emojiKeyboard.hideSoftInput();
            //评论成功，发送通知以更新列表评论数量
            RxBus.getDefault().post(189, "");
        } else if (TextUtils.equals(tag, praiseTag)) {
            // On like success, the row's flag and count change by one locally, without a reload.
            // For example, an unliked row with 5 likes becomes liked with 6, and praiseState is
            // set to match.
            if (praiseState == 0) {
                comments.get(selectedPosition).setIs_comment_like_count(1);
                comments.get(selectedPosition).setComment_like_count(comments.get(selectedPosition).getComment_like_count() + 1);
                praiseState = 1;
            } else if (praiseState == 1) {
                praiseState = 0;
                comments.get(selectedPosition).setIs_comment_like_count(0);
                comments.get(selectedPosition).setComment_like_count(comments.get(selectedPosition).getComment_like_count() - 1);
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 隐藏dialog
     */
    public void dismissDialog() {
        // Unregisters from RxBus before dismissing; any exception is caught and ignored.
        try {
            if (dialog != null) {
                //注销监听
                RxBus.getDefault().unregister(this);
                dialog.dismiss();
            }
        } catch (Throwable e) {

        }
    }

    public boolean isEmojiShowing() {
        return emojiKeyboard.isEmojiShowing();
    }

    /**
     * Dialog是否显示
     */
    public boolean isDialogShowing() {
        // Returns false when there is no dialog.
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * Closes the dialog only when the emoji panel is not open.
     */
    public void dismissIfNoKeyboard() {
        if (!isEmojiShowing()) {
            dismissDialog();
        }
    }

    /**
     * 设置是否可以隐藏
     */
    public void setNotCancelable() {
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    /**
     * 显示空布局
     */
    public void showEmptyView(String tag) {
        // Taps on the empty view go to onClick under public_empty_view, which reloads the list;
        // the tag argument is not read.
        recyclerView.showEmptyView(R.mipmap.nocomment, context.getString(R.string.no_comment));
        recyclerView.setEmptyViewOnClcik(this);
    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        try {
            // The content view and window settings are applied on each show: a full-width sheet at
            // the bottom, a resizing soft-input mode so the window shrinks for the keyboard, and
            // the keyboard hidden at first. Exceptions are swallowed.
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            dialog.show();
        } catch (Throwable e) {

        }
    }

}
