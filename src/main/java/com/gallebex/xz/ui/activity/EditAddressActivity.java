/*
 * A delivery-address form that is filled from the intent when editing, checked on save, and sent
 * through AddressPresenter as one of three requests. initView reads the mode extras. It then calls
 * fill, which sets the texts and turns the stored area id into a "province city" label through
 * CityDataManager. The area picker in onItemClick replaces both areaId and that label. save checks
 * the fields in order and picks the lottery, update or add request, testing isLottery first and
 * addressBean second. On success the screen posts a bus code, may hand the address back, and
 * finishes.
 */
package com.gallebex.xz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.bean.AddressBean;
import com.gallebex.xz.bean.City;
import com.gallebex.xz.bean.LotteryDetail;
import com.gallebex.xz.core.city.CityDataManager;
import com.gallebex.xz.presenter.AddressPresenter;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.ui.widget.PublicTitle;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds a delivery address, or changes one ("isEdit" with "addressBean"), or the address of a
 * joined lottery ("isLottery" with "lottery" and "lid"). A saved address posts 31 (216 for a
 * lottery); with "isOrder" the new address is returned as "address".
 */
public class EditAddressActivity extends BaseActivity2 {

    PublicTitle titleBar;
    EditText nameEt;
    EditText phoneEt;
    TextView areaTv;
    EditText addressEt;
    AddressPresenter presenter;
    /**
     * The city id sent as "areaid". It stays null until fill resolves the stored area or the
     * picker sets it, and save refuses to send while it is empty.
     */
    String areaId;
    boolean isLottery;
    AddressBean addressBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        nameEt = findViewById(R.id.name_et);
        phoneEt = findViewById(R.id.phone_et);
        areaTv = findViewById(R.id.area_tv);
        addressEt = findViewById(R.id.address_et);
        presenter = new AddressPresenter("editAddressTag", this);
        Intent intent = getIntent();
        isLottery = intent.getBooleanExtra("isLottery", false);
        addressBean = (AddressBean) intent.getSerializableExtra("addressBean");
        // The "new address" title shows only when there is neither an addressBean nor lottery
        // mode; either one counts as editing.
        titleBar.setTitleTv(addressBean == null && !isLottery ? "新增收货地址" : "编辑收货地址");
        // isLottery wins over addressBean, in the same order as in save, so in lottery mode the
        // form always edits the lottery's join details.
        if (isLottery) {
            // Lottery mode needs a "lottery" extra that carries join details; the receiver name,
            // phone, area and address start from them.
            LotteryDetail.JoinDetailsBean details = ((LotteryDetail) intent.getSerializableExtra("lottery")).getJoin_details();
            fill(details.getReceive_name(), details.getPhone(), details.getAreaid(), details.getAddress());
        } else if (addressBean != null) {
            fill(addressBean.getReal_name(), addressBean.getPhone(), addressBean.getAreaid(), addressBean.getAddress());
        }
    }

    private void fill(String name, String phone, int area, String address) {
        nameEt.setText(name);
        phoneEt.setText(phone);
        addressEt.setText(address);
        // The area id is looked up as a city, and that city's parent id is looked up as the
        // province. For example, id 5 whose city has parent 2 shows province 2's name and city 5's
        // name, joined through invitation_intr2. A missing province gives an empty province part.
        List<City> cities = CityDataManager.getInstance().findById(String.valueOf(area));
        if (!cities.isEmpty()) {
            List<City> provinces = CityDataManager.getInstance().findById(String.valueOf(cities.get(0).getParentId()));
            // areaId is set only when the city resolves, so an unknown stored area leaves the
            // label alone and must be picked again before saving.
            areaId = String.valueOf(area);
            areaTv.setText(ActivityUtils.formatString(R.string.invitation_intr2,
                    provinces.isEmpty() ? "" : provinces.get(0).getCityName(), cities.get(0).getCityName()));
        }
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(areaTv, this);
        ClickUtils.bindThrottleClick(findViewById(R.id.save_tv), this);
    }

    @Override
    public void onItemClick(View view, Object data) {
        int id = view.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.area_tv) {
            // The first group is read as the provinces, and group i+1 as the cities of province i.
            // names mirrors that shape string by string.
            List<List<City>> groups = CityDataManager.getInstance().getCityGroups();
            List<List<String>> names = new ArrayList<>();
            for (List<City> group : groups) {
                List<String> groupNames = new ArrayList<>();
                for (City city : group) {
                    groupNames.add(city.getCityName());
                }
                names.add(groupNames);
            }
            OptionsPickerView<String> picker = new OptionsPickerBuilder(this, (option1, option2, option3, v) -> {
                // The +1 skips the province list at index 0. For example, option1 = 0 and option2
                // = 3 take the city groups.get(1).get(3), labelled with province
                // names.get(0).get(0).
                areaId = String.valueOf(groups.get(option1 + 1).get(option2).getCityId());
                areaTv.setText(ActivityUtils.formatString(R.string.invitation_intr2, names.get(0).get(option1), names.get(option1 + 1).get(option2)));
            }).setTitleText(getString(R.string.base_info_city)).build();
            // Level one is the province names. Level two is the remaining lists, so second-level
            // list option1 is names.get(option1 + 1), which is what the callback reads.
            picker.setPicker(names.get(0), names.subList(1, names.size()));
            picker.show(areaTv);
        } else if (id == R.id.save_tv) {
            save();
        }
    }

    private void save() {
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String address = addressEt.getText().toString().trim();
        // The fields are checked in the order name, phone, area, address. The first empty one gets
        // a toast and nothing is sent; the phone is checked only for emptiness.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入收件人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入收件人手机号码");
        } else if (TextUtils.isEmpty(areaId)) {
            ToastUtil.show("请选择收件人所在地区");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtil.show("请输入收件人详细地址");
        } else {
            // Every request carries phone, areaid and address. The name goes under "receive_name"
            // for a lottery and "real_name" otherwise, and an update also sends the edited
            // address's "id".
            Map<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("areaid", areaId);
            params.put("address", address);
            if (isLottery) {
                // "lid" is read from the intent at save time, so lottery mode also needs that
                // extra.
                params.put("lid", getIntent().getStringExtra("lid"));
                params.put("receive_name", name);
                presenter.updateLotteryAddress(params);
            } else if (addressBean != null) {
                params.put("id", addressBean.getId());
                params.put("real_name", name);
                presenter.updateAddress(params);
            } else {
                params.put("real_name", name);
                presenter.addAddress(params);
            }
        }
    }

    @Override
    public void onRequestStart(String tag) {
        showLoading(R.string.loading_hint, false);
    }

    @Override
    public void onRequestEnd(String tag) {
        dismissLoading();
    }

    @Override
    public void onRequestFailed(String tag, String code, String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        // Code 216 is posted for a lottery and 31 otherwise, with an empty payload. A result is
        // set only when the answer is an AddressBean and the caller passed "isOrder"; otherwise
        // the screen finishes with no result.
        RxBus.getDefault().post(isLottery ? 216 : 31, "");
        if (data instanceof AddressBean && getIntent().getBooleanExtra("isOrder", false)) {
            setResult(RESULT_OK, new Intent().putExtra("address", (AddressBean) data));
        }
        finish();
    }
}
