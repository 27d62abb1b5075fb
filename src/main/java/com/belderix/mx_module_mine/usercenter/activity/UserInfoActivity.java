/*
 * Shows and edits the user's profile fields (nickname, gender, contact phone, email, height,
 * weight, birthday, region) on one screen. initView finds the rows, builds the choice dialogs and
 * wires each row's clicks to a handler that opens a dialog; initData then fetches the profile over
 * HTTP and fills the labels on the UI thread, also caching sex, height, weight and the region's
 * list indices. Every dialog result, whether from the listener interfaces or onChoice, goes
 * through setUserInfo, which sends one key/value pair and updates the matching label only on
 * success. The cached sex, height and weight strings decide which row each choice dialog
 * preselects.
 */
package com.belderix.mx_module_mine.usercenter.activity;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.AssetsFileRead;
import com.belderix.mx_lib_utils.util.util.MyDateUtil;
import com.belderix.mx_module_mine.R;
import com.belderix.mx_module_mine.usercenter.bean.CityBean;
import com.belderix.mx_module_mine.usercenter.linster.OnChoiceListener;
import com.belderix.mx_module_mine.usercenter.linster.OnClickSureEmailListener;
import com.belderix.mx_module_mine.usercenter.linster.OnClickSureNameListener;
import com.belderix.mx_module_mine.usercenter.linster.OnClickSurePhoneListener;
import com.belderix.mx_module_mine.usercenter.widget.ChoiceBottomDialog;
import com.belderix.mx_module_mine.usercenter.widget.ChoiceCityDialog;
import com.belderix.mx_module_mine.usercenter.widget.ModifyEmailDialog;
import com.belderix.mx_module_mine.usercenter.widget.ModifyPhoneDialog;
import com.belderix.mx_module_mine.usercenter.widget.ModifyUserNameDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

@MXRouter(path = "/mx_module_mine/UserInfoActivity")
public class UserInfoActivity extends BaseActivity implements OnChoiceListener, OnClickSureNameListener, OnClickSurePhoneListener, OnClickSureEmailListener {
    private RelativeLayout ral_modifyname, ral_sex, ral_connect_phone, ral_height, ral_weight, ral_birthday, ral_conn_address;
    private TextView txt_sex, txt_nickname;
    private TextView txt_phone, txt_email, txt_height, txt_weight, txt_brithday;
    private CommonTitleBar commonTitleBar;
    /**
     * Built once in initView and reused on every click; their tags 1, 5 and 6 tell onChoice which
     * field a selection belongs to.
     */
    private ChoiceBottomDialog sexDialog, heightsDialog, weightsDialog;
    /**
     * Option lists backing those dialogs; onChoice maps a selected position back to its string
     * through heights and weights, so each list must stay in the order its dialog was given.
     */
    private List<String> sexList, heights, weights;
    private ModifyUserNameDialog modifyUserNameDialog;
    private ModifyEmailDialog modifyEmailDialog;
    private ModifyPhoneDialog modifyPhoneDialog;
    private RelativeLayout ral_conn_email;
    private TextView txt_address;
    /**
     * Raw gender code as loaded ("1" or "0" per getSex), used by choiceSex to preselect a row;
     * setUserInfo does not write a new value back here.
     */
    private String sex = "";
    /**
     * Height without its cm suffix, e.g. "175cm" is kept as "175"; toModifyHeight parses it into a
     * list index.
     */
    private String height = "";
    /**
     * Weight without its kg suffix, e.g. "60kg" is kept as "60"; toModifyWeight parses it into a
     * list index.
     */
    private String weight = "";
    private ChoiceCityDialog choiceCityDialog;
    /**
     * Positions in the loaded city list (province index, then city index within that province),
     * not region codes; passed to ChoiceCityDialog to preselect and refreshed by initData and
     * onCitySelected.
     */
    private int provinceCode, cityCode;

    /**
     * email地址变更
     *
     * @param email
     */
    @Override
    public void OnClickEmail(String email) {
        // A malformed address gets a toast and leaves the dialog open for correction; only a valid
        // address dismisses it and is sent.
        if (!BaseUtils.isEmail(email)) {
            BaseUtils.showShortToast(UserInfoActivity.this, getApplicationContext().getResources().getString(R.string.mailbox_format_error));
            return;
        }
        if (modifyEmailDialog != null) {
            modifyEmailDialog.dismiss();
        }
        setUserInfo("email", email);
    }

