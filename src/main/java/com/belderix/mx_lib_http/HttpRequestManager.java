package com.belderix.mx_lib_http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.DataStoreUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The legacy cloud requests with JSON callbacks. The host is the stored base host
 * ({@link DataStoreUtils#getAppBaseHost()}) when one is set, else the one chosen by setHost.
 * A reply whose meta.code (or code) is 0 goes to onSuccess, other replies to onServerFail,
 * HTTP errors and unreadable replies to onHttpFail; callbacks run on the main thread.
 */
public class HttpRequestManager {

    private static final String TAG = "HttpRequestManager";
    /**
     * JSON bodies are sent as UTF-8.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile HttpRequestManager instance;

    /**
     * Used only while no base host is stored; see getHost.
     */
    private ApiHostType hostType = ApiHostType.PRODUCTION_HOST_API;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One client for every call, so connections are shared. Connect, read and write each time out
     * after 30 s, and RequestInterceptor sees every request.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new RequestInterceptor())
            .build();

    public static HttpRequestManager getInstance() {
        if (instance == null) {
            synchronized (HttpRequestManager.class) {
                if (instance == null) {
                    instance = new HttpRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Has no effect while DataStoreUtils holds a base host.
     */
    public void setHost(ApiHostType hostType) {
        this.hostType = hostType;
    }

    public String getHost() {
        String baseHost = DataStoreUtils.INSTANCE.getAppBaseHost();
        // An empty stored host counts as unset.
        return TextUtils.isEmpty(baseHost) ? hostType.getHost() : baseHost;
    }

    // region requests

    public void getGallerye(Context context, IHttpResponse response) {
        get("/api/app/advertisement", response);
    }

    public void getDeviceList(Context context, IHttpResponse response) {
        get("/enduser/devices", response);
    }

    public void getDeviceHost(Context context, String deviceId, IHttpResponse response) {
        get("/api/app/devices/" + deviceId + "/mqtt", response);
    }

    public void deviceDetail(Context context, String deviceId, IHttpResponse response) {
        get("/api/app/devices/" + deviceId, response);
    }

    public void modifyDeviceName(Context context, String deviceId, String name, IHttpResponse response) {
        send("PATCH", "/api/app/devices/" + deviceId, body("nickname", name), response);
    }

    public void unBindDevice(Context context, String deviceId, IHttpResponse response) {
        get("/api/app/devices/" + deviceId + "/users/self", response);
    }

    public void getBindUser(Context context, String deviceId, IHttpResponse response) {
        get("/api/app/devices/" + deviceId + "/users", response);
    }

    public void unBindUser(Context context, String deviceId, String userId, IHttpResponse response) {
        get("/api/app/devices/" + deviceId + "/users/" + userId, response);
    }

    /**
     * The query is part of the path string, and resolve turns it into the URL's query.
     */
    public void getDeviceHelp(Context context, String deviceId, IHttpResponse response) {
        get("/api/app/devices/" + deviceId + "/helping?type=url", response);
    }

    public void getShareCode(Context context, String deviceId, IHttpResponse response) {
        get("/api/app/devices/" + deviceId + "/bindCode", response);
    }

    public void getMcuVersion(Context context, String deviceId, IHttpResponse response) {
        get("/api/app/devices/" + deviceId + "/ota/mcu", response);
    }

    public void getFilterDetial(Context context, String deviceId, IHttpResponse response) {
        get("/api/app/devices/" + deviceId + "/filters", response);
    }

    public void getOfflineTime(Context context, String deviceId, IHttpResponse response) {
        get("/api/app/devices/" + deviceId + "/offline", response);
    }

    public void getTotalElectric(Context context, String deviceId, IHttpResponse response) {
        get("/api/app/devices/" + deviceId + "/electric", response);
    }

    /**
     * Consumption of one period ("day", "week", "month", "year") of the kind sType
     * ("water", "tds", "gas").
     */
    public void getDeviceWaterCountUrl(Context context, String deviceId, Object period, Object productType,
                                       Object sType, IHttpResponse response) {
        get("/api/app/devices/" + deviceId + "/statistics?period=" + period + "&product_type=" + productType
                + "&type=" + sType, response);
    }

    public void getWaterTotalDose(Context context, String deviceId, Object productType, IHttpResponse response) {
        get("/api/app/devices/" + deviceId + "/statistics/total?product_type=" + productType, response);
    }

    public void getShopAddress(Context context, String productId, IHttpResponse response) {
        get("/api/app/products/" + productId, response);
    }

    public void getProductList(Context context, IHttpResponse response) {
        get("/enduser/getProductList", response);
    }

    public void getNetUrl(Context context, IHttpResponse response) {
        get("/enduser/getNetworkSetupDocs", response);
    }

    public void bindDevice(Context context, String deviceId, String registrationId, IHttpResponse response) {
        send("PUT", "/api/app/device/" + deviceId + "/user", body("registration_id", registrationId), response);
    }

    /**
     * Arguments are concatenated as given, so a null one becomes the text "null" in the URL.
     */
    public void getBindCheck(Context context, String bindCode, IHttpResponse response) {
        get("/enduser/getBindCheck?bindCode=" + bindCode, response);
    }

    public void scanAdminDeviceCode(Context context, String deviceId, String vercode, String registrationId,
                                    IHttpResponse response) {
        send("POST", "/enduser/grantDevice/", body("push_type", "jpush", "device_id", deviceId,
                "vercode", vercode, "registration_id", registrationId), response);
    }

    public void getMsg(Context context, String type, IHttpResponse response) {
        get("/api/app/devices/messages?type=" + type, response);
    }

    public void getToken(Context context, String areaCode, String phone, String password, String registrationId,
                         IHttpResponse response) {
        send("POST", "/api/app/session/", body("areaCode", areaCode, "account", phone, "pin", password,
                "registrationId", registrationId, "system", "android"), response);
    }

    public void thirdLogin(Context context, String openId, String platform, String registrationId, String language,
                           IHttpResponse response) {
        send("PUT", "/api/app/session/third", body("userID", openId, "platform", platform,
                "registrationId", registrationId, "language", language, "system", "android"), response);
    }

    public void thirdEnroll(Context context, String platform, String openId, String accessToken, String nickname,
                            String password, String phone, String code, IHttpResponse response) {
        send("PUT", "/api/app/user/third", body("platform", platform, "userID", openId, "token", accessToken,
                "nickname", nickname, "password", password, "account", phone, "captcha", code), response);
    }

    public void logout(Context context, IHttpResponse response) {
        // Sent without a body, since send adds an empty JSON body for every method but DELETE.
        send("DELETE", "/api/app/session", null, response);
    }

    public void regist(Context context, String phone, String code, String password, String confirmPassword,
                       IHttpResponse response) {
        send("PUT", "/api/app/user", body("account", phone, "captcha", code, "password", password,
                "confirm_password", confirmPassword, "type", "phone", "system", "android"), response);
    }

    public void getVerCode(Context context, String phone, Object type, IHttpResponse response) {
        // type keeps its own JSON type, so it may be sent as a string or as a number.
        send("POST", "/api/app/captcha", body("account", phone, "accountType", "phone", "captchaType", type), response);
    }

    public void checkCode(Context context, String phone, String code, IHttpResponse response) {
        get("/api/app/captcha/" + code + "?accountType=phone&account=" + phone, response);
    }

    public void modifyPass(Context context, String phone, String oldPassword, String password, String confirmPassword,
                           IHttpResponse response) {
        send("PATCH", "/api/app/user/password", body("account", phone, "old_password", oldPassword,
                "password", password, "confirm_password", confirmPassword), response);
    }

    public void getUserInfo(Context context, IHttpResponse response) {
        get("/api/app/user/account", response);
    }

    public void setUserInfo(Context context, String key, Object value, IHttpResponse response) {
        // key names the field to change, and value keeps its JSON type (string, number or
        // boolean).
        send("PATCH", "/api/app/user/account", body(key, value), response);
    }

    public void uploadAvator(Context context, File file, IHttpResponse response) {
        // A multipart form with a single part named file, sent under the file's own name.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("image/*")))
                .build();
        // Built through newRequest, so it gets the same host and Authorization header as the other
        // calls.
        enqueue(newRequest("/api/app/user/avatar").post(requestBody).build(), response);
    }

    public void getParams(Context context, IHttpResponse response) {
        get("/api/app/user/setting", response);
    }

    public void setParams(Context context, String key, Object value, IHttpResponse response) {
        send("PATCH", "/api/app/user/setting", body(key, value), response);
    }

    /**
     * The do-not-disturb switch and its vibration flag.
     */
    public void setParamsVer(Context context, boolean show, boolean vibrate, IHttpResponse response) {
        send("PATCH", "/api/app/user/setting", body("message_show", show, "message_vibrate", vibrate), response);
    }

    /**
     * Reports that the app was opened.
     */
    public void setAction(Context context, IHttpResponse response) {
        send("POST", "/api/app/action", body("action", "open", "system", "android"), response);
    }

    public void getUserAccount(Context context, IHttpResponse response) {
        get("/api/app/user/third", response);
    }

    public void enrollAccount(Context context, String openId, String platform, IHttpResponse response) {
        send("PUT", "/api/app/user/third", body("userID", openId, "platform", platform), response);
    }

    public void deleteAccount(Context context, String openId, String platform, IHttpResponse response) {
        // A DELETE that carries a JSON body, which send passes through because the body isn't
        // null.
        send("DELETE", "/api/app/user/third", body("userID", openId, "platform", platform), response);
    }

    public void getWriteOffCode(Context context, String phone, IHttpResponse response) {
        send("POST", "/api/app/captcha", body("account", phone, "accountType", "phone",
                "captchaType", "deleteAccount"), response);
    }

    public void writeOffAccount(Context context, String code, IHttpResponse response) {
        send("DELETE", "/api/app/user", body("captcha", code), response);
    }

    public void getWriteOffUrl(Context context, String language, IHttpResponse response) {
        get("/api/app/deleteTerms?language=" + language, response);
    }

    public void getServiceAgreementUrl(Context context, String appId, String language, IHttpResponse response) {
        get("/api/app/serviceTerms?app_id=" + appId + "&language=" + language, response);
    }

    public void getPrivacyPolicyUrl(Context context, String appId, String language, IHttpResponse response) {
        get("/api/app/privacy?app_id=" + appId + "&language=" + language, response);
    }

    public void getAboutUrl(Context context, String appId, String language, IHttpResponse response) {
        get("/api/app/aboutUs?app_id=" + appId + "&language=" + language, response);
    }

    public void getAppFaq(Context context, String language, IHttpResponse response) {
        get("/api/app/helping?language=" + language, response);
    }

    public void addFeedback(Context context, String module, String deviceId, String title, String content,
                            String phone, IHttpResponse response) {
        send("POST", "/api/app/feedback", body("module", module, "device_id", deviceId, "title", title,
                "content", content, "phone", phone), response);
    }

    // endregion

    private static JSONObject body(Object... keyValues) {
        JSONObject body = new JSONObject();
        try {
            // Arguments come in key/value pairs, and an odd last key is dropped. For example,
            // body("a", 1, "b") gives {"a":1}.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // A null value is stored as JSON null so that the key still appears, since putting
                // a plain null removes the key.
                body.put(String.valueOf(keyValues[i]), keyValues[i + 1] == null ? JSONObject.NULL : keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // put fails only on non-finite numbers, which is a caller error, so it is rethrown
            // unchecked.
            throw new IllegalArgumentException(e);
        }
        return body;
    }

    private Request.Builder newRequest(String path) {
        // Paths start with "/", so they replace any path of the host and keep only its scheme,
        // host and port. HttpUrl.get throws if the host isn't a valid http(s) URL.
        HttpUrl url = HttpUrl.get(getHost()).resolve(path);
        if (url == null) {
            throw new IllegalArgumentException("bad path " + path);
        }
        Request.Builder builder = new Request.Builder().url(url);
        // Sessions of the legacy login (BaseLibManager.setToken) when no new-stack token is stored.
        String token = BaseLibManager.getToken();
        // While a new-stack token is stored, no Authorization header is added here.
        if (TextUtils.isEmpty(DataStoreUtils.getPWAccessToken()) && !TextUtils.isEmpty(token)) {
            builder.header("Authorization", "Bearer " + token);
        }
        return builder;
    }

    private void get(String path, IHttpResponse response) {
        enqueue(newRequest(path).get().build(), response);
    }

    private void send(String method, String path, JSONObject body, IHttpResponse response) {
        RequestBody requestBody = body == null ? null : RequestBody.create(body.toString(), JSON_TYPE);
        // OkHttp rejects POST, PUT and PATCH without a body, so those get "{}". DELETE may go
        // without one.
        if (requestBody == null && !"DELETE".equals(method)) {
            requestBody = RequestBody.create("{}", JSON_TYPE);
        }
        enqueue(newRequest(path).method(method, requestBody).build(), response);
    }

    private void enqueue(Request request, IHttpResponse response) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure, timeout or cancel: there is no HTTP status, so the code is -1.
                LogUtil.e(TAG, request.url() + " failed: " + e);
                // String.valueOf turns a null message into "null".
                deliverHttpFail(response, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response httpResponse) {
                String text;
                try {
                    // Read on OkHttp's worker thread. A missing body counts as empty text.
                    text = httpResponse.body() == null ? "" : httpResponse.body().string();
                } catch (IOException e) {
                    deliverHttpFail(response, httpResponse.code(), String.valueOf(e.getMessage()));
                    return;
                } finally {
                    // Closed in every case, including after a failed read, so the connection is
                    // released.
                    httpResponse.close();
                }
                if (!httpResponse.isSuccessful()) {
                    // For a non-2xx status, onHttpFail gets that status and the raw body text.
                    deliverHttpFail(response, httpResponse.code(), text);
                    return;
                }
                JSONObject json;
                try {
                    // A 2xx reply whose body isn't a JSON object, including empty text, is
                    // reported to onHttpFail with its status.
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    deliverHttpFail(response, httpResponse.code(), text);
                    return;
                }
                deliver(response, json);
            }
        });
    }

    private static boolean isSuccess(JSONObject json) {
        JSONObject meta = json.optJSONObject("meta");
        if (meta != null && meta.has("code")) {
            // meta.code decides when it is present, and a code that isn't a number counts as
            // failure.
            return meta.optInt("code", -1) == 0;
        }
        // Without meta.code a top-level code decides, and with neither the reply succeeds. For
        // example, {"code":0} and {"data":1} succeed, while {"code":401} fails.
        return !json.has("code") || json.optInt("code", -1) == 0;
    }

    private void deliver(IHttpResponse response, JSONObject json) {
        // With a null callback the request still runs, but its result is dropped.
        if (response == null) {
            return;
        }
        // The JSON is parsed on the network thread, and the callback runs on the main thread.
        mainHandler.post(() -> {
            if (isSuccess(json)) {
                try {
                    response.onSuccess(json);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "onSuccess: " + e);
                }
            } else {
                response.onServerFail(json);
            }
        });
    }

    private void deliverHttpFail(IHttpResponse response, int code, String message) {
        if (response != null) {
            mainHandler.post(() -> response.onHttpFail(code, message));
        }
    }
}
