/*
 * Shows one lottery's details. initViews binds the views, styles them, sets up the WebView and
 * creates the three list adapters. initData then reads the lottery id from the launching intent
 * and starts two presenter requests. Each reply comes back through onDataLoaded, where the `where`
 * tag picks the branch: prize-statement HTML goes into the WebView, and anything else is taken as
 * a LotteryDetail that drives which views are shown for its type and status. Clicks go through
 * onClick, and RxBus events 215 and 216 close the page or fetch the details again.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.LotteryDetail;
import com.gallebex.xz.bean.StatementBean;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.adapter.GoodsPhotoAdapter;
import com.gallebex.xz.adapter.JoinUserAdapter;
import com.gallebex.xz.adapter.WinningUserAdapter;
import com.gallebex.xz.presenter.LotteryDetailsPresenter;
import com.gallebex.xz.presenter.StatementPresenter;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.ImageLoader;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.view.RippleImageView;
import com.gallebex.xz.ui.widget.ProgressWebView;
import com.gallebex.xz.ui.widget.PublicTitle;
import com.gallebex.xz.ui.widget.WrappableGridLayoutManager;

import java.util.Arrays;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * activity 抽奖详情
 */
public class LotteryDetailActivity extends BaseActivity2 {

    ImageView joinStatusImage;//参与状态
    ImageView resultImage;//抽奖状态标志
    ImageView backgroundImage;//奖品背景
    TextView noJoinHintText;//没有参与的红色文字提示
    /**
     * Its ripple is started each time the join button is made visible for an open lottery.
     */
    RippleImageView rippleImage;//参与图标 动画

    TextView prizeNameText;//奖品名称
    TextView prizeNumText;//获奖数量
    TextView prizeTimeText;//开奖时间

    //状态提示  中奖 没中奖 等待开奖
    ImageView hintStatusIcon;//状态提示icon
    TextView hintStatusText;//状态提示文字
    TextView recordHintText;//记录提示
    ImageView addressArrow;//跳转收货地址的小箭头
    //收货地址
    RelativeLayout addressLayout;//收货地址
    TextView receiverNameText;//收件人姓名
    TextView receiverPhoneText;//收件人电话
    TextView receiverAddressText;//收件人地址
    //快递信息
    RelativeLayout logisticsLayout;
    RelativeLayout logisticsContentLayout;
    TextView deliveryTypeText;//快递类型
    TextView trackingNumberText;//运单号
    TextView logisticsDetailsText;//物流信息
    TextView logisticsTimeText;//物流时间
    //中奖用户
    LinearLayout winnersTitleLayout;//中奖名单
    RecyclerView winnersRecycler;

    //立即参与 或者分享给好友
    RelativeLayout joinLayout;
    TextView joinText;

    RelativeLayout participantsLayout;//参与的人
    TextView participantsNumText;//参与的人数
    RecyclerView participantsRecycler;
    /**
     * Receives the pieces of join_user_list split on "|", even while its list is hidden.
     */
    JoinUserAdapter participantsAdapter;//参与的人
    TextView seeAllText;//查看全部参与的人

    RecyclerView goodsRecycler;//商品详情的 图片
    GoodsPhotoAdapter goodsPhotoAdapter;

    TextView descriptionText;//商品详情的描述
    /**
     * Shows the prize statement HTML; JavaScript is enabled on it in initViews so fitWebImages can
     * run.
     */
    ProgressWebView webView;//奖品说明

    RelativeLayout shareLayout;//分享
    RelativeLayout closeLayout;//关闭

    RelativeLayout introduceLayout;//小编提示
    TextView introduceText;//小编提示内容

    /**
     * Passed to the details presenter as its tag. onDataLoaded treats any `where` other than the
     * statement tag as lottery detail data.
     */
    String detailsPresenterTag = "LotteryDetailsPresenter";

    /**
     * Replaced by a new instance each time event 216 arrives.
     */
    LotteryDetailsPresenter detailsPresenter;