    /**
     * 手机号码变更
     *
     * @param phone
     */
    @Override
    public void OnClickPhone(String phone) {

        if (modifyPhoneDialog != null) {
            modifyPhoneDialog.dismiss();
        }
        // Sent under the contact_info key, the same field initData prefers over phone when filling
        // txt_phone.
        setUserInfo("contact_info", phone);
    }

    /**
     * 用户昵称变更
     *
     * @param name
     */
    @Override
    public void OnClickName(String name) {
        // The nickname dialog is not dismissed here; the label changes only once the server
        // accepts the value.
        setUserInfo("nickname", name);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.mine_activity_userinfo;
    }

    @Override
    public void initData() {
        // The view updates are posted with runOnUiThread, so the labels are touched on the main
        // thread whichever thread the callback runs on.
        HttpRequestManager.getInstance().getUserInfo(this, new IHttpResponse() {
            @Override
            public void onSuccess(final JSONObject response) {
                UserInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject data = response.getJSONObject("data");
                            // Shows contact_info when set, otherwise the account phone, otherwise
                            // blank.
                            txt_phone.setText(BaseUtils.isEmpty(data.getString("contact_info")) ? (BaseUtils.isEmpty(data.getString("phone")) ? "" : data.getString("phone")) : data.getString("contact_info"));
                            txt_email.setText(BaseUtils.isEmpty(data.getString("email")) ? "" : data.getString("email"));
                            // Strips any cm suffix so height holds a bare number for the picker,
                            // and the display adds the unit back, e.g. "175cm" is stored as "175"
                            // and shown as "175cm".
                            height = BaseUtils.isEmpty(data.getString("height")) ? "" : data.getString("height").replace("cm", "");
                            txt_height.setText(BaseUtils.isEmpty(height) || height.contains("cm") ? height : height + "cm");

                            weight = BaseUtils.isEmpty(data.getString("weight")) ? "" : data.getString("weight").replace("kg", "");
                            txt_weight.setText(BaseUtils.isEmpty(weight) || weight.contains("kg") ? weight : weight + "kg");
                            txt_brithday.setText(BaseUtils.isEmpty(data.getString("birthday")) ? "" : data.getString("birthday"));
                            txt_sex.setText(getSex(BaseUtils.isEmpty(data.getString("gender")) ? "" : data.getString("gender")));
                            // Keeps the raw gender value rather than the label, since choiceSex
                            // compares it with "1".
                            sex = data.getString("gender");
                            txt_nickname.setText(BaseUtils.isEmpty(data.getString("nickname")) ? "" : data.getString("nickname"));

                            // The server's address text is shown first and is only replaced below
                            // if its code matches an entry in the local city list.
                            txt_address.setText(BaseUtils.isEmpty(data.getJSONObject("address").getString("text")) ? "" : data.getJSONObject("address").getString("text"));
                            String code = BaseUtils.isEmpty(data.getJSONObject("address").getString("code")) ? "" : data.getJSONObject("address").getString("code");
                            CityBean cityBean;
                            // Picks the city asset by language key: HK reads tw_cities.json, EN
                            // reads en_cities.json, any other key reads cn_cities.json.
                            if ("HK".equals(BaseLibManager.getLocalLanguageKey())) {
                                String json = AssetsFileRead.getJson("city/tw_cities.json", UserInfoActivity.this);
                                cityBean = JSON.parseObject(json, CityBean.class);
                            } else if ("EN".equals(BaseLibManager.getLocalLanguageKey())) {
                                String json = AssetsFileRead.getJson("city/en_cities.json", UserInfoActivity.this);
                                cityBean = JSON.parseObject(json, CityBean.class);
                            } else {
                                String json = AssetsFileRead.getJson("city/cn_cities.json", UserInfoActivity.this);
                                cityBean = JSON.parseObject(json, CityBean.class);
                            }

                            if (cityBean.getCities() != null) {
                                // Scans every province and city for the code without stopping at a
                                // match, so if a code appeared twice the last match would win; a
                                // match records positions i and j for the city dialog and, when
                                // the two names differ, shows "province,city".
                                for (int i = 0; i < cityBean.getCities().size(); i++) {

                                    CityBean.CitiesBean citiesBean = cityBean.getCities().get(i);
                                    for (int j = 0; j < citiesBean.getCitylist().size(); j++) {
                                        CityBean.CitiesBean.CitylistBean citylistBean = citiesBean.getCitylist().get(j);
                                        if (code.equals(citylistBean.getCode())) {
                                            String provinceName = (cityBean.getCities().get(i)).getName();
                                            String cityName = citylistBean.getName();
                                            String address = cityName + provinceName;
                                            provinceCode = i;
                                            cityCode = j;
                                            if (!TextUtils.equals(provinceName, cityName)) {
                                                address = provinceName + "," + cityName;
                                            }
                                            txt_address.setText(address);
                                        }
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            // A missing key makes org.json throw here, which skips the remaining
                            // fields; labels already set keep their new values.
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onServerFail(JSONObject errorResponse) {
            }

            @Override
            public void onHttpFail(int code, String msg) {
            }
        });
    }

    private void getUserInfo() {
    }

    /**
     * 地址变更
     */
    private void onConnAddressClick(Unit unit) throws Exception {
        toShowCity();
    }

    /**
     * 选择性别角标位置
     */
    private void choiceSex() {
        // Gender "1" preselects row 0 (the male label); anything else, including empty or "0",
        // preselects row 1, matching the order of sexList.
        if ("1".equals(sex)) {//1是男，0是女
            sexDialog.setPosition(0);
        } else {
            sexDialog.setPosition(1);
        }
        sexDialog.show();
    }

    /**
     * 体重变更
     */
    private void onWeightClick(Unit unit) throws Exception {
        toModifyWeight();
    }

    /**
     * 身高点击
     */
    private void onHeightClick(Unit unit) throws Exception {
        toModifyHeight();
    }

    /**
     * Maps "1" and "0" to the localized male and female labels; any other value, including empty,
     * gives an empty string.
     */
    private String getSex(String id) {
        String name = "";
        if ("1".equals(id)) {//1是男，0是女
            name = getApplicationContext().getResources().getString(R.string.nan);
        } else if ("0".equals(id)){
            name = getApplicationContext().getResources().getString(R.string.nv);
        }
        return name;
    }

    private void onBirthdayClick(Unit unit) throws Exception {
        toShowPicker();
    }

    private void onEmailClick(Unit unit) throws Exception {
        toModifyEmail();
    }

    private void onPhoneClick(Unit unit) throws Exception {
        toModifyPhone();
    }

    private void onSexClick(Unit unit) throws Exception {
        choiceSex();
    }

    private void onNameClick(Unit unit) throws Exception {
        toModify();
    }


    @Override
    public void initView() {
        ral_connect_phone = (RelativeLayout) findViewById(R.id.ral_connect_phone);
        ral_modifyname = (RelativeLayout) findViewById(R.id.ral_modifyname);
        ral_conn_address = (RelativeLayout) findViewById(R.id.ral_conn_address);
        ral_conn_address.setClickable(false);
        // Each row click arrives as an RxBinding stream; the handlers declare throws Exception,
        // which the lambda passes on to RxJava's consumer.
        RxView.clicks(ral_conn_address).subscribe(unit -> {
            onConnAddressClick(unit);
        });
        ral_conn_email = (RelativeLayout) findViewById(R.id.ral_conn_email);
        ral_weight = (RelativeLayout) findViewById(R.id.ral_weight);
        ral_height = (RelativeLayout) findViewById(R.id.ral_height);
        ral_birthday = (RelativeLayout) findViewById(R.id.ral_birthday);
        ral_sex = (RelativeLayout) findViewById(R.id.ral_sex);
        txt_address = (TextView) findViewById(R.id.txt_address);
        txt_sex = (TextView) findViewById(R.id.txt_sex);
        txt_nickname = (TextView) findViewById(R.id.txt_nickname);

        //设置身高值
        heights = new ArrayList<>();
        // Heights 100 to 249 sit at index value minus 100, e.g. index 75 is "175"; toModifyHeight
        // relies on this offset.
        for (int i = 100; i < 250; i++) {
            heights.add(i + "");
        }

        heightsDialog = new ChoiceBottomDialog(this);
        heightsDialog.setTitle(getApplicationContext().getResources().getString(R.string.height));
        // Tag 5 routes a selection to the height branch of onChoice.
        heightsDialog.setTag(5);
        heightsDialog.setMlist(heights);
        heightsDialog.setOnChoiceListener(this);

        //设置体重值
        weights = new ArrayList<>();
        // Weights 30 to 249 sit at index value minus 30, e.g. "60" is index 30; toModifyWeight
        // relies on this offset.
        for (int i = 30; i < 250; i++) {
            weights.add(i + "");
        }
        weightsDialog = new ChoiceBottomDialog(this);
        weightsDialog.setTitle(getApplicationContext().getResources().getString(R.string.weight));
        // Tag 6 routes a selection to the weight branch of onChoice.
        weightsDialog.setTag(6);
        weightsDialog.setMlist(weights);
        weightsDialog.setOnChoiceListener(this);

        RxView.clicks(ral_weight).subscribe(unit -> {
            onWeightClick(unit);
        });
        RxView.clicks(ral_height).subscribe(unit -> {
            onHeightClick(unit);
        });
        RxView.clicks(ral_birthday).subscribe(unit -> {
            onBirthdayClick(unit);
        });
        RxView.clicks(ral_conn_email).subscribe(unit -> {
            onEmailClick(unit);
        });
        RxView.clicks(ral_connect_phone).subscribe(unit -> {
            onPhoneClick(unit);
        });

        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.userinfo))
                .setTitle(getApplicationContext().getResources().getString(R.string.userinfo))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();
        // Male must stay at index 0 and female at 1: choiceSex and onChoice both assume this
        // order.
        sexList = new ArrayList<>();
        sexList.add(getApplicationContext().getResources().getString(R.string.nan));
        sexList.add(getApplicationContext().getResources().getString(R.string.nv));
        sexDialog = new ChoiceBottomDialog(this);
        sexDialog.setTitle(getApplicationContext().getResources().getString(R.string.sex));
        sexDialog.setMlist(sexList);
        // Tag 1 routes a selection to the gender branch of onChoice.
        sexDialog.setTag(1);
        sexDialog.setOnChoiceListener(this);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        txt_email = (TextView) findViewById(R.id.txt_email);
        txt_height = (TextView) findViewById(R.id.txt_height);
        txt_weight = (TextView) findViewById(R.id.txt_weight);
        txt_brithday = (TextView) findViewById(R.id.txt_brithday);
        ral_sex = (RelativeLayout) findViewById(R.id.ral_sex);
        RxView.clicks(ral_sex).subscribe(unit -> {
            onSexClick(unit);
        });
        RxView.clicks(ral_modifyname).subscribe(unit -> {
            onNameClick(unit);
        });
        getUserInfo();
    }

    private void toModify() {
        // A new dialog is made on each click, prefilled with the nickname currently shown.
        modifyUserNameDialog = new ModifyUserNameDialog(this);
        modifyUserNameDialog.setOnClickSureNameListener(this);
        modifyUserNameDialog.setContent(TextUtils.isEmpty(txt_nickname.getText().toString()) ? "" : txt_nickname.getText().toString());
        modifyUserNameDialog.show();
    }

    private void toModifyEmail() {
        // A new dialog is made on each click and kept in the field so OnClickEmail can dismiss it
        // after a valid entry.
        modifyEmailDialog = new ModifyEmailDialog(this);
        modifyEmailDialog.setOnClickSureEmailListener(this);
        modifyEmailDialog.setContent(TextUtils.isEmpty(txt_email.getText().toString()) ? "" : txt_email.getText().toString());
        modifyEmailDialog.show();
    }

    private void toModifyHeight() {
        // Turns the cached height into its list index, e.g. "175" gives 75; with no height the
        // picker starts at index 0, which is 100.
        heightsDialog.setPosition(BaseUtils.isEmpty(height) ? 0 : Integer.parseInt(height) - 100);
        heightsDialog.show();
    }

    private void toModifyPhone() {
        // Kept in the field so OnClickPhone can dismiss it when the number is confirmed.
        modifyPhoneDialog = new ModifyPhoneDialog(this);
        modifyPhoneDialog.setOnClickSurePhoneListener(this);
        modifyPhoneDialog.setContent(TextUtils.isEmpty(txt_phone.getText().toString()) ? "" : txt_phone.getText().toString());
        modifyPhoneDialog.show();
    }

    private void toModifyWeight() {
        // Turns the cached weight into its list index, e.g. "60" gives 30; with no weight the
        // picker starts at index 0, which is 30.
        weightsDialog.setPosition(BaseUtils.isEmpty(weight) ? 0 : Integer.parseInt(weight) - 30);
        weightsDialog.show();
    }

    private void toShowCity() {
        // Passes the cached province and city positions so the dialog opens on the current region.
        choiceCityDialog = new ChoiceCityDialog(UserInfoActivity.this, provinceCode, cityCode);
        choiceCityDialog.setOnCityChoiceListener((code, text, proviceCode, cityCode) -> onCitySelected(code, text, proviceCode, cityCode));
        choiceCityDialog.show();
    }

    private void onCitySelected(String code, String text, int proviceCode, int cityCode) {
        // The label is set before the request is sent, so it shows the new region whatever the
        // server answers; the positions are kept for the next opening.
        txt_address.setText(text);
        setUserInfo("address", code);
        UserInfoActivity.this.provinceCode = proviceCode;
        UserInfoActivity.this.cityCode = cityCode;
    }

    private void toShowPicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Opens on today's date; Calendar months are 0-based, which is what DatePickerDialog
        // takes.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, Datelistenertime,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    private void onDateSet(DatePicker view, int year, int month, int day) {
        try {
            // The picker's 0-based month is made 1-based before formatting, e.g. March arrives as
            // 2 and is passed on as "3".
            String m = BaseUtils.getTimeString(String.valueOf((month + 1)));
            String d = BaseUtils.getTimeString(String.valueOf(day));
            // Only dates strictly before today, compared as timestamps from
            // MyDateUtil.dateToStamp, are sent as year-month-day; today or a later date shows the
            // error_time toast instead.
            if (Long.parseLong(MyDateUtil.dateToStamp(year + "-" + m + "-" + d + "")) < Long.parseLong(MyDateUtil.dateToStamp(MyDateUtil.GetYear() + "-" + MyDateUtil.GetMonth() + "-" + MyDateUtil.GetDay() + ""))) {
                setUserInfo("birthday", year + "-" + m + "-" + d + "");
            } else {
                BaseUtils.showShortToast(UserInfoActivity.this, getString(R.string.error_time));
            }
        } catch (ParseException e) {
            // A date that cannot be parsed is only logged and nothing is sent.
            e.printStackTrace();
        }
    }

    /**
     * Routes the date picker's callback to onDateSet.
     */
    private DatePickerDialog.OnDateSetListener Datelistenertime = this::onDateSet;

    private void setUserInfo(final String key, final String value) {
        // Sends one field; labels change only in onSuccess, so a failed request leaves the old
        // text in place.
        HttpRequestManager.getInstance().setUserInfo(UserInfoActivity.this, key, value, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                if (key.equals("nickname")) {
                    txt_nickname.setText(value);
                    // A new nickname is also posted on RxBus with RESET_USER_NAME_SUCCESS for
                    // subscribers elsewhere.
                    RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.RESET_USER_NAME_SUCCESS, value));
                } else if (key.equals("gender")) {
                    // The value is the gender code, so it is turned back into a label through
                    // getSex.
                    txt_sex.setText(getSex(value));
                } else if (key.equals("email")) {
                    txt_email.setText(value);
                } else if (key.equals("birthday")) {
                    txt_brithday.setText(value);
                } else if (key.equals("height")) {
                    // Height and weight values are bare numbers taken from the lists, so the unit
                    // is appended for display.
                    txt_height.setText(value + "cm");
                } else if (key.equals("weight")) {
                    txt_weight.setText(value + "kg");
                } else if (key.equals("contact_info")) {
                    txt_phone.setText(value);
                }
            }

            @Override
            public void onServerFail(JSONObject errorResponse) {

            }

            @Override
            public void onHttpFail(int code, String msg) {

            }
        });

    }

    @Override
    public void onChoice(int position, int tag) {
        if (tag == 1) {
            // Turns the row into the gender code: row 0 (male) sends "1", row 1 (female) sends
            // "0".
            setUserInfo("gender", String.valueOf(position == 1 ? 0 : 1));
        }
        if (tag == 5) {
            // The position indexes the same list the dialog shows, e.g. position 75 sends "175".
            setUserInfo("height", heights.get(position));
        }
        if (tag == 6) {
            setUserInfo("weight", weights.get(position));

        }
    }

}
