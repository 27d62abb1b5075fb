/*
 * Static helpers that start an activity from a route path such as "/app/MainActivity". Each call
 * validates the path and takes the group from the text between the first two slashes. It then
 * loads the generated group class by reflection, asks it for that group's path-loader class, and
 * looks up the RouterBean under the full path. Optional String parameters become Intent extras,
 * and a flag other than the sentinel replaces the Intent flags. Nothing is cached, so every call
 * instantiates both generated classes again. Failures end in a log line or a printed stack trace,
 * not an exception to the caller.
 */
package com.belderix.mx_lib_router_api.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belderix.mx_lib_annotation.bean.RouterBean;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadGroup;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;
import com.belderix.mx_lib_utils.log.LogUtil;

import java.util.Map;
import java.util.Set;

@SuppressWarnings("WeakerAccess")
public class MXRouterApiManagerBAckups {

    private static final String TAG = MXRouterApiManagerBAckups.class.getName() + " :: ";
    /**
     * Prefix of the generated group class names, to which the group is appended, so
     * "/app/MainActivity" loads the class ending in "$$app".
     */
    private static final String MXROUTER_CLASS_PATH_TAG = "com.belderix.module.apt.MXRouter$$Group$$";
    /**
     * Sentinel meaning no flag was given: when a call passes this value, setFlags is skipped and
     * the Intent keeps its default flags.
     */
    private static final int DEFAULT_FLAG = -123456;

    public static void startActivity(Context mContext, String mTargetClassRouterPath) {
        startActivity(mContext, mTargetClassRouterPath, DEFAULT_FLAG);
    }

    public static void startActivityForResult(Activity mContext, String mTargetClassRouterPath, int requestCode) {
        startActivityForResult(mContext, mTargetClassRouterPath, DEFAULT_FLAG, requestCode);
    }

    public static void startActivity(Context mContext, String mTargetClassRouterPath, int flag) {
        startActivity(mContext, mTargetClassRouterPath, null, flag);
    }

    public static void startActivityForResult(Activity mContext, String mTargetClassRouterPath, int flag, int requestCode) {
        startActivityForResult(mContext, mTargetClassRouterPath, null, flag, requestCode);
    }

    public static void startActivity(Context mContext, String mTargetClassRouterPath, Map<String, String> parameters) {
        startActivity(mContext, mTargetClassRouterPath, parameters, DEFAULT_FLAG);
    }

    public static void startActivityForResult(Activity mContext, String mTargetClassRouterPath, Map<String, String> parameters, int requestCode) {
        startActivityForResult(mContext, mTargetClassRouterPath, parameters, DEFAULT_FLAG, requestCode);
    }

    public static void startActivity(Context mContext, String mTargetClassRouterPath, Map<String, String> mParameters, int flag) {


        // An invalid path has already been logged by the check, so the method returns without
        // starting anything.
        boolean result = checkTargetClassRouterPath(mTargetClassRouterPath);
        if (!result) {
            return;
        }


        Class<?> mShipXTargetClazz = null;
        try {
            // 准备
            RouterBean mRouterBean = getRouterBean(mTargetClassRouterPath);
            // A null bean means the group or path is not registered; no activity starts and
            // nothing is reported.
            if (mRouterBean == null || mRouterBean.getClazz() == null) {
                return;
            }

            // 准备跳转
            mShipXTargetClazz = mRouterBean.getClazz();
            Intent intent = new Intent(mContext, mShipXTargetClazz);
            if (mParameters != null) {
                Set<String> mSet = mParameters.keySet();
                for (String key : mSet) {
                    // Each value is added as a String extra under its own key; a null map adds no
                    // extras.
                    intent.putExtra(key, mParameters.get(key));
                }
            }
            if (flag != DEFAULT_FLAG) {
                intent.setFlags(flag);
            }

            // 跳转
            mContext.startActivity(intent);
        } catch (Exception e) {
            // Reflection failures from getRouterBean and errors thrown while starting the activity
            // both land here and are only printed.
            e.printStackTrace();
        }
    }

