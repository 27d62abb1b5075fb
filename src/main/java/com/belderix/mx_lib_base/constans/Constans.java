/*
 * Shared string keys and fixed values used across modules. They cover preference names built from
 * APP_CONFIG_SP by adding a suffix, keys for values passed between screens, activity paths,
 * web-page URL types, language codes, and body-measurement limits. Every member is a compile-time
 * constant, so the concatenated names are fixed at build time.
 */
package com.belderix.mx_lib_base.constans;

public class Constans {
    /**
     * Base address ending in a slash, so relative config paths can be appended directly.
     */
    public final static String PHILIPS_DOC_HOST = "https://doc-host.example/appconfig/";
    /** 一些公共性质的keys */
    public final static String APP_CONFIG_SP = "app_config";
    /**
     * Each suffix yields a distinct name; for example, APP_CONFIG_SP_PRODUCTION is
     * "app_config_production" and APP_CONFIG_SP_DEVELOP is "app_config_develop".
     */
    public final static String APP_CONFIG_SP_PRODUCTION = APP_CONFIG_SP + "_production";
    public final static String APP_CONFIG_SP_DEVELOP = APP_CONFIG_SP+"_develop";
    public final static String APP_CONFIG_SP_STAGING = APP_CONFIG_SP+"_staging";

    public final static String APP_CONFIG_SP_HK_PRODUCTION = APP_CONFIG_SP+"_hk_production";
    public final static String APP_CONFIG_SP_HK_STAGING = APP_CONFIG_SP+"_hk_staging";
    public final static String APP_CONFIG_SP_CONTENT = APP_CONFIG_SP + "_content";
    /**
     * The three error-code names differ only in suffix, _maria_errorcode_config, _maria_errcode
     * and _maria_errorcode, so a mistyped suffix silently selects another store.
     */
    public final static String APP_CONFIG_SP_MARIA_ERRORCODE_CONFIG = APP_CONFIG_SP + "_maria_errorcode_config";
    public final static String APP_CONFIG_SP_MARIA_ERRORCODE_ERRCODE = APP_CONFIG_SP + "_maria_errcode";
    public final static String APP_CONFIG_SP_MARIA_ERRORCODE_ERRORCODE = APP_CONFIG_SP + "_maria_errorcode";
    public final static String CONFIG_NET_PASSWAOR_KEY = "config_net_password_key";
    public final static String CONFIG_NET_SSID_KEY = "config_net_ssid_key";
    /** 设备是否是h5面板 */
    public final static String DEVICE_IS_H5_PANEL = "device_is_h5_panel";
    /** productionId */
    public final static String PRODUCTION_ID = "production_id";

    /** 选择国家代码使用的Activity对应的路径 */
    public final static String COUNTRY_CODE_SELECTOR_ATY = "com.belderix.country_code_selector.library.pickActivity";
    /**
     * An activity path in the same dotted form as COUNTRY_CODE_SELECTOR_ATY.
     */
    public final static String LOGIN_ATY = "com.belderix.philips.water.loginActivity";
    public final static String APP_CONFIG_SP_POLICY_AGREE = "app_config_sp_policy_agree";

    /** 设备版本号 */
    public final static String DEVICE_WIFI_VERSION = "wifi_version";
    /**
     * Keys for values passed along with a device, such as its id, model type and error detail.
     */
    public final static String MODEL_TYPE = "modelType";
    public final static String DEVICE_ID = "device_id";
    public final static String ACTIVITY_PATH = "activity_path";
    public final static String DETAIL_PAGE_SOURCE = "detail_page_source";
    public final static String DEVICE_ERROR_DETAIL = "device_error_detail";

    public final static String FEEDBACK_OTHER = "OTHER";
    public final static String MAIN_ATY_FRAGMENT = "main_aty_fragment";
    public final static String MAIN_ATY_FRAGMENT_SETTINGS = "main_aty_fragment_settings";
    /** 品牌--华为 */
    public final static String DEVICE_BRAND_HUAWEI = "huawei";

    /** 通用网页页面标题 */
    public final static String COMMON_WEBVIEW_ATY_TITLE = "common_webview_title";
    /** 通用网页页面url类型 */
    public final static String COMMON_WEBVIEW_ATY_URL_TYPE = "common_webview_url_type";
    /** app地区语言 */
    public final static String APP_LANGUAGE_CN = "CN";
    /**
     * Region and language codes that sit alongside APP_LANGUAGE_CN.
     */
    public final static String APP_LANGUAGE_HK = "HK";
    public final static String APP_LANGUAGE_EN = "EN";
    public final static String YANGTZE_HK = "yangtzehk";

    /**
     * URL-type values, one per kind of page. Each string is distinct, so callers can tell them
     * apart with equals.
     */
    public final static String URL_TYPE_WRITE_OFF_POLICY = "url_type_write_off_policy";
    public static final String URL_TYPE_ABOUT_PHILIPS = "url_type_about_philips";
    public static final String URL_TYPE_PRIVACY_POLICY = "url_type_privacy_policy";
    public static final String URL_TYPE_SERVICE_AGREEMENT = "url_type_service_agreement";
    public static final String URL_TYPE_NORMAL_CONTENT_URL = "url_type_normal_content_url";
    public static final String URL_TYPE_NORMAL_CONTENT = "url_type_normal_content";
    public static final String URL_TYPE_BANNER_VIEW = "url_type_banner_view";
    /** 最大最小身高体重 */
    public static final int USER_HEIGHT_MAX = 249;
    /**
     * Together with USER_HEIGHT_MAX, this gives a height range from 100 to 249. Weight runs from
     * USER_WEIGHT_MIX at 30 up to USER_WEIGHT_MAX at 249.
     */
    public static final int USER_HEIGHT_MIN = 100;
    public static final int USER_WEIGHT_MAX = 249;
    public static final int USER_WEIGHT_MIX = 30;

    /** 推送设备登出ID */
    public static final int APP_LOGOUT_PUSH_ID = -372837232;
    /** 配网H5传值 */
    public static final String ADD6811 ="ADD6811";

}
