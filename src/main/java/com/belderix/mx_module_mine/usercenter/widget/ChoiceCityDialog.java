/*
 * Shows a bottom, full-width dialog with two linked wheels, provinces and their cities, and
 * reports the chosen city's code, a display address and both wheel indices. Everything is built in
 * the constructor: the window is sized, the layout set, the city data loaded from a
 * language-specific JSON asset, and the wheels filled. initData produces three index-aligned views
 * of the same data: province names, per-province city name lists, and a name-to-list map.
 * initWheelView feeds these to the wheels, and onClick reads back through cityBean by the wheels'
 * current indices.
 */
package com.belderix.mx_module_mine.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_utils.util.util.AssetsFileRead;
import com.belderix.mx_module_mine.R;
import com.belderix.mx_module_mine.usercenter.bean.CityBean;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoiceCityDialog extends Dialog implements View.OnClickListener {

    private TextView mTvTitle;
    private String mTitleMsg;
    private WheelView wheelview_province, wheelview_shi;
    private List<String> provinces;
    private CityBean cityBean;
    /**
     * Entry i holds the city names of province i, aligned with provinces.
     */
    private List<Shi> proshi;
    /**
     * Maps each province name to its city names for the wheel linkage; a repeated province name
     * keeps only the last list.
     */
    private HashMap<String, List<String>> hashMap;
    private RelativeLayout ral_cancle,ral_sure;
    private OnCityChoiceListener onCityChoiceListener;
    private Context context;
    /**
     * Both this and cityCode are passed straight to the province wheel's setSelection as its
     * starting selection arguments.
     */
    private int provincecode=0;
    private int cityCode;

    /**
     * Receives the chosen city's code, the display address, and the province and city wheel
     * indices.
     */
    public interface OnCityChoiceListener {
        void cityChoice(String cityCode, String address, int provincePosition, int shiPosition);
    }

    public void setOnCityChoiceListener(OnCityChoiceListener onCityChoiceListener) {
        this.onCityChoiceListener = onCityChoiceListener;
    }

    public ChoiceCityDialog(@NonNull Context context, int provincecode, int cityCode) {
        super(context, R.style.BottomDialogStyle);
        initWindow();
        setContentView(R.layout.choice_city_dialog);
        // Must be assigned before initData, which reads the asset files through this context.
        this.context = context;
        this.provincecode = provincecode;
        this.cityCode = cityCode;
        initData();
        initView();
        initWheelView();
    }

    private void initData() {
        provinces = new ArrayList<>();
        proshi = new ArrayList<>();
        // HK loads tw_cities.json, EN loads en_cities.json, and any other language key falls back
        // to cn_cities.json.
        if ("HK".equals(BaseApplication.getInstance().getLocalLanguageKey())) {
            cityBean = JSON.parseObject(AssetsFileRead.getJson("city/tw_cities.json", context), CityBean.class);
        } else {
            if ("EN".equals(BaseApplication.getInstance().getLocalLanguageKey())) {
                cityBean = JSON.parseObject(AssetsFileRead.getJson("city/en_cities.json", context), CityBean.class);
            } else {
                cityBean = JSON.parseObject(AssetsFileRead.getJson("city/cn_cities.json", context), CityBean.class);
            }

        }
        hashMap = new HashMap<String, List<String>>();
        // Example: a province named A with cities A1 and A2 yields provinces [A], proshi[0] = [A1,
        // A2] and hashMap {A: [A1, A2]}.
        for (int i = 0; i < cityBean.getCities().size(); i++) {
            provinces.add(cityBean.getCities().get(i).getName());
            List<String> shi = new ArrayList<>();
            for (int m = 0; m < cityBean.getCities().get(i).getCitylist().size(); m++) {
                shi.add(cityBean.getCities().get(i).getCitylist().get(m).getName());
            }
            Shi mshi = new Shi();
            mshi.setShiname(shi);
            proshi.add(mshi);
            hashMap.put(cityBean.getCities().get(i).getName(), shi);
        }
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(mTitleMsg)) {
            mTvTitle.setText(mTitleMsg);
        }
        wheelview_province = findViewById(R.id.wheelview_province);
        wheelview_shi = findViewById(R.id.wheelview_shi);
        ral_cancle = findViewById(R.id.ral_cancle);
        ral_cancle.setOnClickListener(this);
        ral_sure = findViewById(R.id.ral_sure);
        ral_sure.setOnClickListener(this);
    }


    private void initWheelView() {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 21;
        style.textSize = 17;
        style.holoBorderColor = context.getResources().getColor(R.color.user_line);
        wheelview_province.setStyle(style);
        wheelview_province.setLoop(false);
        wheelview_province.setSkin(WheelView.Skin.Holo);
        wheelview_province.setWheelSize(5);
        //使用Array生成器
        wheelview_province.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelview_province.setWheelData(provinces);
        wheelview_province.setSelection(provincecode,cityCode,true);

        wheelview_shi.setStyle(style);
        wheelview_shi.setLoop(false);
        wheelview_shi.setSkin(WheelView.Skin.Holo);
        wheelview_shi.setWheelSize(5);
        wheelview_shi.setWheelAdapter(new ArrayWheelAdapter(context));
        // Fills the city wheel once for the province selected above; later province changes
        // refresh it through join and joinDatas, keyed by province name.
        wheelview_shi.setWheelData(proshi.get(wheelview_province.getSelection()).getShiname());
        //联动
        wheelview_province.join(wheelview_shi);
        if (null != hashMap) {
            wheelview_province.joinDatas(hashMap);
        }
    }


    private void initWindow() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ral_cancle) {
            dismiss();
        } else if (id == R.id.ral_sure) {
            String province=wheelview_province.getSelectionItem().toString();
            String shi=wheelview_shi.getSelectionItem().toString();
            String address;
            // When province and city share a name, the address is just that name; otherwise
            // province P and city C give P,C.
            if(TextUtils.equals(province,shi)){
                address=shi;
            }else {
                address=province+","+shi;
            }
            // The city code is looked up in cityBean by the two wheel indices, which match the
            // parsed JSON order because initData built the wheel lists in that order.
            onCityChoiceListener.cityChoice(cityBean.getCities().get(wheelview_province.getCurrentPosition()).getCitylist().get(wheelview_shi.getCurrentPosition()).getCode(),
                    address
                    ,wheelview_province.getCurrentPosition(),wheelview_shi.getCurrentPosition());
            dismiss();
        }
    }

    public void setTitle(String titleMsg) {
        mTitleMsg = titleMsg;
    }

    /**
     * Never returns null; yields an empty CityBean when no data was parsed.
     */
    public CityBean getCityBean() {
        return cityBean == null ? new CityBean() : cityBean;
    }

    /**
     * Wraps one province's list of city names.
     */
    class Shi {
        List<String> shiname;

        public List<String> getShiname() {
            return shiname;
        }

        public void setShiname(List<String> shiname) {
            this.shiname = shiname;
        }

    }
}