    public static void startActivityForResult(Activity mContext, String mTargetClassRouterPath, Map<String, String> mParameters, int flag, int requestCode) {


        boolean result = checkTargetClassRouterPath(mTargetClassRouterPath);
        if (!result) {
            return;
        }

        Class<?> mShipXTargetClazz = null;
        try {
            // 准备
            RouterBean mRouterBean = getRouterBean(mTargetClassRouterPath);
            if (mRouterBean == null || mRouterBean.getClazz() == null) {
                return;
            }

            // 准备跳转
            mShipXTargetClazz = mRouterBean.getClazz();
            // Same lookup and Intent construction as startActivity; only the final call differs,
            // returning the result to this Activity under requestCode.
            Intent intent = new Intent(mContext, mShipXTargetClazz);
            if (mParameters != null) {
                Set<String> mSet = mParameters.keySet();
                for (String key : mSet) {
                    intent.putExtra(key, mParameters.get(key));
                }
            }
            if (flag != DEFAULT_FLAG) {
                intent.setFlags(flag);
            }

            // 跳转
            mContext.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    ///------------------------------------------------- 内部校验辅助方法
    private static boolean checkTargetClassRouterPath(String mTargetClassRouterPath) {

        // 校验规范
        if (TextUtils.isEmpty(mTargetClassRouterPath)) {
            LogUtil.e(TAG + "  targetClassRouterPath 注解没有按照规范，如：/app/MainActivity");
            return false;
        }

        // 校验规范
        if (!mTargetClassRouterPath.startsWith("/")) {
            LogUtil.e(TAG + "  targetClassRouterPath 注解没有按照规范，如：/app/MainActivity");
            return false;
        }

        // 校验规范
        if (mTargetClassRouterPath.lastIndexOf("/") == 0) {
            // A path whose only slash is the leading one, such as "/MainActivity", has
            // lastIndexOf("/") equal to 0 and is rejected, since no group can be split from it.
            LogUtil.e(TAG + "  targetClassRouterPath 注解没有按照规范，如：/app/MainActivity");
            return false;
        }

        // 获取组名
        String mShipXGroup = mTargetClassRouterPath.substring(1, mTargetClassRouterPath.indexOf("/", 1));
        // 校验组规范
        if (mShipXGroup.contains("/")) {
            LogUtil.e(TAG + "  targetClassRouterPath 注解没有按照规范，如：/app/MainActivity");
            return false;
        }

        // For "/my-mod/Main" the group is "my-mod", which fails here; group names must use '_'
        // instead of '-'.
        if (mShipXGroup.contains("-")) {
            LogUtil.e(TAG + " 请将 targetClassRouterPath  注解的 group 中的 '-' 替换为 '_' 如：/mx_module_mine/MainActivity");
            return false;
        }

        // Passing paths yield their group by substring(1, indexOf("/", 1)); for
        // "/app/MainActivity" that is substring(1, 4) = "app".
        return true;

    }

    private static RouterBean getRouterBean(String mTargetClassRouterPath)
            throws IllegalAccessException, InstantiationException, ClassNotFoundException {

        // 获取组名
        String mShipXGroup = mTargetClassRouterPath.substring(1, mTargetClassRouterPath.indexOf("/", 1));
        // The group class is created fresh on each call; an unknown group raises
        // ClassNotFoundException, which reaches the caller's catch.
        IMXRouterLoadGroup mShipXRouterLoadGroup = (IMXRouterLoadGroup) Class.forName(MXROUTER_CLASS_PATH_TAG + mShipXGroup).newInstance();
        Map<String, Class<? extends IMXRouterLoadPath>> mShipXLoadPathMap = mShipXRouterLoadGroup.loadGroup();

        // 获取 路由分组的混淆类
        if (mShipXLoadPathMap == null || !mShipXLoadPathMap.containsKey(mShipXGroup)) {
            // The group map is keyed by group name and must map this group to its path-loader
            // class, otherwise no bean is returned.
            return null;
        }

        // 获取组下路由路径的混淆类
        IMXRouterLoadPath mShipXRouterLoadPath = (IMXRouterLoadPath) mShipXLoadPathMap.get(mShipXGroup).newInstance();
        // 获取路由路径包含的映射表
        Map<String, RouterBean> mMXRouterBeanMap = mShipXRouterLoadPath.loadPath();
        // The path map is keyed by the full route path, e.g. "/app/MainActivity", not by the part
        // after the group.
        if (mMXRouterBeanMap == null || !mMXRouterBeanMap.containsKey(mTargetClassRouterPath)) {
            return null;
        }

        return mMXRouterBeanMap.get(mTargetClassRouterPath);
    }
}
