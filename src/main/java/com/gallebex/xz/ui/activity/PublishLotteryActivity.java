/*
 * Builds and submits a prize-draw form: a cover image, prize name and count, a draw mode (at a set
 * time or once enough people join), an introduction and remark, up to nine prize photos and an
 * optional list of preset winners. Most steps report back over RxBus. Confirm dialogs, permission
 * checks, the photo picker and winner selection each post an integer code, which the @RxSubscribe
 * method with the same code receives, so initView must register the activity before any of them
 * fire. Server replies arrive in onRequestSuccess and onRequestFailed and are told apart by the
 * presenter's tag string. While fewer than nine photos are held, imageList ends with a placeholder
 * item that has empty paths and serves as the add-slot; the load, add and remove paths each
 * rebuild that layout.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.gallebex.xz.R;
import com.gallebex.xz.bean.GoodsDetail;
import com.gallebex.xz.bean.LotteryDetailShop;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.common.adapter.ImageAdapter;
import com.gallebex.xz.common.adapter.PeopleAdapter;
import com.gallebex.xz.dialog.ConfirmDialog;
import com.gallebex.xz.dialog.PhotoPickDialog;
import com.gallebex.xz.presenter.EditLotteryPresenter;
import com.gallebex.xz.presenter.LotteryDetailsPresenter;
import com.gallebex.xz.presenter.ReleaseLotteryPresenter;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.DateUtils;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.ImageChooserUtils;
import com.gallebex.xz.util.ImageLoader;
import com.gallebex.xz.util.KeyboardUtils;
import com.gallebex.xz.util.LogUtils;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.view.PhotoHelper;
import com.gallebex.xz.ui.widget.PublicTitle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class PublishLotteryActivity extends BaseActivity2 {

    /**
     * Three-column grid showing imageList; tapping its last cell starts the photo chooser when
     * that cell is the placeholder.
     */
    RecyclerView imageRv;
    ImageAdapter imageAdapter;
    PeopleAdapter peopleAdapter;
    TextView timeTv;
    TimePickerView timePicker;
    LinearLayout bottomLl;

    TextView changeBgTv;


    TextView leftButton;



    TextView rightButton;

    PublicTitle titleBar;
    /**
     * Read from the "isEdit" extra. It decides what back navigation does, the button labels, and
     * which confirm code each bottom button sends.
     */
    boolean isEdit = false;
    /**
     * Read from the "isGood" extra; together with a non-null goodsDetail it pre-fills the cover,
     * name and photos in initView.
     */
    boolean isGood = false;
    TextView wayTv;

    /**
     * Rebuilt on every tap of wayTv by showWayPicker; callers must call show() afterwards.
     */
    OptionsPickerView wayPicker;
    /**
     * Stays 0 until a mode is picked or details load; while it is 0 the save methods send neither
     * prize_time nor full_count, and checkInput refuses because wayTv is still empty.
     */
    int prizeType ;            //开奖方式  1 定时开奖   2.满人开奖

    RelativeLayout timeRl;           // 开奖时间布局
    RelativeLayout numRl;     //开奖人数布局
    ImageView peopleSwitch;        //指定中将人员开关

    ImageView showSwitch;
    /**
     * When true, checkInput requires the preset winner count to equal the prize count, and the
     * save methods send prize_luser_id.
     */
    boolean isPeopleOn = false;         //是否开启指定人员
    /**
     * Sent as is_show, "1" when on and "0" when off.
     */
    boolean isShowOn = false;          //是否显示
    RecyclerView peopleRv;
    /**
     * Head image URLs shown by peopleAdapter; when no winners are preset it holds one empty entry.
     */
    List<String> peopleList = new ArrayList<>();           //指定中将人员列表
    /**
     * Prize photos followed by the placeholder add-slot while fewer than nine are held. It can be
     * replaced by a LinkedList when details load, and selectLotteryPeopleList shows the same
     * replace-the-list approach for peopleList.
     */
    List<TImage> imageList = new ArrayList<>();
    /**
     * Set by the time picker, but the save methods and checkInput read timeTv's text, not this
     * field.
     */
    String prizeTime;
    ImageView coverIv;
    PhotoHelper photoHelper;

    ScrollView scrollView;
    LotteryDetailsPresenter lotteryDetailsPresenter;
    /**
     * Tag strings are handed to each presenter and come back in onRequestSuccess, which compares
     * them to route the reply.
     */
    String lotteryDetailsTag = "LotteryDetailsPresenter";
    ReleaseLotteryPresenter releasePresenter;
    String releaseTag = "ReleaseLotteryPresenter";
    /**编辑抽奖*/
    EditLotteryPresenter editPresenter;
    String editTag = "EditLotteryPresenter";
    /**
     * Read from the "lid" extra; needed to load details in edit mode and sent as "id" by saveEdit,
     * cancelLottery and, when present, saveCaoGao.
     */
    String lotteryId;
    /**封面文件*/
    File coverFile;
    EditText prizeNameEt;

    EditText prizeNumEt;
    EditText fullCountEt;

    EditText introduceEt;
    /**备注*/
    EditText remarkEt;
    /**
     * Comma-separated winner ids, set by code 212 or by loaded details; checkInput counts its
     * entries with split(",").
     */
    String winnerIds;    /*中奖人ids*/

    /**当前选择的是否为封面图片*/
    private boolean isCover;
    /**
     * Null until the details request succeeds; in edit mode its type decides what the left button
     * does.
     */
    private LotteryDetailShop lotteryDetail;

    /**选择图片*/
    private PhotoPickDialog photoDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_lottery;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    /**
     * Builds the draw-mode picker from the given option texts; type 0 is the only type the
     * selection callback reacts to.
     */
    private void showWayPicker(int type,int title, List<String> options) {
        wayPicker= new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index of the chosen row in the options list passed in.
                String text = options.get(options1);
               if (type ==0){
                   // Modes are matched by display text: the exact timed-draw label selects mode 1
                   // and shows the time row, and any other option selects mode 2 and shows the
                   // head-count row.
                   if (TextUtils.equals(text,"定时开奖") ){
                       prizeType = 1 ;
                       numRl.setVisibility(View.GONE);
                       timeRl.setVisibility(View.VISIBLE);
                   }else {
                        prizeType = 2;
                       numRl.setVisibility(View.VISIBLE);
                       timeRl.setVisibility(View.GONE);
                   }
                   wayTv.setText(text);

               }
            }
        })
                .setTitleText(getString(title))
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTextColorCenter(getResources().getColor(R.color.color_222222))
                .setTextColorOut(getResources().getColor(R.color.color_959595))
                .setTitleColor(getResources().getColor(R.color.color_222222))
                .isCenterLabel(false)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        // Options are loaded after build(); the picker is not shown here.
        wayPicker.setPicker(options);
    }
    /**
     * Rebuilt on every time_tv tap, so the earliest selectable moment is the time of that tap.
     */
    private void initTimePicker() {

        final Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Only year to minute are set again, so seconds and milliseconds stay those of the current
        // moment.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH),startDate.get(Calendar.HOUR_OF_DAY), startDate.get(Calendar.MINUTE));
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based and the default Calendar is lenient, so month 12 rolls
        // over to January of the next year; the range therefore ends on January 31 of the
        // following year, at the current time of day.
        endDate.set(endDate.get(Calendar.YEAR) , 12, 31);
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调
                // The chosen date is shown with minute precision using the same pattern checkInput
                // later parses.
                prizeTime = DateUtils.formatDate(date,"yyyy-MM-dd HH:mm");
                timeTv.setText(prizeTime);
            }
        })
                .setType(new boolean[]{false, true, true, true, true,false})
                .setLabel("", "月","日", "", "" ,"")//设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(false) //是否显示为对齐样式
                .setDividerColor(Color.DKGRAY)
                .setRangDate(startDate, endDate)
                .setDecorView(null).build();

    }

    /**
     * 数据校验
     */
    private boolean checkInput() {
        // Checks run in a fixed order and stop at the first failure, which shows its own toast and
        // returns false; true means every rule passed.
        if (coverFile ==null || !coverFile.exists()){
            ToastUtil.show("请选择封面图片");
            return false;
        }else if (TextUtils.isEmpty(prizeNameEt.getText().toString().trim())){
            ToastUtil.show("请填写奖品名称");
            return false;
        }else if (TextUtils.isEmpty(prizeNumEt.getText().toString().trim())){
            ToastUtil.show("请填写奖品数量");
            return false;
        }else if (TextUtils.isEmpty(wayTv.getText().toString().trim())){
            ToastUtil.show("请选择开奖方式");
            return false;
        }
        if (prizeType==1){
            if (TextUtils.isEmpty(timeTv.getText().toString().trim())){
                ToastUtil.show("请选择开奖时间");
                return false;
            }
            /**
             * 比较时间和当前时间
             */

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Formatting "now" and parsing it back drops seconds, so both sides are compared at
            // minute precision. At 10:30:45, a chosen 10:30 gives a diff of 0 and is refused,
            // while 10:31 gives -60000 and passes.
            String curTime =  dateFormat.format(new Date());
            try {
                Date drawDate =  dateFormat.parse(timeTv.getText().toString().trim());   //设置的定时开奖的时间
                Date now =  dateFormat.parse(curTime);
                long drawTime = drawDate.getTime();
                long diff = now.getTime() - drawTime;
                // A diff of zero or more means the chosen time is at or before the current minute.
                if (diff>=0){
                    ToastUtil.show("不能选择过去的时间");
                    return false;
                }
            } catch (ParseException e) {
                // 时间无法解析时不做比较
            }

        }else if (prizeType ==2){
            // Only emptiness is checked for the head count; its numeric value is not.
            if (TextUtils.isEmpty(fullCountEt.getText().toString().trim())){
                ToastUtil.show("请填写开奖人数");
                return false;
            }
        }
        // Example: prize count "3" with winnerIds "11,12,13" splits into 3 entries and passes;
        // "11,12" fails.
        if (isPeopleOn){
           if (TextUtils.isEmpty(winnerIds)){
               ToastUtil.show("指定中奖人数与奖品数量不符");
               return false;
           }else {
               // The prize count text is compared untrimmed and as a string, so surrounding spaces
               // or leading zeros make the match fail.
               if (!TextUtils.equals(prizeNumEt.getText().toString(),""+winnerIds.split(",").length)){
                   ToastUtil.show("指定中奖人数与奖品数量不符");
                   return false;
               }
           }
        }
        if (TextUtils.isEmpty(introduceEt.getText().toString().trim())){
            ToastUtil.show("请填写奖品介绍");
            return false;
        }else if (imageList ==null || imageList.size()<2){
            ToastUtil.show("请添加奖品图片,至少一张");
            return false;
        }
       return true;
    }

    /**
     * The code is the RxBus code whose subscriber in this class acts on confirm: 204 close, 214
     * cancel, 218 draft, 219 edit save, 220 new publish. This variant lets an outside tap dismiss
     * the dialog.
     */
    public void showConfirm(int code, String content, String leftBtn, String rightBtn, Object obj) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, code, 0, content, leftBtn, rightBtn, false);
        confirmDialog.setTouchOutsideCancel(true);
        confirmDialog.setData(obj);
        confirmDialog.showDialog();
    }
    /**
     * Same as the other overload, but the caller chooses whether an outside tap dismisses the
     * dialog.
     */
    public void showConfirm(int code, String content, String leftBtn, String rightBtn, Object obj , boolean touchOutsideCancel) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, code, 0, content, leftBtn, rightBtn, false);
        confirmDialog.setTouchOutsideCancel(touchOutsideCancel);
        confirmDialog.setData(obj);
        confirmDialog.showDialog();
    }
    @Override
    public void onItemClick(View view, Object data) {
        int id = view.getId();
        if (id == R.id.public_title_left) {
            KeyboardUtils.hideKeyboard(prizeNumEt);
            if (!isEdit){
                // Confirming posts 204, which close() turns into finish(); in edit mode it
                // finishes at once without asking.
                showConfirm(204, "确认要放弃发布抽奖吗？", "取消", "确定", "" ,false);
            }else {
                finish();
            }
        } else if (id == R.id.time_tv) {
            KeyboardUtils.hideKeyboard(prizeNumEt);
            // The picker is rebuilt before each show so its start bound is the current time.
            initTimePicker();
            timePicker.show();
        } else if (id == R.id.public_image_view_people) {
            KeyboardUtils.hideKeyboard(prizeNumEt);
            // The selection screen needs the prize count, so an empty count stops here.
            if (TextUtils.isEmpty(prizeNumEt.getText().toString())){
                ToastUtil.show("请先填写奖品数量");
                return;
            }
            Intent intent = new Intent(this,SelectLotteryActivity.class);
            // The text is parsed untrimmed; the chosen ids and head images come back later on
            // codes 212 and 213.
            intent.putExtra("num",Integer.parseInt(prizeNumEt.getText().toString()));
            startActivity(intent);
        } else if (id == R.id.public_image_view) {
            /**点击添加奖品图片*/
            KeyboardUtils.hideKeyboard(prizeNumEt);
            // For image items, data carries the adapter position as an Integer.
            int index = (Integer) data;
            // Only the last item, and only while it is the empty placeholder, opens the chooser;
            // taps on real photos do nothing here.
            if (index!=(imageList.size()-1) || !TextUtils.isEmpty(imageList.get(index).getCompressPath()) ){
                return;
            }
            // The permission result arrives on code 236 in write_neicun_permission2, which opens
            // the prize-photo dialog.
            ImageChooserUtils.checkPermission(this, 236);
        }else if (id == R.id.change_bg) {
            KeyboardUtils.hideKeyboard(prizeNumEt);
            // The crop is full screen width by two thirds of it, using integer division: a 1080
            // width gives 1080/3 = 360, times 2 = 720.
            photoHelper.setCropSize(DensityUtils.getScreenWidth(),DensityUtils.getScreenWidth()/3*2);
            photoHelper.setCrop(true);
            // The result arrives on code 237 in write_neicun_permission3, whose dialog posts 211
            // so that takeResult marks the pick as the cover.
            ImageChooserUtils.checkPermission(this, 237);
        }else if (id == R.id.btn1) {
            KeyboardUtils.hideKeyboard(prizeNumEt);
            /**左边按钮*/
            if (isEdit) {
                /**编辑状态*/
                if (lotteryDetail.getType()==1){
                    // Read by onRequestSuccess to choose between the cancel and publish toasts
                    // after an edit reply.
                    isCancelling = false;
                    showConfirm(218, "确认要保存该抽奖吗？", "取消", "确定", "", false);
                }else {
                    isCancelling= true;
                    showConfirm(214, "确认要取消抽奖吗？", "取消", "确定", "", false);
                }
            }else {
                if (checkInput()) {
                    /**放入草稿*/
                    isCancelling = false;
                    showConfirm(218, "确认要保存该抽奖吗？", "取消", "确定", "", false);
                }
            }


        }else if (id == R.id.btn2) {
            /**右边按钮*/
            KeyboardUtils.hideKeyboard(prizeNumEt);
            // The right button always validates first; edit mode sends 219 (saveEdit) and a new
            // draw sends 220 (saveNew).
            if (isEdit) {
                /**编辑状态*/
                if (checkInput()) {
                    isCancelling = false;
                    showConfirm(219, "确认要保存该抽奖吗？", "取消", "确定", "", false);
                }
            }else {
                if (checkInput()) {
                    isCancelling= false;
                    showConfirm(220, "确认要保存该抽奖吗？", "取消", "确定", "", false);
                }
            }
        }else if (id == R.id.way_tv) {
            KeyboardUtils.hideKeyboard(prizeNumEt);
            /**选择开奖方式*/
            showWayPicker(0,R.string.lottery_way, Arrays.asList(getResources().getStringArray(R.array.lotteryWay)));
            wayPicker.show();
        }else if (id == R.id.lottery_people_switch) {
            KeyboardUtils.hideKeyboard(prizeNumEt);
            /**中奖人员开关*/
            if (isPeopleOn) {
                peopleSwitch.setImageResource(R.mipmap.kaiguan_close);
                peopleRv.setVisibility(View.GONE);
            }else {
                peopleSwitch.setImageResource(R.mipmap.kaiguan_open);
                peopleRv.setVisibility(View.VISIBLE);
            }
            isPeopleOn = !isPeopleOn;
        }else if (id == R.id.lottery_show_switch) {
            /**是否显示开关*/
            KeyboardUtils.hideKeyboard(prizeNumEt);
            if (isShowOn) {
                showSwitch.setImageResource(R.mipmap.kaiguan_close);
            }else {
                showSwitch.setImageResource(R.mipmap.kaiguan_open);
            }
            isShowOn = !isShowOn;
        }else if (id == R.id.public_image_view_cancel) {
            /**发布抽奖图片删除*/
            KeyboardUtils.hideKeyboard(prizeNumEt);
            int index = (Integer) data;
            // After removal the add-slot is restored. [a, b, slot] minus a becomes [b, slot],
            // already ending in the slot. Nine photos minus one leave eight with a real photo
            // last, so a slot is appended, making nine entries.
            imageList.remove(index);
            if (imageList.size()>0 && imageList.size()<9 && TextUtils.isEmpty(imageList.get(imageList.size()-1).getCompressPath())){
                //少于9张且最后一张已是添加占位
            }else{
                imageList.add(TImage.of("", TImage.FromType.OTHER));
            }
            // The whole grid is refreshed because removal shifts the position of every later item.
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // PhotoHelper gets the saved state first so a capture in progress can resume after the
        // activity is recreated.
        photoHelper = new PhotoHelper(this);
        photoHelper.onCreate(savedInstanceState);
        // Photo results and errors are posted on code 205, which getPhotoSuc and getPhotoFaile
        // receive.
        photoHelper.setRxCode(205);
        imageRv = findViewById(R.id.lottery_rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Fixed size is declared so item changes do not trigger a re-measure of the grid itself.
        imageRv.setHasFixedSize(true);
        imageRv.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageAdapter(this,this);
        // Both adapters take this as listener, so their item clicks reach onItemClick.
        peopleAdapter = new PeopleAdapter(this,this);
        imageRv.setAdapter(imageAdapter);
        timeTv = findViewById(R.id.time_tv);
        bottomLl = findViewById(R.id.bottom_ll);
        leftButton = findViewById(R.id.btn1);
        rightButton = findViewById(R.id.btn2);
        titleBar = findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("发布抽奖");
        wayTv = findViewById(R.id.way_tv);

        timeRl = findViewById(R.id.time_rl);
        numRl = findViewById(R.id.lottery_num_rl);
        peopleSwitch = findViewById(R.id.lottery_people_switch);
        showSwitch = findViewById(R.id.lottery_show_switch);
        peopleRv = findViewById(R.id.lottery_people_rv);
        coverIv = findViewById(R.id.lottery_bg);
        changeBgTv = findViewById(R.id.change_bg);
        scrollView = findViewById(R.id.scrollview);
        LinearLayoutManager peopleLayoutManager = new LinearLayoutManager(this);
        peopleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        peopleRv.setLayoutManager(peopleLayoutManager);
        peopleRv.setAdapter(peopleAdapter);

        prizeNameEt = findViewById(R.id.jiangping_name);
        prizeNumEt = findViewById(R.id.num_et);
        fullCountEt = findViewById(R.id.lottery_num_et);
        // remarkEt and introduceEt are bound to ids whose names look swapped; the fields are used
        // by the roles shown in their names throughout this class.
        remarkEt = findViewById(R.id.lottery_introduce);
        introduceEt = findViewById(R.id.jiangping_introduce);

        ShapeUtils.setRoundShape(prizeNameEt,0.0f,0,10,R.color.color_f7f7f7);
        ShapeUtils.setRoundShape(remarkEt,0.0f,0,10,R.color.color_f7f7f7);
        ShapeUtils.setRoundShape(introduceEt,0.0f,0,10,R.color.color_f7f7f7);
        ShapeUtils.setGradientShape(changeBgTv,0,0, 50,0, R.color.color_f40a5c,R.color.color_e13939, R.color.color_ee3838, GradientDrawable.Orientation.LEFT_RIGHT);
    }

    @Override
    public void setListener() {
        // Only these views are bound here; grid items and the winner entry reach onItemClick
        // through the adapters.
        ClickUtils.bindClick(timeTv, this);
        ClickUtils.bindClick(leftButton, this);
        ClickUtils.bindClick(rightButton, this);
        ClickUtils.bindClick(wayTv, this);
        ClickUtils.bindClick(changeBgTv, this);
        ClickUtils.bindImageClick(peopleSwitch, this);
        ClickUtils.bindImageClick(showSwitch, this);
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }
    @RxSubscribe(code = 214, observeOnThread = EventThread.MAIN)
    public void cancelLottery(String string) {
        Map<String, String> params = new HashMap<>();
        params.put("id",lotteryId);
        params.put("prize_name","");
        params.put("prize_number","");
        params.put("prize_type","");
        params.put("is_show","");
        if (prizeType==1){
            params.put("prize_time","");
        }else if (prizeType ==2){
            params.put("full_count","");
        }
        params.put("goods_introduction","");
        if (!TextUtils.isEmpty(remarkEt.getText().toString().trim())){
            params.put("goods_remark","");
        }
        params.put("type","0");
        editPresenter.editLottery(null, null, params);
    }
    @RxSubscribe(code = 204, observeOnThread = EventThread.MAIN)
    public void close(String string) {
        finish();
    }

    @Override
    public void hideRefresh(String tag) {
        dismissLoading();
    }

    @Override
    public void showRefresh(String tag) {
        showLoading(R.string.loading_hint, false);
    }

    /**
     * Code 205 has two subscribers; they differ only by parameter type, a String error message
     * here and a TResult in getPhotoSuc.
     */
    @RxSubscribe(code = 205, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String errMessage) {
        ToastUtil.show(errMessage);
    }

    @RxSubscribe(code = 205, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult tResult) {
        // isCover was set by takeResult (cover dialog) or takeResult2 (prize-photo dialog) before
        // the picker opened.
        if (isCover){
            // The compressed file becomes the cover that checkInput requires and that the saves
            // upload.
            coverFile = new File(tResult.getImage().getCompressPath());
            ImageLoader.getInstance().load(coverIv,coverFile,R.mipmap.trend_error);
        }else {
            /*图片选择后的处理*/
            LogUtils.log("tResult======="+tResult.getImage().getCompressPath());
            for (int i = 0; i < tResult.getImages().size(); i++) {
                // Each new image is inserted just before the last item, the add-slot, so the slot
                // stays at the end.
                imageList.add(imageList.size() - 1, tResult.getImages().get(i));
            }

            /**图片数不能超过9张*/
            int count = imageList.size();
            // Example: 7 photos plus slot is 8 entries; takeResult2 allows 10 - 8 = 2, giving 10
            // entries, so the slot at the end is dropped and nine photos remain.
            if (count > 9) {
                imageList.remove(count - 1);
            }
            imageAdapter.setData(imageList,false);
        }
    }

    @Override
    public void onRequestFailed(String tag, String code, String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onRequestSuccess(String tag, Object result) {
        // Details reply: updates the button labels, hides the action bar for some types, and fills
        // every field, the cover, the photos and the preset winners from the server record.
        if (TextUtils.equals(lotteryDetailsTag,tag)){
            lotteryDetail = (LotteryDetailShop) result;
            if (isEdit){
                if (lotteryDetail.getType() ==1){
                    leftButton.setText("保存为草稿");
                    rightButton.setText("立即发布");
                }else {
                    leftButton.setText("取消抽奖");
                    rightButton.setText("保存");
                }
            }
           // Types 0 and 3 hide the action bar and clear the scroll view's margins so it fills the
           // freed space. The cast requires the scroll view's parent to be a RelativeLayout.
           if (lotteryDetail.getType() ==0 || lotteryDetail.getType()==3){
               bottomLl.setVisibility(View.GONE);
               RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
               layoutParams.setMargins(0, 0, 0, 0);
               scrollView.setLayoutParams(layoutParams);
           }
            winnerIds = lotteryDetail.getPrize_luser_id();
            // The cover URL is resolved to a locally cached file on a new thread so checkInput can
            // pass without re-picking the cover; the subscription ends with the activity.
            Observable.just(lotteryDetail.getBack_img())
                    .map(new Function<String, File>() {
                        @Override
                        public File apply(String s) {
                            File myCacheFile = ImageLoader.getInstance().getCacheFile(s);
                            // A missing cache entry is replaced with a File object so the stream
                            // never carries null; the consumer then tests exists().
                            if (myCacheFile==null){
                                myCacheFile =new File("");
                            }
                            return myCacheFile;
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File model) {
                            // If the cache has no file, coverFile stays unset and the user must
                            // pick a cover before checkInput passes.
                            if (model != null && model.exists()) {
                               coverFile = model;
                            } else {
                                dismissLoading();
                                showToast(R.string.base_info_error_img_hint);
                            }
                        }
                    });
            if (TextUtils.isEmpty(lotteryDetail.getGoods_photo())){
                // A fresh list holding only the add-slot replaces any earlier contents.
                imageList = new LinkedList<>();
                imageList.add(TImage.of("",TImage.FromType.OTHER));
                imageAdapter.setData(imageList,false);
            }else {
                String tuji = lotteryDetail.getGoods_photo();
                // Photos arrive as one '|'-separated string. The add-slot is added first and each
                // URL is inserted before it, so the order is kept and the slot ends up last:
                // "a|b|c" becomes [a, b, c, slot].
                String[] tujiArray = tuji.split("\\|");
                if (tujiArray.length<9){
                    imageList.add(TImage.of("",TImage.FromType.OTHER));
                }
                for (String photoUrl : tujiArray) {
                    TImage photo = TImage.of(photoUrl,TImage.FromType.OTHER);
                    photo.setCompressPath(photoUrl);
                    imageList.add(imageList.size() - (tujiArray.length<9 ? 1 : 0), photo);
                }
                imageAdapter.setData(imageList,false);
            }

            // No preset winners: one empty entry is shown and the switch is turned off; otherwise
            // each winner's head image is appended and the switch is turned on.
            if (lotteryDetail.getWinning_user() ==null || lotteryDetail.getWinning_user().size()<=0){
                peopleList.add("");
                peopleAdapter.setList(peopleList);
                isPeopleOn = false;
                peopleSwitch.setImageResource(R.mipmap.kaiguan_close);
                peopleRv.setVisibility(View.GONE);
            }else {
                isPeopleOn = true;
                peopleSwitch.setImageResource(R.mipmap.kaiguan_open);
                peopleRv.setVisibility(View.VISIBLE);
                for (int i = 0; i < lotteryDetail.getWinning_user().size(); i++) {
                    peopleList.add(lotteryDetail.getWinning_user().get(i).getHead_img());
                }
                peopleAdapter.setList(peopleList);
            }
            prizeNameEt.setText(lotteryDetail.getPrize_name());
            prizeNumEt.setText(lotteryDetail.getPrize_number()+"");
            introduceEt.setText(lotteryDetail.getGoods_introduction());
            remarkEt.setText(lotteryDetail.getGoods_remark());
            // Any value other than 1 is shown as head-count mode.
            prizeType = lotteryDetail.getPrize_type();
            if (prizeType ==1){
                wayTv.setText("定时开奖");
                timeRl.setVisibility(View.VISIBLE);
                numRl.setVisibility(View.GONE);
                timeTv.setText(lotteryDetail.getPrize_time());
            }else {
                wayTv.setText("满人开奖");
                timeRl.setVisibility(View.GONE);
                numRl.setVisibility(View.VISIBLE);
                fullCountEt.setText(lotteryDetail.getFull_count());

            }
            // The cover is shown from its URL directly, while coverFile comes from the cache
            // lookup above.
            ImageLoader.getInstance().load(coverIv,lotteryDetail.getBack_img(),R.mipmap.trend_error);
            if (lotteryDetail.getIs_show() ==1){
                isShowOn = true;
                showSwitch.setImageResource(R.mipmap.kaiguan_open);
            }else {
                isShowOn = false;
                showSwitch.setImageResource(R.mipmap.kaiguan_close);
            }

        }else if (TextUtils.equals(releaseTag,tag)){
            // Code 217 is posted so other subscribers can react to the new draw before this screen
            // closes.
            RxBus.getDefault().post(217,"");
            ToastUtil.show("发布成功");
            finish();
        }else if (TextUtils.equals(editTag,tag)){
            RxBus.getDefault().post(217,"");
            // The edit presenter serves cancellations, edit saves and the 214 cancel flow, so
            // isCancelling picks the message.
            if (isCancelling){
                ToastUtil.show("取消成功");
            }else {
                ToastUtil.show("发布成功");
            }
            finish();
        }

    }
    @Override
    public void initView() {
        // Registration must come before any dialog, picker or permission result posts a code;
        // onDestroy undoes it.
        RxBus.getDefault().register(this);
        Intent intent = getIntent();
        goodsDetail = (GoodsDetail) intent.getSerializableExtra("good");
        isGood = intent.getBooleanExtra("isGood",false);
        isEdit = intent.getBooleanExtra("isEdit",false);
        lotteryId = intent.getStringExtra("lid");
        if (isGood && goodsDetail!=null){
           //自己的商品
            ImageLoader.getInstance().load(coverIv,goodsDetail.getCover_img(),R.mipmap.trend_error);
            prizeNameEt.setText(goodsDetail.getGoods_name());
            /**直接下载图片*/
            Observable.just(goodsDetail.getCover_img())
                    .map(new Function<String, File>() {
                        @Override
                        public File apply(String s) {
                            File myCacheFile = ImageLoader.getInstance().getCacheFile(s);
                            if (myCacheFile==null){
                                myCacheFile =new File("");
                            }
                            return myCacheFile;
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File model) {
                            if (model != null && model.exists()) {
                                coverFile = model;
                            } else {
                                dismissLoading();
                                showToast(R.string.base_info_error_img_hint);
                            }
                        }
                    });
            if (TextUtils.isEmpty(goodsDetail.getPhoto())){
                // A goods item without photos starts with only the add-slot.
                imageList = new LinkedList<>();
                imageList.add(TImage.of("",TImage.FromType.OTHER));
                imageAdapter.setData(imageList,false);
            }else {
                String tuji = goodsDetail.getPhoto();
                // Same layout as when loading a lottery for editing: "a|b|c" becomes [a, b, c],
                // followed by the add-slot when there are fewer than nine.
                String[] tujiArray = tuji.split("\\|");
                if (tujiArray.length<9){
                    imageList.add(TImage.of("",TImage.FromType.OTHER));
                }
                for (String photoUrl : tujiArray) {
                    TImage photo = TImage.of(photoUrl,TImage.FromType.OTHER);
                    photo.setCompressPath(photoUrl);
                    imageList.add(imageList.size() - (tujiArray.length<9 ? 1 : 0), photo);
                }
                imageAdapter.setData(imageList,false);
            }
        }
        // Edit mode needs a non-empty id; without one the form stays empty and no details are
        // loaded.
        if (isEdit && !TextUtils.isEmpty(lotteryId)){
            lotteryDetailsPresenter= new LotteryDetailsPresenter(lotteryDetailsTag,this);
            lotteryDetailsPresenter.getLotteryDetail(lotteryId);
        }
        // Both presenters are created in every mode because the draft and cancel flows can reach
        // either one.
        releasePresenter = new ReleaseLotteryPresenter(releaseTag,this);
        editPresenter = new EditLotteryPresenter(editTag,this);
        ShapeUtils.setRoundShape(leftButton, 1.0f, R.color.color_d2d2d2, 50, 0);
        ShapeUtils.setGradientShape(rightButton, 0,0, 50,0, R.color.color_f40a5c,R.color.color_e13939, R.color.color_ee3838, GradientDrawable.Orientation.LEFT_RIGHT);
        if (!isEdit){
            leftButton.setText("保存为草稿");
            rightButton.setText("立即发布");
            // A goods pre-fill may already have filled the list, so the slot is added only to an
            // empty list.
            if (imageList.isEmpty()){
                imageList.add(TImage.of("",TImage.FromType.OTHER));
                imageAdapter.setData(imageList,false);
            }
            // Edit mode fills peopleList in onRequestSuccess instead.
            peopleList.add("");
            peopleAdapter.setList(peopleList);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PhotoHelper gets the result first so camera and gallery returns are turned into the code
        // 205 events.
        photoHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        //放弃编辑
        if (!isEdit){
            // Same 204 confirmation as the title back button, but with outside taps allowed to
            // dismiss.
            showConfirm(204, "确认要放弃发布抽奖吗？", "取消", "确定", "" ,true);
        }else{
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops RxBus from delivering codes to a destroyed activity.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so PhotoHelper can continue the photo flow once permissions are answered.
        photoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves PhotoHelper's state so a capture can resume if the activity is recreated.
        photoHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * A from value of "1" opens the prize-photo dialog, whose choice is posted on code 210; any
     * other value offers the settings prompt on code 235.
     */
    @RxSubscribe(code = 236, observeOnThread = EventThread.MAIN)
    public void write_neicun_permission2(String from) {
       //内存权限
        if ("1".equals(from)) {
            // A new dialog is created unless one is currently showing; when one is showing,
            // neither branch does anything, so taps never stack dialogs.
            if (photoDialog==null || !photoDialog.isDialogShowing()){
                photoDialog = new PhotoPickDialog(this, 210,true,false,"");
                photoDialog.showDialog();
            }else if (!photoDialog.isDialogShowing()){
                photoDialog.showDialog();
            }

        } else {
            //提示权限
            showConfirm(235, "相册跟相机权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting),"2");
        }
    }

    @RxSubscribe(code = 211, observeOnThread = EventThread.MAIN)
    public void takeResult(int position) {
        // Cover flow, reached from dialog code 211. Position 0 takes a photo and position 1 picks
        // a single one.
        isCover = true;
        /**保存文件路径*/
        File file = new File(getExternalCacheDir(), "/temp/" + System.currentTimeMillis() + ".png");
        // Creates the temp folder under the external cache so the camera has somewhere to write
        // its output.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        /**图片路径*/
        Uri imageUri = Uri.fromFile(file);
        // Compression is configured before each capture so the result carries a compressed path,
        // which getPhotoSuc reads.
        photoHelper.setCompressSize(200);
        photoHelper.initCompress();
        if (position == 0) {
            photoHelper.takeCoverPhoto(imageUri);
        } else if (position == 1) {
            photoHelper.pickCoverPhotos(1);
        }
    }

    /**
     * Prize-photo flow, reached from dialog code 210. isCover is cleared so getPhotoSuc adds the
     * results to the grid instead of replacing the cover.
     */
    @RxSubscribe(code = 210, observeOnThread = EventThread.MAIN)
    public void takeResult2(int position) {
        isCover = false;
        /**保存文件路径*/
        File file = new File(getExternalCacheDir(), "/temp/" + System.currentTimeMillis() + ".png");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        /**图片路径*/
        Uri imageUri = Uri.fromFile(file);
        photoHelper.setCompressSize(200);
        photoHelper.initCompress();
        if (position == 0) {
            photoHelper.takePhoto(imageUri);
        } else if (position == 1) {
            // The limit counts the slot. Example: 3 photos plus slot is size 4, so 10 - 4 = 6 may
            // be picked, reaching at most 9 photos.
            photoHelper.pickPhotos(10-imageList.size());
        }
    }

    /**
     * Cover version of the permission handler: a granted result opens the photo dialog with code
     * 211, which takeResult handles.
     */
    @RxSubscribe(code = 237, observeOnThread = EventThread.MAIN)
    public void write_neicun_permission3(String from) {
        //内存权限
        if ("1".equals(from)) {
            //修改封面
            if (photoDialog==null || !photoDialog.isDialogShowing()){
                photoDialog = new PhotoPickDialog(this, 211,true,false,getResources().getString(R.string.choose_photo_from));
                photoDialog.showDialog();
            }else if (!photoDialog.isDialogShowing()){
                photoDialog.showDialog();
            }
        } else {
            //提示权限
            showConfirm(235, "相册跟相机权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting),"2");
        }
    }
    @RxSubscribe(code = 212, observeOnThread = EventThread.MAIN)
    public void selectLotteryPeople(String ids) {
        // The ids become the source for checkInput's count match and for prize_luser_id in every
        // save.
        winnerIds = ids;
    }

    @RxSubscribe(code = 213, observeOnThread = EventThread.MAIN)
    public void selectLotteryPeopleList(LinkedList<String> headImages) {
        // The given list replaces peopleList outright rather than being merged into it.
        peopleList =headImages;
        peopleAdapter.setList(headImages);
    }


    /**
     * Set by the bottom-button handlers before each confirm; only the edit-tag reply reads it.
     */
    private boolean isCancelling ;    //是否取消抽奖

    /**
     * Pre-fill source from the "good" extra; used only when isGood is true.
     */
    GoodsDetail goodsDetail;
    /**
     * 保存为草稿
     */
    @RxSubscribe(code = 218, observeOnThread = EventThread.MAIN)
    public void saveCaoGao(String string) {
        // Draft save, confirmed through code 218. Both buttons are disabled while photos are
        // resolved to files, and are re-enabled just before the upload call or when a photo cannot
        // be resolved. It uploads through the release presenter, so its reply shows the publish
        // toast.
        leftButton.setEnabled(false);
        rightButton.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        //拼接上传的数据
        if (!TextUtils.isEmpty(lotteryId)){
            // The id is included only when editing an existing record, so a new draft has none.
            params.put("id",lotteryId);
        }
        params.put("prize_name",prizeNameEt.getText().toString().trim());
        params.put("prize_number",prizeNumEt.getText().toString().trim());
        params.put("prize_type",""+prizeType);
        params.put("is_show",isShowOn?"1":"0");
        if (prizeType==1){
            params.put("prize_time",timeTv.getText().toString().trim());
        }else if (prizeType ==2){
            params.put("full_count",fullCountEt.getText().toString().trim());
        }
        params.put("goods_introduction",introduceEt.getText().toString().trim());
        if (!TextUtils.isEmpty(remarkEt.getText().toString().trim())){
            params.put("goods_remark",remarkEt.getText().toString().trim());
        }
        // "1" marks a draft; saveEdit and saveNew send "2", and cancelLottery sends "0".
        params.put("type","1");
        if (isPeopleOn){
            params.put("prize_luser_id",winnerIds);
        }
        // The upload count excludes a trailing placeholder. Example: [a, b, slot] has size 3 with
        // an empty last item, so imageCount is 2; nine real photos keep imageCount at 9.
        imageCount = imageList.size();
        if (TextUtils.isEmpty(imageList.get(imageCount-1).getOriginalPath())
                && TextUtils.isEmpty(imageList.get(imageCount-1).getCompressPath())){
            imageCount --;
        }
        final Map<String,File> imageMap = new HashMap<>();
        for (int i = 0; i < imageCount; i++) {
            // Keys are numbered from 1 in grid order, so the server receives photos in display
            // order.
            final String key = "imgage"+Integer.toString(i+1);
            String path = imageList.get(i).getOriginalPath();
            // Photos loaded from the server have their URL as compress path and no original path,
            // so they reach the http branch.
            if (TextUtils.isEmpty(path)) {
                 path= imageList.get(i).getCompressPath();
            }
            if (TextUtils.isEmpty(path)){
                continue;
            }

            // Remote photos are resolved on a background thread from the image cache; each result
            // is handled on the main thread, so imageMap is only touched there.
            if (path.startsWith("http")){
                Observable.just(path)
                        .map(new Function<String, File>() {
                            @Override
                            public File apply(String s) {
                                File myCacheFile = ImageLoader.getInstance().getCacheFile(s);
                                if (myCacheFile==null){
                                    myCacheFile =new File("");
                                }
                                return myCacheFile;
                            }
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File model) {
                                if (model != null && model.exists()) {
                                    imageMap.put(key,model);
                                    // The upload starts when the map holds every expected photo,
                                    // so whichever photo resolves last sends it. Example: local a
                                    // is stored at once (1 of 2), then remote b resolves (2 of 2)
                                    // and triggers the call.
                                    if (imageMap.size() == imageCount) {
                                        leftButton.setEnabled(true);
                                        rightButton.setEnabled(true);
                                        releasePresenter.releaseLottery(imageMap, coverFile, params);
                                    }
                                } else {
                                    // A remote photo missing from the cache re-enables the buttons
                                    // and shows an error; no upload is made for this attempt.
                                    leftButton.setEnabled(true);
                                    rightButton.setEnabled(true);
                                    dismissLoading();
                                    showToast(R.string.base_info_error_img_hint2);
                                }
                            }
                        });
            }else {
                imageMap.put(key,new File(path));
                // With only local photos the map fills synchronously, and the upload runs inside
                // the loop on the last photo.
                if (imageMap.size() == imageCount) {
                    leftButton.setEnabled(true);
                    rightButton.setEnabled(true);
                    releasePresenter.releaseLottery(imageMap, coverFile, params);
                }
            }
        }

    }

    /**
     * Kept as a field so the asynchronous callbacks read the count set by the save that is
     * running.
     */
    int imageCount = 0;
    /**
     * Edit save, confirmed through code 219. It builds the same fields and photo map as
     * saveCaoGao, but always sends the id and type "2", and uploads through the edit presenter,
     * whose reply comes back under editTag.
     */
    @RxSubscribe(code = 219, observeOnThread = EventThread.MAIN)
    public void saveEdit(String string) {
        leftButton.setEnabled(false);
        rightButton.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        //拼接上传的数据
        params.put("id",lotteryId);
        params.put("prize_name",prizeNameEt.getText().toString().trim());
        params.put("prize_number",prizeNumEt.getText().toString().trim());
        params.put("prize_type",""+prizeType);
        params.put("is_show",isShowOn?"1":"0");
        if (prizeType==1){
            params.put("prize_time",timeTv.getText().toString().trim());
        }else if (prizeType ==2){
            params.put("full_count",fullCountEt.getText().toString().trim());
        }
        params.put("goods_introduction",introduceEt.getText().toString().trim());
        if (!TextUtils.isEmpty(remarkEt.getText().toString().trim())){
            params.put("goods_remark",remarkEt.getText().toString().trim());
        }
        params.put("type","2");
        if (isPeopleOn){
            params.put("prize_luser_id",winnerIds);
        }
        // Same count rule as the draft save: a trailing placeholder is not uploaded.
        imageCount = imageList.size();
        if (TextUtils.isEmpty(imageList.get(imageCount-1).getOriginalPath())
                && TextUtils.isEmpty(imageList.get(imageCount-1).getCompressPath())){
            imageCount --;
        }
        final Map<String,File> imageMap = new HashMap<>();
        for (int i = 0; i < imageCount; i++) {
            final String key = "imgage"+Integer.toString(i+1);
            String path = imageList.get(i).getOriginalPath();

            if (TextUtils.isEmpty(path)) {
                path= imageList.get(i).getCompressPath();
            }
            if (TextUtils.isEmpty(path)){
                continue;
            }
            if (path.startsWith("http")){
                Observable.just(path)
                        .map(new Function<String, File>() {
                            @Override
                            public File apply(String s) {
                                File myCacheFile = ImageLoader.getInstance().getCacheFile(s);
                                if (myCacheFile==null){
                                    myCacheFile =new File("");
                                }
                                return myCacheFile;
                            }
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File model) {
                                if (model != null && model.exists()) {
                                    imageMap.put(key,model);
                                    // The edit request goes out once the last expected photo is in
                                    // the map.
                                    if (imageMap.size() == imageCount) {
                                        leftButton.setEnabled(true);
                                        rightButton.setEnabled(true);
                                        editPresenter.editLottery(imageMap, coverFile, params);
                                    }
                                } else {
                                    leftButton.setEnabled(true);
                                    rightButton.setEnabled(true);
                                    dismissLoading();
                                    showToast(R.string.base_info_error_img_hint2);
                                }
                            }
                        });
            }else {
                imageMap.put(key,new File(path));
                if (imageMap.size() == imageCount) {
                    leftButton.setEnabled(true);
                    rightButton.setEnabled(true);
                    editPresenter.editLottery(imageMap, coverFile, params);
                }
            }

        }

    }

    /**
     * New publish, confirmed through code 220. It sends no id and type "2", builds the photo map
     * as the other saves do, and uploads through the release presenter, whose reply posts 217 and
     * closes the screen.
     */
    @RxSubscribe(code = 220, observeOnThread = EventThread.MAIN)
    public void saveNew(String string) {
        leftButton.setEnabled(false);
        rightButton.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        //拼接上传的数据
        params.put("prize_name",prizeNameEt.getText().toString().trim());
        params.put("prize_number",prizeNumEt.getText().toString().trim());
        params.put("prize_type",""+prizeType);
        params.put("is_show",isShowOn?"1":"0");
        if (prizeType==1){
            params.put("prize_time",timeTv.getText().toString().trim());
        }else if (prizeType ==2){
            params.put("full_count",fullCountEt.getText().toString().trim());
        }
        params.put("goods_introduction",introduceEt.getText().toString().trim());
        if (!TextUtils.isEmpty(remarkEt.getText().toString().trim())){
            params.put("goods_remark",remarkEt.getText().toString().trim());
        }
        params.put("type","2");
        if (isPeopleOn){
            params.put("prize_luser_id",winnerIds);
        }
        // Same count rule as the other saves: a trailing placeholder is not uploaded.
        imageCount = imageList.size();
        if (TextUtils.isEmpty(imageList.get(imageCount-1).getOriginalPath())
                && TextUtils.isEmpty(imageList.get(imageCount-1).getCompressPath())){
            imageCount --;
        }
        final Map<String,File> imageMap = new HashMap<>();
        for (int i = 0; i < imageCount; i++) {
            final String key = "imgage"+Integer.toString(i+1);
            String path = imageList.get(i).getOriginalPath();
            if (TextUtils.isEmpty(path)) {
                path= imageList.get(i).getCompressPath();
            }
            if (TextUtils.isEmpty(path)){
                continue;
            }

            if (path.startsWith("http")){
                Observable.just(path)
                        .map(new Function<String, File>() {
                            @Override
                            public File apply(String s) {
                                File myCacheFile = ImageLoader.getInstance().getCacheFile(s);
                                if (myCacheFile==null){
                                    myCacheFile =new File("");
                                }
                                return myCacheFile;
                            }
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File model) {
                                if (model != null && model.exists()) {
                                    imageMap.put(key,model);
                                    // The release request goes out once every expected photo has
                                    // resolved to a file.
                                    if (imageMap.size() == imageCount) {
                                        leftButton.setEnabled(true);
                                        rightButton.setEnabled(true);
                                        releasePresenter.releaseLottery(imageMap, coverFile, params);
                                    }
                                } else {
                                    leftButton.setEnabled(true);
                                    rightButton.setEnabled(true);
                                    dismissLoading();
                                    showToast(R.string.base_info_error_img_hint2);
                                }
                            }
                        });
            }else {
                // Local photos are added directly and can trigger the upload inside the loop when
                // they complete the set.
                imageMap.put(key,new File(path));
                if (imageMap.size() == imageCount) {
                    leftButton.setEnabled(true);
                    rightButton.setEnabled(true);
                    releasePresenter.releaseLottery(imageMap, coverFile, params);
                }
            }
        }


    }


}
