/*
 * Edits the single saved pickup address held in SharedPrefsUtils. initData fills the five inputs
 * from the stored keys, a province–city–district picker fills the region input, and the save
 * button validates the values and writes them back before closing. The keys written here are the
 * ones AddressManActivity reads in onResume, including a combined huishouaddress value, so that
 * screen shows the edit when it resumes. The CityPickerView field is created with the activity and
 * initialised with mContext in initView, then configured and shown each time the region field is
 * tapped.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.utils.AppUtils;

public class EditPersonalInfoActivity extends BaseActivity {


    @Bind(R.id.myactionbar_back)
    ImageView myactionbarBack;
    @Bind(R.id.myactionbar_titile)
    TextView myactionbarTitile;
    @Bind(R.id.myactionbar_righttext)
    TextView myactionbarRighttext;
    @Bind(R.id.myactionall_top_linalyout)
    LinearLayout myactionallTopLinalyout;
    @Bind(R.id.add_per_address_edit1)
    EditText addPerAddressEdit1;
    @Bind(R.id.add_per_address_edit2)
    EditText addPerAddressEdit2;
    @Bind(R.id.add_per_address_edit3)
    TextView addPerAddressEdit3;
    @Bind(R.id.add_per_address_edit4)
    EditText addPerAddressEdit4;
    @Bind(R.id.add_per_address_edit5)
    EditText addPerAddressEdit5;
    @Bind(R.id.add_per_address_edit6)
    TextView addPerAddressEdit6;

    @Override
    protected int getLayoutId() {
        return R.layout.addpersonal_info_activity;
    }

    @Override
    protected void initView() {
        myactionbarTitile.setText("编辑地址");
        addPerAddressEdit6.setText("保存");
        // Done once here, so every later showCityPicker call reuses the same initialised picker.
        cityPickerView.init(mContext);
    }

    @Override
    protected void initData() {
        //获取回收上门地址
        String huishouname = SharedPrefsUtils.getString2("huishouname");
        // The phone is stored under "huishouaphone", the same spelling the save branch writes, so
        // reads and writes match.
        String huishouphone = SharedPrefsUtils.getString2("huishouaphone");
        String huishouxuanze = SharedPrefsUtils.getString2("huishouxuanze");
        String huishouxiangzi = SharedPrefsUtils.getString2("huishouxiangzi");
        String huishouyoubian = SharedPrefsUtils.getString2("huishouyoubian");
        addPerAddressEdit1.setText(huishouname + "");
        addPerAddressEdit2.setText(huishouphone + "");
        addPerAddressEdit3.setText(huishouxuanze + "");
        addPerAddressEdit4.setText(huishouxiangzi + "");
        addPerAddressEdit5.setText(huishouyoubian + "");
    }

    /**
     * 城市对象
     */
    CityPickerView cityPickerView = new CityPickerView();

    @OnClick({R.id.myactionbar_back, R.id.add_per_address_edit3, R.id.add_per_address_edit6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myactionbar_back:
                AppUtils.finishWithAnimation(this);
                break;
            case R.id.add_per_address_edit3:
                //选择地区
                AppUtils.hideKeyboard(this);
                showCityPicker();
                break;
            case R.id.add_per_address_edit6:
                //保存编辑地址
                String huishouname = addPerAddressEdit1.getText().toString().trim();
                String huishouaphone = addPerAddressEdit2.getText().toString().trim();
                String huishouxuanze = addPerAddressEdit3.getText().toString().trim();
                String huishouxiangzi = addPerAddressEdit4.getText().toString().trim();
                String huishouyoubian = addPerAddressEdit5.getText().toString().trim();
                // Checks run in field order and stop at the first empty one. With name and phone
                // filled but no region, only the region toast shows, and break leaves the switch
                // without saving anything.
                if (TextUtils.isEmpty(huishouname)) {
                    AppUtils.showToast(mContext, "请输入联系人");
                    break;
                }
                if (TextUtils.isEmpty(huishouaphone)) {
                    AppUtils.showToast(mContext, "请输入手机号");
                    break;
                }
                if (TextUtils.isEmpty(huishouxuanze)) {
                    AppUtils.showToast(mContext, "请选择地区");
                    break;
                }
                if (TextUtils.isEmpty(huishouxiangzi)) {
                    AppUtils.showToast(mContext, "请输入详细地址");
                    break;
                }
                if (TextUtils.isEmpty(huishouyoubian)) {
                    AppUtils.showToast(mContext, "请输入邮编");
                    break;
                }
                SharedPrefsUtils.saveString("huishouname",huishouname+"");
                // The address shown on the management screen is region and detail joined with no
                // separator: region "X" and detail "Room 5" store "XRoom 5". The two parts are
                // also stored separately so this screen can refill them.
                SharedPrefsUtils.saveString("huishouaddress",huishouxuanze+huishouxiangzi);
                SharedPrefsUtils.saveString("huishouaphone",huishouaphone+"");
                SharedPrefsUtils.saveString("huishouxuanze",huishouxuanze+"");
                SharedPrefsUtils.saveString("huishouxiangzi",huishouxiangzi+"");
                SharedPrefsUtils.saveString("huishouyoubian",huishouyoubian+"");
                AppUtils.showToast(mContext,"编辑成功");
                // When this screen was opened from AddressManActivity, that screen's onResume then
                // reloads these keys.
                AppUtils.finishWithAnimation(this);
                break;
            default:
                break;
        }
    }

    private void showCityPicker() {

        // A fresh config is built on every tap. It sets a three-wheel province, city and district
        // picker, its preselected entries, four visible rows and wheels that do not wrap around.
        CityConfig cityConfig = new CityConfig.Builder().title("选择城市")
                .titleTextSize(18)
                .titleTextColor("#585858")
                .titleBackgroundColor("#E9E9E9")
                .confirTextColor("#585858")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#585858")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(4)
                .province("上海省")
                .city("上海市")
                .district("普陀区")
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .drawShadows(false)
                .setLineColor("#03a9f4")
                .setLineHeigh(3)
                .setShowGAT(true)
                .build();

        cityPickerView.setConfig(cityConfig);

        cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
                //返回结果
                addPerAddressEdit3.setText(province + "" + city + "" + district);
            }

            @Override
            public void onCancel() {
                // Cancelling leaves the region field as it was.
                super.onCancel();
            }
        });
        cityPickerView.showCityPicker();
    }
}
