/*
 * Collects a shipping address and a remark for a lottery entry and submits them. initData reads
 * the lottery id and time from the intent, loads the address list and picks the default entry. The
 * user can instead pick or add an address through AddressActivity or EditAddressActivity, whose
 * result lands in onActivityResult. The chosen address is kept in plain fields that the submit
 * click passes to the lottery presenter, with hasAddress guarding that submit. RxBus events close
 * the page (215) or clear a deleted address (206), so the activity registers in initData and
 * unregisters in onDestroy.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallebex.xz.R;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.bean.AddressBean;
import com.gallebex.xz.bean.PayBean;
import com.gallebex.xz.presenter.AddressPresenter;
import com.gallebex.xz.presenter.UserClickLotteryPresenter;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.dialog.LotteryResultDialog;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.util.ToastUtil;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;
import com.gallebex.xz.ui.widget.PublicTitle;

import java.util.List;

public class JoinLotteryActivity extends BaseActivity2 {
    PublicTitle titleView;
    LinearLayout noAddressLl;
    RelativeLayout hasAddressRl;
    TextView addressTv;
    TextView submitBtn;
    EditText remarkEt;
    TextView nameTv;
    TextView phoneTv;
    AddressPresenter addressPresenter;
    /**
     * Gate for submission: set when a default or picked address is filled in, and cleared when
     * event 206 reports that address deleted.
     */
    boolean hasAddress = false;
    String addressTag = "getAddressTag";
    /**
     * Id of the address on screen, compared in refreshAddress; the area, name, phone and address
     * fields below are what clickLottery sends.
     */
    String addressId;
    String areaId;
    String realName;
    String phone;
    String address;
    String lotteryId;
    String time;
    UserClickLotteryPresenter lotteryPresenter;
    String lotteryTag="UserClickLotteryPresenter";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_lottery;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    public void onItemClick(View view, Object object) {
        switch (view.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.has_address_rl:
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("isOrder", true);
                // Request codes 1234 and 0 are not told apart in onActivityResult; any RESULT_OK
                // result is read the same way.
                this.startActivityForResult(intent, 1234);
                break;
            case R.id.no_address_ll:
                Intent add = new Intent(this, EditAddressActivity.class);
                add.putExtra("isOrder", true);
                this.startActivityForResult(add, 0);
                break;
            case R.id.btn:
               if (!hasAddress) {
                    ToastUtil.show("请先添加收货地址");
                    return;
                }
                // The remark is trimmed both for this check and for the submit, so a remark made
                // only of spaces is rejected.
                if (TextUtils.isEmpty(remarkEt.getText().toString().trim())) {
                    ToastUtil.show("请填写奖品备注");
                    return;
                }
                lotteryPresenter.clickLottery(lotteryId,areaId,realName,phone,address,remarkEt.getText().toString().trim());
                break;
        }
    }
    //关闭页面
    @RxSubscribe(code = 215, observeOnThread = EventThread.MAIN)
    public void close(String hint) {
        this.finish();
    }

    @Override
    public void onRequestStart(String operId) {

    }

    @Override
    public void onRequestEnd(String operId) {

    }

    @Override
    public void onRequestError(String operId, String errorId, String message) {
        ToastUtil.show(message);
    }

    @Override
    public void onRequestSuccess(String operId, Object data) {
        if (TextUtils.equals(operId, addressTag)) {
            List<AddressBean> list = (List<AddressBean>) data;
            // A null or empty list leaves the no-address view showing and hasAddress unchanged.
            if (list == null || list.size() <= 0) {
                noAddressLl.setVisibility(View.VISIBLE);
                hasAddressRl.setVisibility(View.GONE);
                return;
            }
            // The no-address view is shown first and swapped out only when an entry with defaultX
            // "1" is found; if none is found, the user has to pick an address.
            noAddressLl.setVisibility(View.VISIBLE);
            hasAddressRl.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                //默认地址
                if (TextUtils.equals(list.get(i).getDefaultX(), "1")) {
                    hasAddress = true;
                    hasAddressRl.setVisibility(View.VISIBLE);
                    noAddressLl.setVisibility(View.GONE);
                    AddressBean bean = list.get(i);
                    addressId = bean.getId();
                    nameTv.setText(bean.getReal_name());
                    phoneTv.setText(bean.getPhone());
                    addressTv.setText(bean.getAddress());
                    // The area id becomes a string through concatenation, the form clickLottery
                    // takes.
                    areaId=bean.getAreaid()+"";
                    realName=bean.getReal_name();
                    phone=bean.getPhone();
                    address=bean.getAddress();
                    break;
                }
            }
        } else if (TextUtils.equals(operId,lotteryTag)) {
            // A successful entry posts code 217 and shows the result dialog with the time and
            // lottery id taken from the intent.
            RxBus.getDefault().post(217, "");
            LotteryResultDialog resultDialog=new LotteryResultDialog(this,time,lotteryId);
            resultDialog.show();
        }
    }


    @Override
    public void initData() {
        Intent intent=getIntent();
        //抽奖id
        lotteryId=intent.getStringExtra("lid");
        time=intent.getStringExtra("time");
        // Registered before the address request, so the 215 and 206 events can reach this page
        // from here on.
        RxBus.getDefault().register(this);
        if (addressPresenter == null) {
            addressPresenter = new AddressPresenter(addressTag, this);
        }
        // The reply arrives in onRequestSuccess under addressTag; a failure only shows a toast,
        // since onRequestStart and onRequestEnd do nothing.
        addressPresenter.getAddressList();

        lotteryPresenter=new UserClickLotteryPresenter(lotteryTag,this);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(hasAddressRl, this);
        ClickUtils.bindClick(noAddressLl,this);
        ClickUtils.bindClick(titleView.getLeftIv(), this);
        ClickUtils.bindClick(submitBtn,this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, such as backing out of the picker, leaves the current
        // address in place.
        if (resultCode == RESULT_OK) {
            hasAddress = true;
            noAddressLl.setVisibility(View.GONE);
            hasAddressRl.setVisibility(View.VISIBLE);
            AddressBean addressBean = (AddressBean) data.getSerializableExtra("address");
            addressId = addressBean.getId();
            //地区id
            areaId=addressBean.getAreaid()+"";
            //用户名
            realName=addressBean.getReal_name();
            //手机号
            phone=addressBean.getPhone();
            //地址
            address=addressBean.getAddress();
            nameTv.setText(addressBean.getReal_name());
            phoneTv.setText(addressBean.getPhone());
            addressTv.setText(addressBean.getAddress());
            // The picked address is also written into every PayBean held by the application, so
            // the buyer details there match this page.
            for (int i = 0; i < AMTApplication.getPayList().size(); i++) {
                PayBean bean = AMTApplication.getPayList().get(i);
                bean.setBuyer_name(addressBean.getReal_name());
                bean.setAddressId(addressBean.getId());
                bean.setBuyer_address(addressBean.getAddress());
                bean.setBuyer_mobile(addressBean.getPhone());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        noAddressLl = findViewById(R.id.no_address_ll);
        titleView = findViewById(R.id.public_title_fl);
        titleView.setTitleTv("抽奖信息");
        ShapeUtils.setShape(noAddressLl, 0.0F, 0, 20, R.color.color_e9234a);
        hasAddressRl = findViewById(R.id.has_address_rl);
        nameTv = findViewById(R.id.shouhuo_tv);
        phoneTv = findViewById(R.id.phone_tv);
        addressTv = findViewById(R.id.address_tv);
        remarkEt = findViewById(R.id.join_lottery_beizhu);
        submitBtn = findViewById(R.id.btn);
        noAddressLl.setVisibility(View.VISIBLE);
        hasAddressRl.setVisibility(View.GONE);
        //设置控件的圆角背景
        ShapeUtils.setShape(remarkEt, 0.0F, 0, 10, R.color.color_f7f7f7);
        //背景颜色渐变
        ShapeUtils.setGradient(submitBtn, 0, 0, 50, 0, R.color.color_f40a5c, R.color.color_e13939, R.color.color_ee3838, GradientDrawable.Orientation.LEFT_RIGHT);
    }

    //刷新收货地址
    @RxSubscribe(code = 206, observeOnThread = EventThread.MAIN)
    public void refreshAddress(String addressId) {
        //删除的地址是当前绑定的地址  需要隐藏
        if(TextUtils.equals(addressId,this.addressId)){
            // Clearing hasAddress blocks submit until another address is chosen; the old field
            // values stay but can't be sent.
            hasAddress=false;
            noAddressLl.setVisibility(View.VISIBLE);
            hasAddressRl.setVisibility(View.GONE);
        }
    }



}
