/*
 * Shows the current user's avatar and nickname and submits each change right away through
 * PrefectPresenter. A photo picked through the permission (236), pick dialog (21) and PhotoHelper
 * result (20) chain is uploaded as soon as it arrives. A nickname edited in EditUserInfoActivity
 * comes back on code 158 and is uploaded too. The save action uploads the new photo or, lacking
 * one, downloads the current avatar URL first. Any successful submit or upload triggers a
 * user-detail fetch, whose result replaces the app-wide user, posts code 32 and redraws the
 * screen.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.gallebex.xz.R;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.presenter.UploadUserPhotoPresenter;
import com.gallebex.xz.presenter.UserDetailPresenter;
import com.gallebex.xz.presenter.PrefectPresenter;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.dialog.ConfirmDialog;
import com.gallebex.xz.dialog.PhotoPickDialog;
import com.gallebex.xz.util.ImageChooserUtils;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ImageLoader;
import com.gallebex.xz.util.SpUtil;
import com.gallebex.xz.ui.view.PhotoHelper;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.widget.PublicTitle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.devio.takephoto.model.TResult;

public class PerfectUserInfoNewActivity extends BaseActivity2 {

    PublicTitle titleBar;

    ImageView headView;

    TextView nameView;

    UploadUserPhotoPresenter uploadPhotoPresenter;

    String uploadPhotoTag = "UploadUserPhotoPresenter";

    PhotoHelper photoHelper;//拍照

    /**
     * Set by getPhotoSuc; when it exists, the save action uploads it instead of downloading the
     * current avatar.
     */
    private File photoFile;

    /**
     * Starts as the app-wide user from initView and is replaced by each user-detail response;
     * showUserInfo reads it.
     */
    private UserInfo userInfo;

    private PhotoPickDialog permissionDialog;

    PrefectPresenter prefectPresenter;

    /**
     * Each tag string lets onRequestSuccess tell which presenter finished.
     */
    String prefectTag = "prefect";

    UserDetailPresenter userDetailPresenter;

    String userDetailTag = "userDetailTag";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_userinfo_new;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    public void onViewClick(View v, Object obj) {
        switch (v.getId()) {
            case R.id.public_title_right:   //保存
                Map<String, File> fileMap = new HashMap<>();
                Map<String, String> extMap = new HashMap<>();
                String headUrl = userInfo.getHeadImg();
                // A freshly picked photo is sent at once with an empty field map; no download is
                // needed.
                if (photoFile != null && photoFile.exists()) {
                    fileMap.put("image", photoFile);
                    prefectPresenter.submit(fileMap, extMap);
                } else {
                    //未选新头像时，先下载原网络头像再提交
                    if (headUrl.startsWith("http"))
                    Observable.just(headUrl)
                            .map(new Function<String, File>() {
                                @Override
                                public File apply(String url) throws Exception {
                                    // Runs on a new thread. A failed download becomes File(""),
                                    // which does not exist, so the consumer below takes its error
                                    // branch instead of receiving null.
                                    File file = ImageLoader.getInstance().downloadImage(url);
                                    if (file == null)
                                        return new File("");
                                    return file;
                                }
                            }).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(PerfectUserInfoNewActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new Consumer<File>() {
                                @Override
                                public void accept(File file) throws Exception {
                                    // Runs on the main thread and is dropped if the activity is
                                    // destroyed first, because of the DESTROY binding above.
                                    if (file != null && file.exists()) {
                                        fileMap.put("image", file);
                                        prefectPresenter.submit(fileMap, extMap);
                                    } else {
                                        // Closes any loading dialog and re-enables the right title
                                        // text so the user can try saving again.
                                        dismissLoadingDialog();
                                        showToast(R.string.base_info_error_img_hint);
                                        titleBar.getRightTv().setEnabled(true);
                                    }
                                }
                            });
                    else {
                        // An avatar URL that does not start with "http" cannot be downloaded, so
                        // the same image error is shown.
                        showToast(R.string.base_info_error_img_hint);
                        titleBar.getRightTv().setEnabled(true);
                    }
                }
                break;
            case R.id.name_tv:  //用户名
                // The edited name does not return through onActivityResult. The extra rxCode 158
                // matches editName's subscription, and "maxLengh" caps the name at 8.
                Intent editNameIntent = new Intent(this, EditUserInfoActivity.class);
                editNameIntent.putExtra("type", 0);
                editNameIntent.putExtra("maxLengh", 8);
                editNameIntent.putExtra("rxCode", 158);  //昵称修改回传标识
                editNameIntent.putExtra("content", nameView.getText().toString().trim());
                startActivity(editNameIntent);
                break;
            case R.id.head_iv:  //头像
                // 236 matches the RxBus code that write_neicun_permission2 subscribes to, which
                // receives the permission outcome.
                ImageChooserUtils.checkPermission(this, 236);
                break;
            case R.id.public_title_left:    //返回
                finish();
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
        // prefectPresenter is created in initView; these two serve the photo upload and the
        // user-detail refresh.
        uploadPhotoPresenter = new UploadUserPhotoPresenter(uploadPhotoTag, this);
        userDetailPresenter = new UserDetailPresenter(userDetailTag, this);
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(titleBar.getLeftIv(), this);
        ClickUtils.setOnClick(nameView, this);
        ClickUtils.setOnClick(headView, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results must reach PhotoHelper, or no code 20 event is posted.
        photoHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Balances the register call in initView.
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
        // Lets PhotoHelper keep its pending pick state across recreation.
        photoHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        headView = findViewById(R.id.head_iv);
        nameView = findViewById(R.id.name_tv);
        titleBar.init();
        titleBar.setTitleTv("编辑资料");
        photoHelper = new PhotoHelper(this);
        photoHelper.onCreate(savedInstanceState);
        photoHelper.setCompressSize(20);
        // showUserInfo below reads this, so the app-wide user must already be set when the screen
        // opens.
        userInfo = AMTApplication.getUserInfo();
        prefectPresenter = new PrefectPresenter(prefectTag, this);
        RxBus.getDefault().register(this);
        showUserInfo();
    }

    @Override
    public void onRequestSuccess(String tag, Object obj) {
        // A successful submit or photo upload does not use the response body. It refetches the
        // user by id, passing coordinates stored in SpUtil, which default to "".
        if (TextUtils.equals(prefectTag, tag)) {
            //上传完资料直接重新获取用户信息
            userDetailPresenter.getUserDetail(false, AMTApplication.getUserInfo().getUserId(), (String) SpUtil.get("SEL_KEY_LON", ""), (String) SpUtil.get("SEL_KEY_LAT", ""));
        } else if (TextUtils.equals(uploadPhotoTag, tag)) {
            userDetailPresenter.getUserDetail(false, AMTApplication.getUserInfo().getUserId(), (String) SpUtil.get("SEL_KEY_LON", ""), (String) SpUtil.get("SEL_KEY_LAT", ""));
        } else if (TextUtils.equals(userDetailTag, tag)) {
            // The fresh user replaces both the local copy and the app-wide one, and code 32 is
            // posted with an empty payload before the screen is redrawn.
            userInfo = (UserInfo) obj;
            AMTApplication.setUserInfo(userInfo);
            RxBus.getDefault().post(32, "");
            showUserInfo();
        }
    }

    private void showUserInfo() {
        // The avatar loads from the current headImg URL with corner radius 10 and the default head
        // image as placeholder.
        ImageLoader.getInstance().loadRoundImage(headView, userInfo.getHeadImg(), R.mipmap.headimg,10);
        nameView.setText(userInfo.getNickName());
    }

    @RxSubscribe(code = 20, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        // The new photo is shown and uploaded at once with a null field map; success leads to a
        // detail refresh through onRequestSuccess.
        photoFile = new File(result.getImage().getCompressPath());
        ImageLoader.getInstance().loadRoundImage(headView, photoFile, R.mipmap.headimg,10);
        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("image", photoFile);
        prefectPresenter.submit(fileMap, null);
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
        // for the rxCode handler.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, rxCode, 0, text, cancelText, confirmText, false);
        confirmDialog.setCancelOutside(true);
        confirmDialog.setData(obj);
        confirmDialog.showDialog();
    }

    @RxSubscribe(code = 158, observeOnThread = EventThread.MAIN)
    public void editName(String name) {
        // The label changes before the server answers. After a successful submit, the detail
        // refresh redraws it with the name the server returns.
        nameView.setText(name);
        Map<String, String> extMap = new HashMap<>();
        extMap.put("nickname",name);
        // Only the nickname is sent, with a null file map, so the avatar is not re-uploaded.
        prefectPresenter.submit(null,extMap);

    }
}
