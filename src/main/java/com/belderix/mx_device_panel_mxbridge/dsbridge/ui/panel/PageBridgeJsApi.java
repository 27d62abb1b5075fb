/*
 * Bridge object whose @JavascriptInterface methods the web panel calls. It reports layout and
 * platform data, closes the panel, and routes navigation requests through MXRouterManager. It
 * keeps a Context, the device status bean and an IBelderixPanelView from construction. Methods
 * that take a CompletionHandler reply through it, either with a JSONObject or with no value.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.belderix.mx_device_panel_mxbridge.dsbridge.CompletionHandler;
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class PageBridgeJsApi {

    public static final String TAG = "PageBridgeJsApi";
    IBelderixPanelView panelView;

    BoundedDeviceStatusBean  mDataBean;
    Context context;
    /**
     * The three references are stored as given. getBarHeight needs context, both device-detail
     * routes need mDataBean, and closeWebView needs panelView.
     */
    public  PageBridgeJsApi(Context context ,BoundedDeviceStatusBean mDataBean,IBelderixPanelView  panelView){
        this.context=context;
        this.mDataBean = mDataBean;
        this.panelView =panelView;
    }

    @SuppressLint("DiscouragedApi")
    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
//获取status_bar_height资源的ID
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            return resources.getDimensionPixelSize(resourceId);
        }
        // Fallback of 24 dp converted to pixels and rounded up; at density 2.75 this gives
        // ceil(66.0) = 66.
        return (int) Math.ceil(24 * resources.getDisplayMetrics().density)  ;
    }

    private static boolean isYouzanUrl(String url) {
        // Null input, or any URL that contains a backslash, is refused before parsing.
        if (url == null || url.indexOf('\\') >= 0) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        // Only http and https pass, and the scheme is compared case-insensitively.
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return false;
        }
        // Locale.ROOT keeps the lowercasing independent of the device language, so the same host
        // text matches in every locale.
        host = host.toLowerCase(Locale.ROOT);
        // Accepts the bare domain or any subdomain of it. The leading dot in the suffix check
        // means a host that merely ends with the same letters, with no dot before them, is
        // refused.
        return host.equals("youzan.com") || host.endsWith(".youzan.com");
    }

    @JavascriptInterface
    public void closeWebView(Object  msg ,CompletionHandler<Object> handler ){
        // The panel is told to finish first, and then the JavaScript caller gets a completion with
        // no value.
        panelView.finishActivity();
        handler.complete();
    }

    @JavascriptInterface
    public void getBarHeight(Object  msg ,CompletionHandler<Object> handler ){

        JSONObject jsonObject =new JSONObject();
        try {
            // The status bar height in pixels is divided by three with integer division, so 72 px
            // gives 24 and 73 px also gives 24; bottom is fixed at 0.
            jsonObject.put("top",   getStatusBarHeight(context)/3);
            jsonObject.put("bottom",  0);
            handler.complete(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getPlatformInfo(Object  msg ,CompletionHandler<Object> handler ){

        JSONObject  jsonObject =new JSONObject();
        try {
            jsonObject.put("platform","android");
            handler.complete(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @JavascriptInterface
    public void  go(Object  msg ,CompletionHandler<Object> handler ){
        Log.d(TAG, "go: msg = "+msg);

        try {
            Bundle  bundle =new Bundle();
            // msg must be the text of a JSON object. If the "path" key is missing, getString
            // throws, and control lands in the catch below without completing the handler.
            JSONObject  jsonObject  =new JSONObject(msg.toString());
            String  pathRouter= jsonObject.getString("path");
            // This exact path is answered with an empty completion, and no screen is opened.
            if (  pathRouter.equals("https://com.aliyun.iot.ilop/page/ota/list")){
                handler.complete();
                return;
            }
            // An http(s) URL that passes the host check opens a full-screen web view route, with
            // the URL passed as full_screen_url.
            if (isYouzanUrl(pathRouter)){
                Log.d(TAG, "go: pathRouter = "+pathRouter);
                MXRouterManager.getInstance().build("/pw_lib_webview/FilterWebViewActivity").withString("full_screen_url",pathRouter).navigation(context);
            }

            // Any path that contains this fragment opens the device detail screen. This check runs
            // whether or not the previous one matched.
            if (pathRouter.contains("page/device/detail")){
                String device_name = mDataBean.getDeviceNickname();
                Log.d(TAG,  "goToDeviceDetail: device_name $"+device_name );
                // A null or empty nickname falls back to the display series name before the route
                // is built.
                if (device_name == null || device_name.length() == 0) {
                    device_name = mDataBean.getDisplaySeriesName();
                }
                MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetailSystemActivity").withString("device_name", device_name).withSerializable("databean",mDataBean).navigation(context);
            }
            handler.complete();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @JavascriptInterface
    public void  getNavBarTitle(Object  msg ,CompletionHandler<Object> handler ){
    }
    @JavascriptInterface
    public void  setTitle(Object  msg ){

    }
    @JavascriptInterface
    public void goToDeviceDetail(Object msg, CompletionHandler<Object> handler) {
        // Uses the same name fallback and route as the device-detail branch of go, passing the
        // whole status bean as a Serializable extra.
        String device_name = mDataBean.getDeviceNickname();
        Log.d(TAG,  "goToDeviceDetail: device_name $"+device_name );
        if (device_name == null || device_name.length() == 0) {
            device_name = mDataBean.getDisplaySeriesName();
        }
        MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetailSystemActivity").withString("device_name", device_name).withSerializable("databean",mDataBean).navigation(context);

    }


}
