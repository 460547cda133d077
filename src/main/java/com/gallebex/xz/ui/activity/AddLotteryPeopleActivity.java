/*
 * Form screen that creates or edits a lottery winner: avatar, nickname, recipient name, phone,
 * region and detail address, sent through one of two presenters. Avatar picking runs as a chain of
 * RxBus events. Tapping the avatar asks for permissions and gets the answer on code 238. That
 * opens a chooser which reports camera or gallery on code 209, and PhotoHelper delivers the picked
 * image or an error on code 208. The region picker is fed from CityDataManager groups, and the
 * chosen city id is kept in areaId for submission, while a successful request posts code 207 and
 * closes the screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.gallebex.xz.R;
import com.gallebex.xz.bean.City;
import com.gallebex.xz.bean.LotteryPeople;
import com.gallebex.xz.core.city.CityDataManager;
import com.gallebex.xz.presenter.AddLotteryUserPresenter;
import com.gallebex.xz.presenter.EditLotteryUserPresenter;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.dialog.ConfirmDialog;
import com.gallebex.xz.dialog.PhotoPickDialog;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.util.ImageLoader;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ImageChooserUtils;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.widget.PublicTitle;
import com.gallebex.xz.ui.view.PhotoHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TResult;

public class AddLotteryPeopleActivity extends BaseActivity2{

    ImageView headIv;
    EditText nicknameEt;
    EditText nameEt;
    EditText phoneEt;

    TextView addressDetailEt;
    TextView addressTv;
    TextView saveTv;
    PublicTitle titleBar;
    RelativeLayout headRl;
    TextView headTv;

    /**
     * Runs the take-photo flow and needs the activity's saved state, activity results and
     * permission results, which the overrides at the end forward to it.
     */
    PhotoHelper takePhotoHelper;
    /**
     * Compressed image picked in this session, null until getPhotoSuc runs; add mode requires it,
     * while edit mode falls back to the cached copy of the stored head image.
     */
    private File headFile;

    private PhotoPickDialog photoPickDialog;

    EditLotteryUserPresenter editPresenter;
    /**
     * Given to the presenter and handed back as methodId in the request callbacks, so
     * onRequestSuccess can tell an edit from an add.
     */
    String editPresenterTag = "EditLotteryUserPresenter";

    AddLotteryUserPresenter addPresenter;
    String addPresenterTag = "AddLotteryUserPresenter";

    boolean isEdit;
    LotteryPeople lotteryPeople;
    /**
     * City id sent as areaid; written by the picker's selection or, in edit mode, taken from the
     * stored record in fillForm.
     */
    String areaId;

    /**
     * Built together with provinceNames and cityNames in loadCityData, so an index pair from the
     * picker addresses the same province and city in the object lists and the name lists.
     */
    List<City> provinces = new ArrayList<>();
    List<List<City>> cities = new ArrayList<>();
    private OptionsPickerView cityPickerView;

    /**
     * Last chosen or restored names; what is submitted is the visible text in addressTv, not these
     * fields.
     */
    private String cityName, provinceName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_lottery_people;
    }

    @Override
    protected int getStatusBarType() {
        return 0;
    }

    /**
     * Reads the mode and the record to edit from the launching intent; setTitleTv and fillForm use
     * views found in initView, so that method must already have run.
     */
    @Override
    public void initData() {
        Intent mIntent = getIntent();
        isEdit = mIntent.getBooleanExtra("isEdit", false);
        lotteryPeople = (LotteryPeople) mIntent.getSerializableExtra("lotteryPeople");
        // Loaded up front so the first tap on the address field can open the picker at once.
        loadCityData();
        if (isEdit) {
            titleBar.setTitleTv("编辑中奖人");
            fillForm();
        } else {
            titleBar.setTitleTv("添加中奖人");

        }

        editPresenter = new EditLotteryUserPresenter(editPresenterTag, this);
        addPresenter = new AddLotteryUserPresenter(addPresenterTag, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration lets the @RxSubscribe methods below receive events; onDestroy undoes it.
        RxBus.getDefault().register(this);
        takePhotoHelper = new PhotoHelper(this);
        takePhotoHelper.onCreate(savedInstanceState);
        // PhotoHelper posts its result under this code, which is the code getPhotoSuc and
        // getPhotoFaile subscribe to.
        takePhotoHelper.setEventCode(208);
        headIv = findViewById(R.id.head_iv);
        nicknameEt = findViewById(R.id.nickname_et);
        nameEt = findViewById(R.id.name_et);
        phoneEt = findViewById(R.id.phone_et);
        addressDetailEt = findViewById(R.id.address_detail_et);
        addressTv = findViewById(R.id.address_tv);
        saveTv = findViewById(R.id.save_tv);
        titleBar = findViewById(R.id.public_title_fl);
        headRl = findViewById(R.id.head_rl);
        headTv = findViewById(R.id.head_tv);
        ShapeUtils.setGradientBackground(saveTv, 0, 0, 50, 0, R.color.color_f40a5c, R.color.color_e13939,
                R.color.color_ee3838, GradientDrawable.Orientation.LEFT_RIGHT);
        ShapeUtils.setCornerGradientBackground(headTv, 0, 0, 0.0F, 0.0F, 10.0F, 10.0F, R.color.color_50000000,
                R.color.color_50000000, R.color.color_50000000, GradientDrawable.Orientation.LEFT_RIGHT);
    }



    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(titleBar.getRightTv(), this);
        ClickUtils.bindThrottleClick(saveTv, this);
        ClickUtils.bindThrottleClick(addressTv, this);
        ClickUtils.bindThrottleClick(headRl, this);
    }

    @Override
    public void onViewClick(View v, Object obj) {
        switch (v.getId()) {
            case R.id.public_title_left: {
                finish();
            }
            break;
            case R.id.head_rl: {
                // Code 238 must match the @RxSubscribe code on write_neicun_permission2, which
                // receives the permission result.
                ImageChooserUtils.requestPermission(AddLotteryPeopleActivity.this, 238);
            }
            break;
            case R.id.address_tv: {
                // With no city data yet this tap only retries the load, and the user has to tap
                // again to see the picker.
                if (provinces == null || provinces.isEmpty() || cities == null || cities.isEmpty())
                    loadCityData();
                else {
                    // A new picker is built on every tap; addressTv is passed to show so it comes
                    // back as v in onOptionsSelect, which writes the region text into it.
                    showCityPicker();
                    cityPickerView.show(addressTv);
                }
            }
            break;
            case R.id.save_tv: {
                // Edit mode checks the stored image URL rather than headFile, because the existing
                // avatar can be resubmitted without picking a new one.
                if (isEdit) {
                    if (TextUtils.isEmpty(lotteryPeople.getHead_img())) {
                        ToastUtil.show("请选择头像");
                        return;
                    }
                } else {
                    if (headFile == null || !headFile.exists()) {
                        ToastUtil.show("请选择头像");
                        return;
                    }
                }
                // Fields are checked in form order and the first empty one stops the save with its
                // own toast.
                if (TextUtils.isEmpty(nicknameEt.getText().toString().trim())) {
                    ToastUtil.show("请输入昵称");
                    return;
                }
                if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
                    ToastUtil.show("请输入收件人姓名");
                    return;
                }
                if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
                    ToastUtil.show("请输入收件人手机号码");
                    return;
                }
                if (TextUtils.isEmpty(addressTv.getText().toString().trim())) {
                    ToastUtil.show("请选择收件人所在地区");
                    return;
                }
                if (TextUtils.isEmpty(addressDetailEt.getText().toString().trim())) {
                    ToastUtil.show("请输入收件人详细地址");
                    return;
                }
                if (isEdit) {
                    if (lotteryPeople == null) return;
                /*
                *恢复中奖人网络图片为file对象
                 */
                    Observable.just(lotteryPeople.getHead_img())
                            .map(new Function<String, File>() {
                                @Override
                                public File apply(String imageUrl) throws Exception {
                                    // A freshly picked file wins; otherwise the image already
                                    // cached for the stored URL is reused, because the edit
                                    // presenter takes a File. subscribeOn moves this lookup to a
                                    // new thread and the result comes back on the main thread.
                                    File file = headFile != null ? headFile : ImageLoader.getInstance().getCacheFile(imageUrl);
                                    // RxJava 2 rejects null from map, so a missing cache file
                                    // becomes a File object and the subscriber decides by
                                    // exists().
                                    return file == null ? new File("") : file;
                                }
                            })
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(this.<File>bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new Consumer<File>() {
                                @Override
                                public void accept(File file) throws Exception {
                                    // Only an existing file is submitted; otherwise loading is
                                    // dismissed and an image-error toast shown. bindUntilEvent
                                    // drops the result if the activity is destroyed first.
                                    if (null != file && file.exists()) {
                                        Map<String, String> params = new HashMap<>();
                                        params.put("id", lotteryPeople.getId());
                                        params.put("areaid", areaId);

                                        params.put("phone", phoneEt.getText().toString().trim());
                                        params.put("receive_name", nameEt.getText().toString().trim());
                                        params.put("nickname", nicknameEt.getText().toString().trim());
                                        // Region text and detail are joined into one address
                                        // string, so region text R and detail D are sent as RD;
                                        // fillForm reverses this by removing the region text.
                                        params.put("address", addressTv.getText().toString().trim() + addressDetailEt.getText().toString().trim());
                                        editPresenter.submit(file, params);
                                    } else {
                                        dismissLoading();
                                        AddLotteryPeopleActivity.this.showToast(R.string.base_info_error_img_hint);
                                    }
                                }
                            });
                } else {
                    // Add mode sends the same fields without an id, with headFile already checked
                    // to exist.
                    Map<String, String> params = new HashMap<>();
                    params.put("phone", phoneEt.getText().toString().trim());
                    params.put("areaid", areaId);
                    params.put("receive_name", nameEt.getText().toString().trim());
                    params.put("nickname", nicknameEt.getText().toString().trim());
                    params.put("address", addressTv.getText().toString().trim() + addressDetailEt.getText().toString().trim());
                    addPresenter.submit(headFile, params);
                }
            }
            break;
        }
    }

    /**
     * Turns the grouped city data into the picker's name lists and its object lists. Example:
     * groups [[P1, P2], [A, B], [C]] give provinceNames [P1, P2] and cityNames [[A, B], [C]], and
     * once the province group is removed, provinces [P1, P2] and cities [[A, B], [C]].
     */
    private void loadCityData() {
        List<List<City>> list = CityDataManager.getInstance().getCityGroups();
        /*
        第一个集合中存的是省份的对象集合;其他的集合对应一个省份中的城市对象集合,依照省份顺序
         */
        if (list.size() > 0) {
            for (int i = 0; i < list.get(0).size(); i++) {
                //获取省份列表
                provinceNames.add(list.get(0).get(i).getCityName());
            }
            List<String> provinceCityNames = new ArrayList<>();
            for (int i = 1; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).size(); j++) {
                    provinceCityNames.add(list.get(i).get(j).getCityName());
                    // A province's name list is stored only after its last city is added, and then
                    // a fresh list starts for the next group.
                    if (j == list.get(i).size()-1) {
                        cityNames.add(provinceCityNames);
                        provinceCityNames = new ArrayList<>();
                    }
                }
            }
        }

        //加载所有省份及城市
        if (!list.isEmpty()) {
            provinces.clear();
            provinces.addAll(list.get(0));
            // Dropping the first group leaves only the per-province city groups, so cities.get(i)
            // lines up with provinces.get(i).
            list.remove(0);
            cities.clear();
            cities.addAll(list);
        }
    }

    List<String> provinceNames = new ArrayList<>();
    List<List<String>> cityNames = new ArrayList<>();

    /*
    选择所在城市
     */
    private void showCityPicker() {
        // The picker's first two indices choose a province and one of its cities, and the same
        // pair indexes provinces and cities here.
        cityPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the city id is kept for submission; the province appears only in the
                // displayed text.
                areaId = cities.get(options1).get(option2).getCityId() + "";
                TextView textView = (TextView) v;
                provinceName = provinces.get(options1).getCityName();
                cityName = cities.get(options1).get(option2).getCityName();

                textView.setText(ActivityUtils.formatString(R.string.invitation_intr2,
                        provinces.get(options1).getCityName(),
                        cities.get(options1).get(option2).getCityName()));
            }
        })
                .setTitleText(getString(R.string.base_info_city))
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.LTGRAY)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000)
                .build();

        // The picker shows the name lists; the object lists are read only when a selection is
        // made.
        cityPickerView.setPicker(provinceNames, cityNames);
    }

    private void fillForm() {

        // Rebuilds the region from the stored area id. The id finds the city, and its parent id
        // finds the province; when no parent is found, the city name fills both parts.
        areaId = lotteryPeople.getAreaid()+"";

        /*
        区域id转名称:地级市名.

         */
        List<City> regionList = CityDataManager.getInstance().findById(areaId);
        if (regionList != null && regionList.size() > 0) {
            cityName = regionList.get(0).getCityName();
            /*
            二级地区id转名称:省名
             */
            List<City> provinceList = CityDataManager.getInstance().findById(regionList.get(0).getParentId() + "");
            if (provinceList != null && provinceList.size() > 0) {
                provinceName = provinceList.get(0).getCityName();
            } else {
                provinceName = cityName;
            }
            addressTv.setText(ActivityUtils.formatString(R.string.invitation_intr2, provinceName, cityName));
        }
        // Removes the region text, formatted the same way as on save, from the stored full address
        // so only the detail part is left to edit.
        addressDetailEt.setText(lotteryPeople.getAddress().replace(addressTv.getText(), ""));

        /*
        加载头像,带占位色
         */
        ImageLoader.getInstance().loadRoundImage(headIv, lotteryPeople.getHead_img(), R.color.color_f5f5f5, 10);
        nameEt.setText(lotteryPeople.getReceive_name());
        nicknameEt.setText(lotteryPeople.getNickname());
        phoneEt.setText(lotteryPeople.getPhone());
    }

    /*
    通过相机或本地图片拍照事件
     */
    @RxSubscribe(code = 208, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult photoResult) {
        // Keeps the compressed output, which is the file later uploaded, and previews it rounded
        // with headimg as placeholder.
        headFile = new File(photoResult.getImage().getCompressPath());
        ImageLoader.getInstance().loadRoundImageFile(headIv, headFile, R.mipmap.headimg, 10);
    }

    /**
     * Shares code 208 with getPhotoSuc and differs only in taking a String, the failure message
     * shown as a toast.
     */
    @RxSubscribe(code = 208, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String msgId) {
        ToastUtil.show(msgId);
    }

    /*
    选中照片,使用相机还是本地图库
     */
    @RxSubscribe(code = 209, observeOnThread = EventThread.MAIN)
    public void takeResult(int position) {
        // Camera output goes to a timestamped PNG under the external cache temp folder, and its
        // parent directory is created first. The Uri is used only by the camera branch.
        File file = new File(getExternalCacheDir(), "/temp/" + System.currentTimeMillis() + ".png");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compression is configured before either source starts, because getPhotoSuc reads the
        // compressed path.
        takePhotoHelper.setCompressSize(200);
        takePhotoHelper.configCompress();
        if (position == 0) { //拍照
            takePhotoHelper.takeFromCamera(imageUri);
        } else if (position == 1) {//本地图库
            takePhotoHelper.takeFromGallery(1);
        }
    }

    /*
    拥有读写内存权限之后
     */
    @RxSubscribe(code = 238, observeOnThread = EventThread.MAIN)
    public void write_neicun_permission2(String permission) {
        if ("1".equals(permission)) {//全部授权成功
            // The chooser is created once and reused, and isShowing prevents a second show while
            // it is open; its code 209 routes the choice to takeResult.
            if (photoPickDialog == null) {
                photoPickDialog = new PhotoPickDialog(this, 209,
                        true, false, "");
                photoPickDialog.show();
            } else {
                if (!photoPickDialog.isShowing())
                    photoPickDialog.show();
            }
        } else {
            // On refusal a confirm dialog with code 235 and tag "2" offers to open the settings.
            showConfirmDialog(235, "相册跟相机权限被拒绝,是否去设置",
                    getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2");
        }
    }

    public void showConfirmDialog(int methodId, String info, String leftButton,
                                  String rightButton, Object obj) {
        ConfirmDialog dialog = new ConfirmDialog(this, methodId, 0, info, leftButton, rightButton, false);
        dialog.setCancelable(true);
        dialog.setTag(obj);
        dialog.show();
    }

    @Override
    public void onRequestStart(String methodId) {
        // Shown for each presenter request; onRequestEnd dismisses it, and so does the
        // failed-image branch of save, which never reaches a presenter.
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestFail(String methodId, String type, String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onRequestSuccess(String methodId, Object obj) {
        // Both outcomes post code 207 so the previous screen can reload its list, then close this
        // one.
        if (TextUtils.equals(methodId, editPresenterTag)) {//编辑中奖人成功后,发通知跳回上一页面刷新列表
            RxBus.getDefault().post(207,"");
            ToastUtil.show("修改成功");
            finish();
        } else if (TextUtils.equals(methodId, addPresenterTag)) {//添加中奖人成功
            RxBus.getDefault().post(207,"");
            ToastUtil.show("添加成功");
            finish();
        }
    }

    @Override
    public void onRequestEnd(String methodId) {
        dismissLoading();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Forwarded so PhotoHelper can restore its state if the activity is recreated during
        // camera or gallery use.
        takePhotoHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results arrive here, and PhotoHelper turns them into the code 208
        // event.
        takePhotoHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        takePhotoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView, so a destroyed activity gets no further
        // events.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