    /**
     * Compared with `where` in onDataLoaded to send the statement reply to the WebView.
     */
    String statementPresenterTag = "StatementPresenter";

    StatementPresenter statementPresenter;

    PublicTitle titleBar;//titleBar
    /**
     * Null until the first detail reply. Every click branch except back and close returns early
     * while it is null.
     */
    private LotteryDetail lotteryDetail;
    /**
     * Taken from the "lid" intent extra in initData and used again by updateAddress to fetch the
     * same lottery.
     */
    String lotteryId;//抽奖id

    /**
     * 开启涟漪
     */
    private void startRipple() {
        // Called only on the paths in onDataLoaded that make joinLayout visible.
        rippleImage.startRipple();
    }

    /**
     * 将html中的图片宽度设为100%,高度自适应
     */
    public static String fitImages(String htmltext) {
        // Jsoup builds a full document from the fragment. Each img gets width="100%" and
        // height="auto", so `<img src="a.png">` becomes `<img src="a.png" width="100%"
        // height="auto">`. If anything throws, the catch below leaves htmltext as it came in and
        // it is returned unchanged.
        try {
            Element document = Jsoup.parse(htmltext);

            Elements imgs = document.select("img");

            for (Element element : imgs) {
                element.attr("width", "100%");
                element.attr("height", "auto");
            }
            htmltext = document.toString();
        } catch (Exception e) {
        }
        return htmltext;
    }

