/*
 * Collects a feedback text and optional photos, then sends them through FeedbackPresenter and
 * closes the screen on success. The images list backs the photo grid and ends with a placeholder
 * TImage with empty paths that acts as the add cell. Tapping that cell asks for permission, with
 * the answer on RxBus code 236. A granted answer opens a pick dialog whose choice arrives on code
 * 63. PhotoHelper then reports picked photos on code 61. Submitting leaves out the trailing
 * placeholder and maps each photo's compressed file to the keys file1, file2 and so on.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.adapter.PhotoAdapter;
import com.gallebex.xz.dialog.ConfirmDialog;
import com.gallebex.xz.dialog.PhotoPickDialog;
import com.gallebex.xz.presenter.FeedbackPresenter;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.ImageChooserUtils;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.view.PhotoHelper;
import com.gallebex.xz.ui.widget.ItemDivider;
import com.gallebex.xz.ui.widget.PublicTitle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class FeedBackActivity extends BaseActivity2 {
    PublicTitle titleBar;
    EditText contentEt;
    TextView subTitleTv;
    RecyclerView photoRecyclerView;
    TextView hintTv;
    FeedbackPresenter feedbackPresenter;
    /**
     * Created in initViews. The activity-result, permission and save-state callbacks all forward
     * to it, so they rely on initViews having already run.
     */
    PhotoHelper takePhotoHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected int getTitleBarHeight() {
        return 0;
    }

    String tag = "feedBack";
    PhotoAdapter photoAdapter;
    /**
     * Photo entries shown by photoAdapter. While there is room for more photos, the last entry is
     * an empty-path placeholder that serves as the add cell.
     */
    List<TImage> images = new ArrayList<>();
    /**
     * Set during submit to the number of real photos to upload: the list size minus a trailing
     * placeholder, if there is one.
     */
    int selectedCount = 0;


    @Override
    public void initData() {
        titleBar.setTitleTv(getString(R.string.admin_feedback));
        titleBar.showBackIcon();
        subTitleTv.setText(R.string.sub_title);
        ShapeUtils.setShape(subTitleTv, 0.0F, 0, 22, R.color.color_40a1ff);
        ActivityUtils.applyTextStyle(subTitleTv, 3, 0);
        feedbackPresenter = new FeedbackPresenter(tag, this);
        photoRecyclerView.setPadding(DensityUtils.dp2px(7.0F), DensityUtils.dp2px(7.0F), DensityUtils.dp2px(7.0F), DensityUtils.dp2px(7.0F));
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        photoRecyclerView.setHasFixedSize(true);
        photoRecyclerView.setLayoutManager(manager);
        ItemDivider itemDivider = new ItemDivider(this, 2, DensityUtils.dp2px(7.0F), ActivityUtils.getColor(R.color.color_ffffff));
        photoRecyclerView.addItemDecoration(itemDivider);
        photoAdapter = new PhotoAdapter(this, this, 5, 4, 0, false);
        photoRecyclerView.setAdapter(photoAdapter);
        // Seeds the grid with the placeholder alone. The click, cancel and submit code all treat a
        // trailing entry with an empty compress path as this cell.
        images.add(TImage.of("", TImage.FromType.OTHER));
        photoAdapter.setData(images, false);
        hintTv.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(subTitleTv, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        takePhotoHelper.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        takePhotoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets the helper write its own state into the bundle that initViews later passes to
        // takePhotoHelper.onCreate.
        takePhotoHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registration lets the code 61, 63 and 236 subscribers below receive events. It is undone
        // in onDestroy.
        RxBus.getDefault().register(this);
        titleBar = findViewById(R.id.public_title_fl);
        contentEt = findViewById(R.id.activity_feedback_et);
        subTitleTv = findViewById(R.id.public_btn_tv);
        photoRecyclerView = findViewById(R.id.activity_feedback_photo);
        hintTv = findViewById(R.id.activity_feedback_hint);
        takePhotoHelper = new PhotoHelper(this);
        takePhotoHelper.onCreate(savedInstanceState);
        // Code 61 matches getPhotoSuc and getPhotoFaile, which both subscribe to it with a TResult
        // or a String payload.
        takePhotoHelper.setResultCode(61);
    }

    @Override
    public void onViewClick(View v, Object tag) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.public_btn_tv:
                //提交表单
                String content = contentEt.getText().toString().trim();
                // The text is required; photos are optional.
                if (TextUtils.isEmpty(content)) {
                    showToast(R.string.feedback_hint);
                    return;
                }
                selectedCount = images.size();
                // A size of one or less means only the placeholder is present, so the else branch
                // submits the text with null files.
                if (selectedCount > 1) {
                    String path=images.get(selectedCount-1).getOriginalPath();
                    // The last entry counts as a photo only if it has an original path or, failing
                    // that, a compress path. Otherwise it is the placeholder and is left out.
                    // Example: [a, b, placeholder] gives selectedCount 2.
                    if (TextUtils.isEmpty(TextUtils.isEmpty(path)?images.get(selectedCount-1).getCompressPath():path)) {
                        selectedCount--;
                    }
                    Map<String, File> map = new HashMap();
                    // Keys run from file1 to fileN in grid order. A photo with no compress path
                    // aborts the whole submit with a toast, so nothing is sent.
                    for (int i = 0; i < selectedCount; i++) {
                        String param = "file" + (i + 1);
                        String images_path = images.get(i).getCompressPath();
                        if (TextUtils.isEmpty(images_path)) {
                            ToastUtil.show("图片有误，请重新上传");
                            return;
                        }
                        map.put(param, new File(images_path));
                        // True only on the final iteration, so submit runs once, after every file
                        // has been added.
                        if (map.size() == selectedCount) {
                            feedbackPresenter.submit(map, content);
                        }
                    }
                } else {
                    feedbackPresenter.submit(null, content);
                }
                break;
            case R.id.public_image_view:
                int p = (int) tag;
                // Only a tap on the trailing placeholder starts picking; taps on real photos do
                // nothing here.
                if (p == images.size() - 1 && TextUtils.isEmpty(images.get(p).getCompressPath())) {
                    ImageChooserUtils.requestPermission(this, 236);
                }
                break;
            case R.id.public_image_view_cancel:
                int position = (int) tag;
                // After the removal, a placeholder is appended unless the list already ends with
                // one. Example: [a, b, c, d] minus b gives [a, c, d], whose last entry has a path,
                // so a placeholder is added. [a, b, placeholder] minus a already ends with one. An
                // emptied list, or one of four or more entries, always gets a new placeholder.
                images.remove(position);
                if (images.size() > 0 && images.size() < 4) {
                    if (!TextUtils.isEmpty(images.get(images.size() - 1).getCompressPath())) {
                        images.add(TImage.of("", TImage.FromType.OTHER));
                    }
                } else {
                    images.add(TImage.of("", TImage.FromType.OTHER));
                }
                photoAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onRequestStart(String action) {
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestFinish(String action) {
        hideLoading();
    }

    @Override
    public void onRequestSuccess(String action, Object data) {
        // Skipped once the activity is finishing. Code 62 is posted with an empty string before
        // this screen closes.
        if (!isFinishing()) {
            RxBus.getDefault().post(62,"");
            showToast(R.string.feedback_suc);
            finish();
        }
    }

    @Override
    public void onRequestError(String action, String errorCode, String error) {
        if (!isFinishing()) {
            showMessage(error);
        }
    }

    @RxSubscribe(code = 61, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        // Each picked image is inserted just before the trailing entry. If that pushes the list
        // past four entries, the last entry is removed. Example: [a, b, c, placeholder] plus d
        // becomes [a, b, c, d, placeholder], which has size 5 and drops to [a, b, c, d].
        for (int i = 0; i < result.getImages().size(); i++) {
            images.add(images.size() - 1, result.getImages().get(i));
        }
        int recordSize = this.images.size();
        if (recordSize > 4) {
            this.images.remove(recordSize - 1);
        }
        photoAdapter.setData(images, false);
    }

    @RxSubscribe(code = 61, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String msg) {
        ToastUtil.show(msg);
    }


    @RxSubscribe(code = 63, observeOnThread = EventThread.MAIN)
    public void takeResult(int type) {
        // A PNG named by the current time, under the external cache's temp directory, receives the
        // camera capture. Its parent directory is created if missing.
        File file = new File(getExternalCacheDir(),"/temp/" + System.currentTimeMillis() + ".png");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // Size and options are applied again before each capture or pick.
        takePhotoHelper.setMaxSize(200);
        takePhotoHelper.applyOptions();
        if (type == 0) {
            takePhotoHelper.takeFromCamera(imageUri);
        } else if (type == 1) {
            // The gallery limit is 5 minus the list size. With the placeholder present, that
            // equals four minus the photos already chosen; for example, [a, placeholder] allows 3.
            takePhotoHelper.pickFromGallery(5 - images.size());
        }
    }
    private PhotoPickDialog permissionDialog;

    @RxSubscribe(code = 236, observeOnThread = EventThread.MAIN)
    public void write_neicun_permission2(String result) {
        // "1" means permission was granted. The pick dialog is built once and reused, and it is
        // not shown again while it is already visible. Its choice comes back on code 63.
        if ("1".equals(result)) {
            if (permissionDialog == null) {
                permissionDialog = new PhotoPickDialog(this, 63, true, false, "");
                permissionDialog.show();
            } else {
                if (!permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
            }
        } else {
            // On refusal, a confirm dialog answering on code 235 with tag "2" offers to open
            // settings.
            showConfirmDialog(235, "相册跟相机权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2");
        }
    }

    /**
     * Builds a new ConfirmDialog on each call; the dialog can be closed by tapping outside it and
     * carries the given tag.
     */
    public void showConfirmDialog(int rxBusCode, String message, String left, String right, Object tag) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, rxBusCode, 0, message, left, right, false);
        confirmDialog.setOutsideCancelable(true);
        confirmDialog.setTag(tag);
        confirmDialog.show();
    }

}
