/*
 * Looks up per-model guide resources for the network-configuration screens from the bundled
 * config_net_guide_res.json asset. Each of the three static methods reads and parses the asset
 * again on every call, walks every entry, and replaces its default whenever an entry's model
 * equals the given one. When the asset cannot be parsed or has no list, the default is returned.
 */
package com.belderix.mx_module_link.connectnet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_lib_base.R;
import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_utils.util.util.AssetsFileRead;

public class ConfigNetGuideTip {

    /**
     * Values of a product's config_type; AddDeviceListActivity sends "B" products to the guide
     * screen and "A" products to DeviceConfigNetActivity.
     */
    public static final String CONFIG_NET_FLAG_A = "A";
    public static final String CONFIG_NET_FLAG_B = "B";
    public static final String PRODUCT_LINE_FLAG_FIRST = "first";
    public static final String PRODUCT_LINE_FLAG_SECOND = "second";

    /**
     * The loop does not break, so if two entries share a model the later entry's image wins.
     */
    public static Drawable ConfigNetGuideTipImage(Context context, String model) {
        // Fallback image, returned when no entry matches the model.
        Drawable defaultImage = AssetsFileRead.getDrawable(context, "config_net_guide_res/img/Boxer_RFID_WP4244_00.png");
        String json = AssetsFileRead.getJson("config_net_guide_res/config_net_guide_res.json", context);
        ConfigNetGuideResBean configNetGuideResBean = JSON.parseObject(json, ConfigNetGuideResBean.class);
        if (configNetGuideResBean != null && configNetGuideResBean.getConfigNetGuideResContentBeanList() != null) {
            for (ConfigNetGuideResBean.ConfigNetGuideResContentBean configNetGuideResContentBean : configNetGuideResBean.getConfigNetGuideResContentBeanList()) {
                if (TextUtils.equals(model, configNetGuideResContentBean.getModel())) {
                    defaultImage = (AssetsFileRead.getDrawable(context, configNetGuideResContentBean.getConfigNetGuideImagePath()));
                }
            }
        }
        return defaultImage;
    }

    public static String ConfigNetGuideTipText(Context context, String model) {
        // Default tip from string resources, kept when no entry matches the model.
        String tipText = context.getResources().getString(R.string.jingshui_tip);
        String json = AssetsFileRead.getJson("config_net_guide_res/config_net_guide_res.json", context);
        ConfigNetGuideResBean configNetGuideResBean = JSON.parseObject(json, ConfigNetGuideResBean.class);
        if (configNetGuideResBean != null && configNetGuideResBean.getConfigNetGuideResContentBeanList() != null) {
            for (ConfigNetGuideResBean.ConfigNetGuideResContentBean configNetGuideResContentBean : configNetGuideResBean.getConfigNetGuideResContentBeanList()) {
                if (TextUtils.equals(model, configNetGuideResContentBean.getModel())) {
                    // Language keys map as HK→TW, EN→US, anything else→CHN.
                    if ("HK".equals(BaseLibManager.getLocalLanguageKey())) {
                        tipText = (configNetGuideResContentBean.getConfigNetGuideTipText().getTW());
                    } else if ("EN".equals(BaseLibManager.getLocalLanguageKey())) {
                        tipText = (configNetGuideResContentBean.getConfigNetGuideTipText().getUS());
                    } else {
                        tipText = (configNetGuideResContentBean.getConfigNetGuideTipText().getCHN());
                    }
                }
            }
        }
        return tipText;
    }

    public static String ConfigNetProductLineFlag(Context context, String model) {
        // Defaults to "first" when nothing matches; a matching entry's productLine replaces it
        // unchanged, including when it is null.
        String productLineFlag = PRODUCT_LINE_FLAG_FIRST;
        String json = AssetsFileRead.getJson("config_net_guide_res/config_net_guide_res.json", context);
        ConfigNetGuideResBean configNetGuideResBean = JSON.parseObject(json, ConfigNetGuideResBean.class);
        if (configNetGuideResBean != null && configNetGuideResBean.getConfigNetGuideResContentBeanList() != null) {
            for (ConfigNetGuideResBean.ConfigNetGuideResContentBean configNetGuideResContentBean : configNetGuideResBean.getConfigNetGuideResContentBeanList()) {
                if (TextUtils.equals(model, configNetGuideResContentBean.getModel())) {
                    productLineFlag = (configNetGuideResContentBean.getProductLine());
                }
            }
        }
        return productLineFlag;
    }
}