    /**
     * 通过js限制网页中图片的最大宽度
     */
    private void fitWebImages() {
        // Runs script in the page already loaded, through a javascript: URL. It sets inline
        // max-width and height styles, which cap images that fitImages' attributes alone may not.
        // It needs JavaScript enabled and a finished DOM, which is why it is called from
        // onPageFinished.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img');" +
                " for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    @Override
    public void onClick(View view, Object object) {
        // Each id here belongs to a view registered in initListeners.
        int id = view.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.ems_info) {
            //发货信息补充地址
            if (lotteryDetail == null) return;
            // Address editing opens only for type 2 with status -1, the same case in which
            // onDataLoaded shows the address arrow.
            if (lotteryDetail.getPrize_content().getType() == 2) {
                if (lotteryDetail.getPrize_content().getStatus() == -1) {
                    Intent intent = new Intent(this, EditAddressActivity.class);
                    intent.putExtra("isLottery", true);
                    intent.putExtra("lottery", lotteryDetail);
                    intent.putExtra("lid", lotteryDetail.getPrize_content().getId());
                    startActivity(intent);
                }
            }
        } else if (id == R.id.join_rl) {
            if (lotteryDetail == null) return;
            // A status -2 user goes to the join screen. Other statuses either get the share toast
            // (-1) or nothing.
            if (lotteryDetail.getPrize_content().getStatus() == -2) {//未参与
                Intent intent = new Intent(this, JoinLotteryActivity.class);
                intent.putExtra("lid", lotteryDetail.getPrize_content().getId());
                // prize_type "1" passes prize_time as "time" and "2" passes an empty string. Any
                // other value adds no "time" extra at all.
                if (TextUtils.equals("1", lotteryDetail.getPrize_content().getPrize_type())) {//定时开奖
                    intent.putExtra("time", lotteryDetail.getPrize_content().getPrize_time());
                } else if (TextUtils.equals("2", lotteryDetail.getPrize_content().getPrize_type())) {//满人开奖
                    intent.putExtra("time", "");
                }
                startActivity(intent);
            } else if (lotteryDetail.getPrize_content().getStatus() == -1) {//参与了
                ToastUtil.show("分享");
            }
        } else if (id == R.id.btn1) {//1分享 2关闭
            // The share button only shows a toast for now.
            if (lotteryDetail == null) return;
            ToastUtil.show("分享");
        } else if (id == R.id.btn2) {//1分享 2关闭
            finish();
        } else if (id == R.id.see_all) {//查看所有参与的用户
            if (lotteryDetail == null) return;
            // Opens the full participant list for this lottery with type 0.
            Intent intent = new Intent(this, JoinPeopleActivity.class);
            intent.putExtra("lid", lotteryDetail.getPrize_content().getId());
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    /**
     * 关闭页面
     */
    @RxSubscribe(code = 215, observeOnThread = EventThread.MAIN)
    public void close(String tEvent) {
        // Fired through RxBus with code 215 and delivered on the main thread. The String payload
        // is ignored.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lottery_detail;
    }

    @Override
    protected int getTitleBarId() {
        // Returns 0 instead of a view id; initViews looks up the title bar itself.
        return 0;
    }

    @Override
    public void onRequestError(String where, String tag, String error) {
        // Used for failures from both presenters alike; the message is only shown as a toast.
        ToastUtil.show(error);
    }

    @Override
    public void onDataLoaded(String where, Object data) {
        // The statement branch touches only the WebView and the detail branch never does, so the
        // order of the two replies does not matter.
        if (TextUtils.equals(statementPresenterTag, where)) {//奖品说明
            StatementBean bean = (StatementBean) data;
            // The HTML is widened by fitImages before the empty check, and nothing is loaded when
            // the result is empty.
            String content = fitImages(bean.getContent());
            if (!TextUtils.isEmpty(content)) {
                // The default encoding matches the "utf-8" passed to loadDataWithBaseURL below.
                webView.getSettings().setDefaultTextEncodingName("UTF-8");
                // With a base URL the HTML is taken as it is, so "%" and "#" stay.
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }
        } else {//抽奖详情
            // The rest of this branch reads prize_content and join_details without null checks.
            // Views a branch leaves untouched keep their layout defaults or their state from an
            // earlier load, such as one triggered by event 216.
            lotteryDetail = (LotteryDetail) data;

            // Types 0 and 1 only change the status badge and the blue clock style of the time
            // text.
            if (lotteryDetail.getPrize_content().getType() == 0) {//已取消
                resultImage.setImageResource(R.mipmap.lottery_status_cancel);
                prizeTimeText.setTextColor(getResources().getColor(R.color.color_338eff));
                prizeTimeText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.shijian, 0, 0, 0);
            } else if (lotteryDetail.getPrize_content().getType() == 1) {//草稿
                resultImage.setImageResource(R.mipmap.lottery_status_caogao);
                prizeTimeText.setTextColor(getResources().getColor(R.color.color_338eff));
                prizeTimeText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.shijian, 0, 0, 0);
            } else if (lotteryDetail.getPrize_content().getType() == 2) {
                //抽奖中
                resultImage.setImageResource(R.mipmap.lottery_status_ing);
                prizeTimeText.setTextColor(getResources().getColor(R.color.color_338eff));
                prizeTimeText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.shijian, 0, 0, 0);
                // Status 0 while drawing only swaps the corner image; the hint, address and list
                // views are left as they were.
                if (lotteryDetail.getPrize_content().getStatus() == 0) {//待结果
                    noJoinHintText.setVisibility(View.GONE);
                    joinStatusImage.setVisibility(View.VISIBLE);
                    joinStatusImage.setImageResource(R.mipmap.lottery_f_no);
                } else if (lotteryDetail.getPrize_content().getStatus() == -1) {//已参与
                    noJoinHintText.setVisibility(View.GONE);
                    joinStatusImage.setVisibility(View.VISIBLE);
                    joinStatusImage.setImageResource(R.mipmap.lottery_f_join);
                    joinLayout.setVisibility(View.VISIBLE);
                    startRipple();
                    joinText.setText("分享给好友");

                    // The text is followed by prize_time after two spaces.
                    hintStatusText.setText("您已参加抽奖  " + lotteryDetail.getPrize_content().getPrize_time());
                    hintStatusIcon.setImageResource(R.mipmap.lottery_d_join);
                    hintStatusText.setTextSize(12);
                    hintStatusText.getPaint().setFakeBoldText(false);
                    hintStatusText.setTextColor(getResources().getColor(R.color.color_222222));

                    // The arrow marks the address as editable, matching the type 2 / status -1
                    // rule in onClick.
                    addressArrow.setVisibility(View.VISIBLE);
                    recordHintText.setVisibility(View.VISIBLE);
                    recordHintText.setText("如果您中奖了,奖品将在7天内按您提供的地址寄出");
                    addressLayout.setVisibility(View.VISIBLE);

                    //快递信息
                    logisticsLayout.setVisibility(View.GONE);
                    winnersTitleLayout.setVisibility(View.GONE);
                    winnersRecycler.setVisibility(View.GONE);
                } else if (lotteryDetail.getPrize_content().getStatus() == -2) {//未参与
                    hintStatusText.setText(ActivityUtils.getString(R.string.no_lottery_hint));
                    hintStatusIcon.setImageResource(R.mipmap.lottery_d_no_join);
                    recordHintText.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.GONE);

                    //快递信息
                    logisticsLayout.setVisibility(View.GONE);

                    //中奖名单
                    winnersTitleLayout.setVisibility(View.GONE);
                    winnersRecycler.setVisibility(View.GONE);
                    addressArrow.setVisibility(View.GONE);
                    // Type is 2 in this branch, so the first path runs: the red hint, join button
                    // and ripple are shown with "立即抽奖".
                    if (lotteryDetail.getPrize_content().getType() != 3) {//判断是否是已经完成  ,已完成隐藏让其参与功能

                        noJoinHintText.setVisibility(View.VISIBLE);
                        joinStatusImage.setVisibility(View.GONE);
                        joinLayout.setVisibility(View.VISIBLE);
                        startRipple();
                        joinText.setText("立即抽奖");
                    } else {
                        joinLayout.setVisibility(View.GONE);
                        noJoinHintText.setVisibility(View.GONE);
                        joinStatusImage.setVisibility(View.GONE);
                    }
                }
            } else if (lotteryDetail.getPrize_content().getType() == 3) {//已完成
                // A finished lottery hides the join button first, and its time text switches to
                // the grey colour and grey clock.
                joinLayout.setVisibility(View.GONE);
                prizeTimeText.setTextColor(getResources().getColor(R.color.color_b9b9b9));
                prizeTimeText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.shijian_gray, 0, 0, 0);
                resultImage.setImageResource(R.mipmap.lottery_status_end);
                // Finished but not won: the address card stays visible without its arrow, so it
                // cannot be edited from here.
                if (lotteryDetail.getPrize_content().getStatus() == 0) {//未中奖
                    noJoinHintText.setVisibility(View.GONE);
                    joinStatusImage.setVisibility(View.VISIBLE);
                    joinStatusImage.setImageResource(R.mipmap.lottery_f_no);
                    hintStatusText.setText("很遗憾,您未中奖");
                    addressArrow.setVisibility(View.GONE);
                    hintStatusText.setTextSize(15);
                    hintStatusText.getPaint().setFakeBoldText(true);
                    hintStatusIcon.setImageResource(R.mipmap.lottery_d_no);
                    hintStatusText.setTextColor(getResources().getColor(R.color.color_ed2c2c));

                    recordHintText.setText("不要灰心,还有更多抽奖等着您哦!");
                    recordHintText.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.VISIBLE);

