/*
 * Collects an avatar photo and a nickname, then sends them either as a new registration or as a
 * profile update, chosen by the "is_perfect" intent extra. Tapping the avatar starts a chain of
 * RxBus events. The permission check answers on code 236 and opens the pick dialog. The dialog
 * answers on code 21 and starts camera capture or gallery pick through PhotoHelper. The compressed
 * result arrives on code 20 and is stored in photoFile. Submitting checks the photo and name,
 * calls a presenter, and on success caches the returned user, marks the login in SpUtil and opens
 * MainActivity.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.gallebex.xz.R;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.data.cache.UserInfoCache;
import com.gallebex.xz.presenter.RegisterPresenter;
import com.gallebex.xz.presenter.UpdateUserInfoPresenter;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.dialog.ConfirmDialog;
import com.gallebex.xz.dialog.PhotoPickDialog;
import com.gallebex.xz.util.ImageChooserUtils;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.util.ImageLoader;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.utils.ChannelUtils;
import com.gallebex.xz.util.SpUtil;
import com.gallebex.xz.ui.view.PhotoHelper;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.devio.takephoto.model.TResult;

/**
 * 完善资料
 */
public class PerfectInfoActivity extends BaseActivity2 {

    ImageView headImage;

    EditText nameEdit;

    TextView registerView;

    RegisterPresenter registerPresenter;

    /**
     * Passed to the presenter as its request tag; onRequestSuccess does not compare tags, so both
     * presenters end in the same success handling.
     */
    String registerTag = "RegisterNewPresenter";

    PhotoHelper photoHelper;//拍照

    /**
     * Set only by getPhotoSuc; submitting is refused until this file exists on disk.
     */
    private File photoFile;

    private String phone;

    /**
     * initData overwrites this with the raw extra, so it can become null; the register branch
     * turns null or empty into "".
     */
    private String openId = "";

    /**
     * false sends a full registration through registerPresenter, true sends only nickname and
     * image through updatePresenter.
     */
    boolean isPerfect = false;

    UpdateUserInfoPresenter updatePresenter;

    String presenterTag = "PrefectInfoPresenter";

