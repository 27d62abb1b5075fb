// Stand-in for DSBridge's DWebView (the JavaScript bridge library, not served): a WebView whose page
// calls native objects by "namespace.method" through the JavaScript interface "_dsbridge", and gets
// their answers back as calls of the callback that it named.
package com.belderix.mx_device_panel_mxbridge.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The page calls {@code _dsbridge.call("page.getPlatformInfo", "{\"data\":...,\"_dscbstub\":\"cb1\"}")}.
 * A method taking (Object, CompletionHandler) answers through the handler: each value is handed to
 * the page as {@code cb1({"code":0,"data":value}, done)}; a method taking (Object) answers at once,
 * as the call's return value {@code {"code":0,"data":value}}. An unknown method answers code -1.
 */
public class DWebView extends WebView {
    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only this constructor, unlike the library, which also has (Context, AttributeSet), so this
     * stub can't be inflated from layout XML.
     */
    public DWebView(Context context) {
        super(context);
        // No built-in "_dsb" namespace is added, unlike the library, so page calls such as
        // _dsb.hasNativeMethod answer code -1 here.
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String argument) {
                return DWebView.this.call(method, argument);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javascriptObjects.remove(namespace == null ? "" : namespace);
    }

    /** Runs the page's call of a native method; returns the answer of a synchronous one. */
    public String call(String method, String argument) {
        int dot = method.lastIndexOf('.');
        Object target = javascriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
        String name = method.substring(dot + 1);
        Object data = JSONObject.NULL;
        String callback = null;
        try {
            JSONObject arg = new JSONObject(argument == null || argument.isEmpty() ? "{}" : argument);
            data = arg.opt("data") == null ? JSONObject.NULL : arg.get("data");
            callback = arg.optString("_dscbstub", null);
        } catch (JSONException e) {
            return answer(-1, "argument is not JSON: " + argument);
        }
        for (Method m : target == null ? new Method[0] : target.getClass().getMethods()) {
            if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) continue;
            Class<?>[] types = m.getParameterTypes();
            try {
                if (types.length == 2 && types[1] == CompletionHandler.class) {
                    m.invoke(target, data, handlerFor(callback));
                    return answer(0, JSONObject.NULL);
                }
                if (types.length == 1) {
                    return answer(0, m.invoke(target, data));
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                Throwable cause = e.getCause() == null ? e : e.getCause();
                return answer(-1, method + " failed: " + cause);
            }
        }
        return answer(-1, "no method " + method);
    }

    private CompletionHandler<Object> handlerFor(String callback) {
        return new CompletionHandler<Object>() {
            @Override
            public void complete(Object retValue) {
                reply(callback, retValue, true);
            }

            @Override
            public void complete() {
                reply(callback, JSONObject.NULL, true);
            }

            @Override
            public void setProgressData(Object value) {
                reply(callback, value, false);
            }
        };
    }

    private void reply(String callback, Object value, boolean done) {
        if (callback == null) return;
        String script = callback + "(" + answer(0, value) + "," + done + ")";
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    private static String answer(int code, Object data) {
        try {
            return new JSONObject().put("code", code).put("data", data == null ? JSONObject.NULL : data).toString();
        } catch (JSONException e) {
            return "{\"code\":-1}";
        }
    }
}