                    //快递信息
                    logisticsLayout.setVisibility(View.GONE);
                    // The winners list and its title are shown only when the list is non-null and
                    // has at least one entry; only then is the adapter refilled.
                    if (lotteryDetail.getWinning_user() != null && lotteryDetail.getWinning_user().size() > 0) {
                        winnersRecycler.setVisibility(View.VISIBLE);
                        winnersTitleLayout.setVisibility(View.VISIBLE);
                        winnersAdapter.setList(lotteryDetail.getWinning_user());
                    } else {
                        //中奖名单
                        winnersRecycler.setVisibility(View.GONE);
                        winnersTitleLayout.setVisibility(View.GONE);
                    }
                } else if (lotteryDetail.getPrize_content().getStatus() == -2) {//未参与
                    // A user who never joined a finished lottery gets the small grey "ended" hint
                    // and no address or record hint.
                    hintStatusText.setText("很抱歉,该抽奖已结束！");
                    hintStatusText.setTextSize(12);
                    hintStatusText.getPaint().setFakeBoldText(false);
                    hintStatusIcon.setImageResource(R.mipmap.lottery_d_no_join);
                    hintStatusText.setTextColor(getResources().getColor(R.color.color_666666));
                    recordHintText.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.GONE);
                    addressArrow.setVisibility(View.GONE);

                    //快递信息
                    logisticsLayout.setVisibility(View.GONE);

                    //中奖名单
                    if (lotteryDetail.getWinning_user() != null && lotteryDetail.getWinning_user().size() > 0) {
                        if (lotteryDetail.getWinning_user() != null && lotteryDetail.getWinning_user().size() > 0) {
                            winnersRecycler.setVisibility(View.VISIBLE);
                            winnersTitleLayout.setVisibility(View.VISIBLE);
                            winnersAdapter.setList(lotteryDetail.getWinning_user());
                        } else {
                            winnersRecycler.setVisibility(View.GONE);
                            winnersTitleLayout.setVisibility(View.GONE);
                        }
                    } else {
                        winnersRecycler.setVisibility(View.GONE);
                        winnersTitleLayout.setVisibility(View.GONE);
                    }
                    // Type is 3 here, so the else path runs and hides the join button, the red
                    // hint and the corner image.
                    if (lotteryDetail.getPrize_content().getType() != 3) {//判断是否是已经完成  ,已完成隐藏让其参与功能

                        noJoinHintText.setVisibility(View.VISIBLE);
                        joinStatusImage.setVisibility(View.GONE);
                        joinLayout.setVisibility(View.VISIBLE);
                        startRipple();
                        joinText.setText("立即抽奖");
                    } else {
                        joinLayout.setVisibility(View.GONE);
                        noJoinHintText.setVisibility(View.GONE);
                        joinStatusImage.setVisibility(View.GONE);
                    }
                } else if (lotteryDetail.getPrize_content().getStatus() == 1) {//已中奖
                    // A winner gets the bold red message, and logistics is made visible here. The
                    // later logistics_details check still decides its final visibility.
                    noJoinHintText.setVisibility(View.GONE);
                    joinStatusImage.setVisibility(View.VISIBLE);
                    joinStatusImage.setImageResource(R.mipmap.lottery_f_has);
                    addressArrow.setVisibility(View.GONE);
                    hintStatusText.setText("恭喜您中奖了！");
                    hintStatusText.setTextSize(15);
                    hintStatusText.getPaint().setFakeBoldText(true);
                    hintStatusIcon.setImageResource(R.mipmap.lottery_d_has);
                    hintStatusText.setTextColor(getResources().getColor(R.color.color_ed2c2c));
                    recordHintText.setText("奖品将在7天内按您提供的地址寄出,注意查收！");
                    recordHintText.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.VISIBLE);

                    //快递信息
                    logisticsLayout.setVisibility(View.VISIBLE);

                    //中奖名单
                    if (lotteryDetail.getWinning_user() != null && lotteryDetail.getWinning_user().size() > 0) {
                        if (lotteryDetail.getWinning_user() != null && lotteryDetail.getWinning_user().size() > 0) {
                            winnersRecycler.setVisibility(View.VISIBLE);
                            winnersTitleLayout.setVisibility(View.VISIBLE);
                            winnersAdapter.setList(lotteryDetail.getWinning_user());
                        } else {
                            winnersRecycler.setVisibility(View.GONE);
                            winnersTitleLayout.setVisibility(View.GONE);
                        }
                    } else {
                        winnersRecycler.setVisibility(View.GONE);
                        winnersTitleLayout.setVisibility(View.GONE);
                    }

                }
            }

            //参与的人
            if (lotteryDetail.getPrize_content().getIs_show() == 1) {
                participantsLayout.setVisibility(View.VISIBLE);
                participantsNumText.setVisibility(View.VISIBLE);
                participantsNumText.setText("已有" + lotteryDetail.getJoin_count() + "人参与");
                // The "|" is escaped because split takes a regex. For example "a|b|c" gives three
                // entries.
                String[] users = lotteryDetail.getJoin_user_list().split("\\|");
                // An empty string still splits into one empty entry.
                if (TextUtils.isEmpty(lotteryDetail.getJoin_user_list())) {
                    participantsRecycler.setVisibility(View.GONE);
                } else {
                    participantsRecycler.setVisibility(View.VISIBLE);
                }
                // The adapter is filled even when the list is hidden.
                participantsAdapter.setList(Arrays.asList(users));
            } else {
                participantsNumText.setVisibility(View.GONE);
                participantsLayout.setVisibility(View.GONE);
            }

            //商品详情图片
            String[] photos = lotteryDetail.getPrize_content().getGoods_photo().split("\\|");
            // The photo string is split on "|" just like the participants, so "x.jpg|y.jpg" gives
            // two photos. The list is hidden only when the raw string is empty.
            if (TextUtils.isEmpty(lotteryDetail.getPrize_content().getGoods_photo())) {
                goodsRecycler.setVisibility(View.GONE);
            } else {
                goodsRecycler.setVisibility(View.VISIBLE);
            }
            goodsPhotoAdapter.setList(Arrays.asList(photos));

            //商品描述
            descriptionText.setText(lotteryDetail.getPrize_content().getGoods_introduction());

            //小编提示
            if (!TextUtils.isEmpty(lotteryDetail.getPrize_content().getGoods_remark())) {
                // The editor's tip section appears only when goods_remark has text; otherwise it
                // is hidden.
                introduceLayout.setVisibility(View.VISIBLE);
                introduceText.setText(lotteryDetail.getPrize_content().getGoods_remark());
            } else {
                introduceLayout.setVisibility(View.GONE);
            }

            //奖品数据
            prizeNameText.setText(lotteryDetail.getPrize_content().getPrize_name());
            // The prize count gets the same wrapping every time; for example 3 shows as "×3份".
            prizeNumText.setText("×" + lotteryDetail.getPrize_content().getPrize_number() + "份");
            // A finished lottery shows prize_time followed by "  已开奖". Otherwise the prize_type
            // code is turned into a label.
            if (lotteryDetail.getPrize_content().getType() == 3) {
                prizeTimeText.setText(lotteryDetail.getPrize_content().getPrize_time() + "  已开奖");
            } else {
                lotteryDetail.getPrize_content().getPrize_type();
                // "1" maps to timed draw and "2" to draw when full; any other value is shown as
                // is. For example type "2" gives prize_time + "  满人开奖".
                String type = "";
                if (TextUtils.equals("1", lotteryDetail.getPrize_content().getPrize_type())) {//定时开奖
                    type = "定时开奖";
                } else if (TextUtils.equals("2", lotteryDetail.getPrize_content().getPrize_type())) {//满人开奖
                    type = "满人开奖";
                } else {
                    type = lotteryDetail.getPrize_content().getPrize_type();
                }
                prizeTimeText.setText(lotteryDetail.getPrize_content().getPrize_time() + "  " + type);
            }

            //快递信息
            if (!TextUtils.isEmpty(lotteryDetail.getJoin_details().getLogistics_details())) {
                // Logistics is shown whenever logistics_details has text, whatever the type and
                // status, and this overrides the status branches above.
                logisticsLayout.setVisibility(View.VISIBLE);
                // Only the part before the first ":" is shown; for example "SF:123" shows "SF".
                // With no colon the whole string is kept.
                deliveryTypeText.setText(lotteryDetail.getJoin_details().getDelivery_type().split(":")[0]);
                trackingNumberText.setText(lotteryDetail.getJoin_details().getSend_no());
                logisticsDetailsText.setText(lotteryDetail.getJoin_details().getLogistics_details());
                logisticsTimeText.setText(lotteryDetail.getJoin_details().getLogistics_time());
            } else {
                logisticsLayout.setVisibility(View.GONE);
            }

            //收货人信息
            receiverNameText.setText(lotteryDetail.getJoin_details().getReceive_name());
            // The receiver fields are filled even when the address card was hidden above.
            receiverPhoneText.setText(lotteryDetail.getJoin_details().getPhone());
            receiverAddressText.setText(lotteryDetail.getJoin_details().getAddress());

            //奖品背景图片
            ImageLoader.getInstance().loadImage(backgroundImage, lotteryDetail.getPrize_content().getBack_img(), R.mipmap.trend_error);
        }
    }

    @Override
    public void initData() {
        // Registration lets the @RxSubscribe methods for codes 215 and 216 receive events until
        // onDestroy unregisters this activity.
        RxBus.getDefault().register(this);//注册rxbus
        // Read as a String extra, and used both for the first fetch and for refetches after an
        // address update.
        lotteryId = getIntent().getStringExtra("lid");

        //抽奖详情
        detailsPresenter = new LotteryDetailsPresenter(detailsPresenterTag, this);
        // 拉取数据
        detailsPresenter.getLotteryDetails(lotteryId);

        //奖品说明
        statementPresenter = new StatementPresenter(statementPresenterTag, this);
        // 拉取数据
        statementPresenter.getStatement();
    }


    @Override
    public void initListeners() {
        // Each view registered here is matched by its id in onClick; the first one is the title
        // bar's left icon.
        ClickUtils.setOnClick(titleBar.getLeftIv(), this);
        ClickUtils.setOnClick(addressLayout, this);
        ClickUtils.setOnClick(seeAllText, this);
        ClickUtils.setOnClick(joinLayout, this);
        ClickUtils.setOnClick(shareLayout, this);
        ClickUtils.setOnClick(closeLayout, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery to close and updateAddress once the activity is gone.
        RxBus.getDefault().unregister(this);//注销rxbus
    }

    /**
     * Created in initViews and refilled only when a finished lottery has winners.
     */
    WinningUserAdapter winnersAdapter;

    @Override
    public void initViews(Bundle bundle) {
        // Every field used by onDataLoaded and onClick is assigned here, so these views and
        // adapters must be set up before any presenter reply arrives.
        titleBar = findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("抽奖详情");

        joinStatusImage = findViewById(R.id.join_status);
        resultImage = findViewById(R.id.lottery_result);
        backgroundImage = findViewById(R.id.lottery_bg);
        noJoinHintText = findViewById(R.id.no_join_hint);
        rippleImage = findViewById(R.id.rippleImageView);
        ShapeUtils.setRoundBackground(noJoinHintText, 0, 0, 23, R.color.color_90e8554e);

        prizeNameText = findViewById(R.id.lottery_name);
        prizeNumText = findViewById(R.id.lottery_num);
        prizeTimeText = findViewById(R.id.lottery_time);

        //状态提示  中奖 没中奖 等待开奖
        hintStatusIcon = findViewById(R.id.lottery_hint_status_iv);
        hintStatusText = findViewById(R.id.lottery_hint_status);
        recordHintText = findViewById(R.id.lottery_record_hint);


        //收货地址
        addressLayout = findViewById(R.id.ems_info);
        receiverNameText = findViewById(R.id.ems_name);
        receiverPhoneText = findViewById(R.id.ems_phone);
        receiverAddressText = findViewById(R.id.ems_address);
        addressArrow = findViewById(R.id.ems_right_arrow);
        ShapeUtils.setRoundBackground(addressLayout, 0, 0, 10, R.color.color_e7f7ff);

        //快递信息
        logisticsLayout = findViewById(R.id.kuaidi_rl);
        logisticsContentLayout = findViewById(R.id.kuaidi_content_rl);
        deliveryTypeText = findViewById(R.id.send_type_content);
        trackingNumberText = findViewById(R.id.send_num_content);
        logisticsDetailsText = findViewById(R.id.send_wuliu_content);
        logisticsTimeText = findViewById(R.id.send_wuliu_time);
        ShapeUtils.setRoundBackground(logisticsContentLayout, 0, 0, 10, R.color.color_f6f6f6);

        //中奖名单
        winnersTitleLayout = findViewById(R.id.zhongjiang_title);
        winnersRecycler = findViewById(R.id.zhongjiang_rv);

        //参与按钮
        joinLayout = findViewById(R.id.join_rl);
        joinText = findViewById(R.id.join_tv);

        //参与的人
        participantsLayout = findViewById(R.id.lottery_people_rl);
        participantsNumText = findViewById(R.id.lottery_people_num);
        participantsRecycler = findViewById(R.id.lottery_people_rv);
        seeAllText = findViewById(R.id.see_all);

        //商品图片
        goodsRecycler = findViewById(R.id.good_rv);

        //商品描述
        descriptionText = findViewById(R.id.content_jiesao);

        //小编提示
        introduceText = findViewById(R.id.lottery_introduce_content);
        introduceLayout = findViewById(R.id.lottery_introduce);
        ShapeUtils.setRoundBackground(introduceText, 0, 0, 10, R.color.color_fff4ec);

        //奖品说明
        webView = findViewById(R.id.webview);
        //设置重要属性
        WebSettings webSettings = webView.getSettings();
        // JavaScript must stay enabled for fitWebImages to run. With LOAD_NO_CACHE, the WebView
        // ignores its cache and always loads from the network.
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);//打开js交互
            webSettings.setBuiltInZoomControls(false); //不显示缩放控件
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存,只从网络获取数据
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load, including links opened inside the WebView, so their
                // images are resized too.
                fitWebImages();//处理图片宽度
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The link is loaded in this same WebView, and returning true stops the system
                // from handling the URL itself.
                view.loadUrl(url);//点击链接继续在当前WebView中响应
                return true;
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling never starts.
                return true;//使WebView中不能进行长按事件
            }
        });


        //底部按钮
        shareLayout = findViewById(R.id.btn1);
        closeLayout = findViewById(R.id.btn2);

        // Closing is an outlined rounded button, while sharing uses a left-to-right
        // three-colour gradient.
        ShapeUtils.setRoundBackground(closeLayout, 1, R.color.color_b9b9b9, 50, 0);
        ShapeUtils.setGradientBackground(shareLayout, 0, 0, 50, 0, R.color.color_f40a5c, R.color.color_e13939, R.color.color_ee3838, GradientDrawable.Orientation.LEFT_RIGHT);


        //商品图片 recycler
        goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        goodsPhotoAdapter = new GoodsPhotoAdapter(this, this);//商品图片适配器
        goodsRecycler.setAdapter(goodsPhotoAdapter);

        //参与的人 recycler
        WrappableGridLayoutManager participantsLayoutManager = new WrappableGridLayoutManager(this, DensityUtils.dp2px(40), RecyclerView.HORIZONTAL, false);
        participantsAdapter = new JoinUserAdapter(this, this);//参与的人适配器
        participantsRecycler.setLayoutManager(participantsLayoutManager);
        participantsRecycler.setAdapter(participantsAdapter);

        //中奖列表
        winnersRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        winnersAdapter = new WinningUserAdapter(this, this);//中奖列表适配器
        winnersRecycler.setAdapter(winnersAdapter);
    }

    /**
     * 完善地址成功，拉取后台完善后的数据
     */
    @RxSubscribe(code = 216, observeOnThread = EventThread.MAIN)
    public void updateAddress(String code) {
        // On event 216 a fresh presenter replaces the field and fetches the same lotteryId. Its
        // reply repaints the detail views through onDataLoaded, while the statement WebView is
        // left as it is.
        detailsPresenter = new LotteryDetailsPresenter(detailsPresenterTag, this);
        // 拉取数据
        detailsPresenter.getLotteryDetails(lotteryId);
    }

    /**
     * Request start and end are both no-ops, so no loading indicator is shown.
     */
    @Override
    public void onRequestStart(String where) {

    }

    @Override
    public void onRequestEnd(String where) {

    }
}
