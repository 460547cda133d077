/*
 * Lists the user's shipping addresses loaded through AddressPresenter, switching between the list
 * and an empty view. When opened with isOrder set, tapping a row returns that AddressBean as the
 * activity result and closes; otherwise rows only offer editing. Adding and editing open
 * EditAddressActivity, and the list reloads whenever RxBus posts code 31.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.adapter.AddressAdapter;
import com.gallebex.xz.bean.AddressBean;
import com.gallebex.xz.presenter.AddressPresenter;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.widget.PublicTitle;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity2{
    PublicTitle titleBar;
    RecyclerView addressRv;
    AddressAdapter adapter;
    TextView emptyTv;
    RelativeLayout emptyLayout;

    /**
     * Replaced wholesale by each non-empty result.
     */
    List<AddressBean> addressList = new ArrayList<>();

    AddressPresenter presenter;
    String addressTag = "getAddressTag";

    boolean isOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected int getStatusBarType() {
        return 0;
    }

    @Override
    public void initData() {

        // Registered here and unregistered in onDestroy so refreshAddress receives code 31.
        RxBus.getDefault().register(this);

        Intent mIntent = getIntent();
        isOrder = mIntent.getBooleanExtra("isOrder", false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        addressRv = findViewById(R.id.address_rv);
        emptyTv = findViewById(R.id.public_empty_view);
        emptyLayout = findViewById(R.id.public_empty_view_rl);
        emptyTv.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        titleBar.setTitleTv("我的收货地址");
        titleBar.getRightTv().setText("添加新地址");
        adapter = new AddressAdapter(this, this);
        addressRv.setLayoutManager(new LinearLayoutManager(this));
        addressRv.setAdapter(adapter);

        // Both this and refreshAddress create the presenter only if it is absent, so one instance
        // serves the tag.
        if (presenter == null)
            presenter = new AddressPresenter(addressTag, this);
        presenter.getAddressList();
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(titleBar.getRightTv(), this);
    }

    @Override
    public void onViewClick(View v, Object obj) {
        int id = v.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.public_title_right) {//新增地址
            // Started without extras, unlike the edit branch, which passes the bean and isEdit.
            ActivityUtils.startActivity(this, EditAddressActivity.class, false);
        } else if (id == R.id.rl) {
            AddressBean bean = (AddressBean) obj;
            // A row tap matters only when picking for an order: the launching intent is reused as
            // the result with the bean under "address", and RESULT_OK goes back to the caller.
            // Without isOrder the tap does nothing.
            if (isOrder) {
                Intent intent = getIntent();
                intent.putExtra("address", bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == R.id.edit_tv) {
            AddressBean bean = (AddressBean) obj;
            Intent mIntent = new Intent(this, EditAddressActivity.class);
            mIntent.putExtra("addressBean", bean);
            mIntent.putExtra("isEdit", true);
            startActivity(mIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);

    }

    @Override
    public void onRequestStart(String methodId) {
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestFail(String methodId, String type, String msg) {
        // Only the list request is handled, and a failure shows the empty view as well as the
        // message.
        if (TextUtils.equals(methodId, addressTag)) {
            showEmptyView();
            ToastUtil.show(msg);
        }
    }

    @Override
    public void onRequestSuccess(String methodId, Object obj) {
        if (TextUtils.equals(methodId, addressTag)) {
            List<AddressBean> list = (List<AddressBean>) obj;
            // Null or empty hides the list without clearing the adapter, which keeps any earlier
            // rows behind the empty view.
            if (list == null || list.isEmpty()) {
                showEmptyView();
            } else {
                addressList = list;
                showList();
                adapter.setList(addressList);
            }
        }
    }

    @Override
    public void onRequestEnd(String methodId) {
        dismissLoading();
    }

    /*
    刷新地址列表
     */
    @RxSubscribe(code = 31, observeOnThread = EventThread.MAIN)
    public void refreshAddress(String commanId) {
        // Refetches the whole list each time a code 31 event arrives.
        if (presenter == null) presenter = new AddressPresenter(addressTag, this);
        presenter.getAddressList();
    }

    public void showList() {
        emptyTv.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        addressRv.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        // INVISIBLE keeps the list's layout space while the empty message and icon are shown.
        addressRv.setVisibility(View.INVISIBLE);
        emptyTv.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.wudingdan, 0, 0);
        emptyTv.setText(getString(R.string.no_data));
    }
}