    private PhotoPickDialog permissionDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_info;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    public void onViewClick(View v, Object obj) {
        switch (v.getId()) {
            case R.id.register_tv:
                // The avatar is checked before the nickname, so with both missing only the avatar
                // hint is shown.
                if (photoFile == null || !photoFile.exists()) {
                    showToast(R.string.edit_userinfo_headimg);
                    return;
                }
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    showToast(R.string.edit_userinfo_nickname);
                    return;
                }
                // Presenters are created lazily on the first valid submit and reused after that.
                if (registerPresenter == null) {
                    registerPresenter = new RegisterPresenter(registerTag, this);
                }
                if (updatePresenter == null) {
                    updatePresenter = new UpdateUserInfoPresenter(presenterTag, this);
                }
                // Blocks repeat taps while the request runs; only onRequestError turns the button
                // back on, because success leaves the screen.
                registerView.setEnabled(false);
                if (isPerfect) {
                    Map<String, File> fileMap = new HashMap<>();
                    Map<String, String> extMap = new HashMap<>();
                    extMap.put("nickname", nameEdit.getText().toString().trim());
                    fileMap.put("image", photoFile);
                    updatePresenter.updateUserInfo(fileMap, extMap);
                } else {
                    Map<String, File> fileMap = new HashMap<>();
                    Map<String, String> extMap = new HashMap<>();
                    extMap.put("phone", phone);
                    extMap.put("nickname", nameEdit.getText().toString().trim());
                    extMap.put("channel_name", ChannelUtils.getChannelName());
                    // getStringExtra returns null when the "openId" extra is absent, so the key is
                    // still sent, holding "".
                    extMap.put("openid", TextUtils.isEmpty(openId) ? "" : openId);
                    fileMap.put("image", photoFile);
                    registerPresenter.register(fileMap, extMap);
                }
                break;
            case R.id.head_iv:  //头像
                // 236 matches the RxBus code that write_neicun_permission2 subscribes to, which
                // receives the permission outcome.
                ImageChooserUtils.checkPermission(this, 236);
                break;
        }
    }

    @Override
    public void onRequestStart(String tag) {
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void onRequestFinish(String tag) {
        dismissLoadingDialog();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        openId = intent.getStringExtra("openId");
        // When the extra is missing the flag defaults to false, which selects the registration
        // branch.
        isPerfect = intent.getBooleanExtra("is_perfect",false);
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(registerView, this);
        ClickUtils.setOnClick(headImage, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results must reach PhotoHelper, or the picked image never comes back
        // as a code 20 event.
        photoHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Balances the register call in initView so the bus no longer delivers events to a
        // destroyed activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        photoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets PhotoHelper keep its pending pick state if the activity is recreated while the
        // camera or gallery is open.
        photoHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration has to happen before any pick starts, or the code 20 and 21 events are
        // missed.
        RxBus.getDefault().register(this);
        headImage = findViewById(R.id.head_iv);
        nameEdit = findViewById(R.id.name_et);
        registerView = findViewById(R.id.register_tv);
        photoHelper = new PhotoHelper(this);
        photoHelper.onCreate(savedInstanceState);
        photoHelper.setCompressSize(20);
        ShapeUtils.setShape(registerView, 0.0F, 0, 50, R.color.color_007aff);
    }

    @Override
    public void onRequestSuccess(String tag, Object obj) {

        // A response that arrives after the activity has begun finishing is ignored, so nothing is
        // cached and no screen is started.
        if (isFinishing()) {
            return;
        }
        UserInfo userInfo = (UserInfo) obj;
        // In the update flow the phone extra may be absent; the phone then comes from the server
        // response, e.g. an empty phone plus a returned mobile means that mobile is stored.
        if (TextUtils.isEmpty(phone)) {
            phone = userInfo.getMobile();
        }
        if (!TextUtils.isEmpty(phone)) {
            SpUtil.put("KEY_MOBILE", phone);
            userInfo.setMobile(phone);
        }
        // The profile is marked complete locally before the user is cached and shared app-wide.
        userInfo.setIs_perfect(1);
        AMTApplication.setUserInfo(userInfo);
        UserInfoCache.getInstance().save(userInfo);
        // The push alias is set only when none is stored, so later logins keep the first user id
        // as the alias.
        if (TextUtils.isEmpty((String) SpUtil.get("KEY_ALIAS", ""))) {
            SpUtil.put("KEY_ALIAS", userInfo.getUserId());
            JPushInterface.setAlias(this, 1, userInfo.getUserId());
        }
        SpUtil.put("KEY_IS_LOGIN", Boolean.TRUE);
        ActivityUtils.startActivity(this, MainActivity.class, true);

    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        ToastUtil.show(msg);
        // Lets the user retry after a failed register or update.
        registerView.setEnabled(true);
    }

    @RxSubscribe(code = 20, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        // Uses the compressed copy that PhotoHelper produced, not the original capture; this is
        // the file that gets uploaded.
        photoFile = new File(result.getImage().getCompressPath());
        ImageLoader.getInstance().loadImage(headImage, photoFile, R.mipmap.headimg);
    }

    @RxSubscribe(code = 20, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String error) {
        ToastUtil.show(error);
    }

    //选择拍照（0）或相册（1）
    @RxSubscribe(code = 21, observeOnThread = EventThread.MAIN)
    public void takeResult(int type) {
        // A millisecond timestamp gives each capture its own file under the external cache's temp
        // folder, whose folder is created on first use.
        File tempFile = new File(getExternalCacheDir(), "/temp/" + System.currentTimeMillis() + ".png");
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        Uri uri = Uri.fromFile(tempFile);
        // Crop and compression are configured again before every pick; the temp Uri is used only
        // for camera capture.
        photoHelper.setCropSize(200);
        photoHelper.configCompress();
        if (type == 0) {
            photoHelper.pickFromCapture(uri);
        } else if (type == 1) {
            photoHelper.pickFromGallery(1);
        }
    }

    @RxSubscribe(code = 236, observeOnThread = EventThread.MAIN)
    public void write_neicun_permission2(String result) {
        // "1" opens the photo-pick dialog, which posts its choice on code 21. Any other value
        // offers a settings prompt instead.
        if ("1".equals(result)) {
            // The pick dialog is built once and reused, and is shown again only when not already
            // visible.
            if (permissionDialog == null) {
                permissionDialog = new PhotoPickDialog(this, 21, true, false, "");
                permissionDialog.showDialog();
            } else {
                if (!permissionDialog.isDialogShowing()) {
                    permissionDialog.showDialog();
                }
            }
        } else {
            showConfirmDialog(235, "相册跟相机权限被拒绝,是否去设置", this.getString(R.string.dialog_cancel), this.getString(R.string.admin_setting), "2");

        }
    }

    /**
     * 显示confrim提示框
     *
     * @param text   提示文字
     */
    public void showConfirmDialog(int rxCode, String text, String cancelText, String confirmText, Object obj) {
        // A new dialog is built on each call; it closes on an outside tap and carries obj as data
        // for whoever handles rxCode.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, rxCode, 0, text, cancelText, confirmText, false);
        confirmDialog.setCancelOutside(true);
        confirmDialog.setData(obj);
        confirmDialog.showDialog();
    }

}
