/*
 * A process-wide router that resolves a route path, or a special panel name, to a RouterBean and
 * starts the activity it names. Callers first use build, create or a special-flag variant, which
 * validate the path and store its group and full path in the shared fields mGroup and mPath. A
 * later navigation call reads those fields, so it uses whichever route was stored last on the
 * singleton. Generated group and path loaders are found by reflection and kept in LRU caches.
 * Validation errors throw IllegalArgumentException, while failures inside navigation are only
 * printed.
 */
package com.belderix.mx_lib_router_api.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.LruCache;

import com.belderix.mx_lib_annotation.bean.RouterBean;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadGroup;
import com.belderix.mx_lib_router_api.core.IMXRouterLoadPath;
import com.belderix.mx_lib_router_api.deviceStateHandler.ClassUtil;
import com.belderix.mx_lib_utils.log.LogUtil;

import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 路由管理：按路由路径跳转，可携带 bundle 参数<br>
 * 注意：面板可使用 special_path 通过面板的名称查找路由路径，比如 Titan、Dragon、Maria ...
 */
@SuppressWarnings("WeakerAccess")
public class MXRouterManager {

    private static final String TAG = MXRouterManager.class.getName() + " :: ";
    private static final String MXROUTER_CLASS_PATH_TAG = "com.belderix.module.apt.MXRouter$$Group$$";
    /**
     * Sentinel for "no flag": navigation calls setFlags only for other values. It is public so
     * BundleManager can pass it through.
     */
    public static final int DEFAULT_FLAG = -123456;
    /**
     * Group of the last accepted path, e.g. "app" for "/app/MainActivity"; it is the key for the
     * group cache and the group map.
     */
    private String mGroup;
    /**
     * Full last accepted path, which is the key for both the path-loader cache and the RouterBean
     * map.
     */
    private String mPath;
    private static volatile MXRouterManager sMXRouterManager = null;

    /**
     * Each cache holds up to 100 entries and evicts the least recently used. Group loaders are
     * keyed by group, path loaders by full path, and special names map to route paths.
     */
    private LruCache<String, IMXRouterLoadGroup> mRouterLoadGroupLruCache;
    private LruCache<String, IMXRouterLoadPath> mRouterLoadPathLruCache;
    private LruCache<String, String> mSpecialFlagLruCache;

    public void navigation(Context context) {
        this.navigation(context, MXRouterManager.DEFAULT_FLAG);
    }

    public void navigationForResult(Activity activity, int requestCode) {
        this.navigationForResult(activity, MXRouterManager.DEFAULT_FLAG, requestCode);
    }

    public void navigation(Context context, int mFlag) {
        this.navigation(context, null, mFlag);
    }

    public void navigationForResult(Activity activity, int flag, int requestCode) {
        this.navigationForResult(activity, null, flag, requestCode);
    }


    public void navigation(Context context, BundleManager bundleManager) {
        this.navigation(context, bundleManager, MXRouterManager.DEFAULT_FLAG);
    }

    public void navigationForResult(Activity activity, BundleManager bundleManager, int requestCode) {
        this.navigationForResult(activity, bundleManager, MXRouterManager.DEFAULT_FLAG, requestCode);
    }

    public void navigation(Context context, BundleManager bundleManager, int mFlag) {
        try {

            RouterBean routerBean = this.getRouterBean();
            // A route whose bean is missing, has no class, or is not of type ACTIVITY is dropped
            // without any message.
            if (routerBean == null || routerBean.getClazz() == null
                    || !Objects.equals(RouterBean.Type.ACTIVITY, routerBean.getType())) {
                return;
            }

            Intent intent = new Intent(context, routerBean.getClazz());
            if (bundleManager != null) {
                // All bundle entries are copied into the Intent extras; a null BundleManager adds
                // none.
                intent.putExtras(bundleManager.getBundle());
            }
            if (mFlag != DEFAULT_FLAG) {
                intent.setFlags(mFlag);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Exceptions from getRouterBean, including the RuntimeExceptions it raises for empty
            // tables, end here and are printed rather than rethrown.
            e.printStackTrace();
        }
    }

    public void navigationForResult(Activity activity, BundleManager bundleManager, int flag, int requestCode) {
        try {

            RouterBean routerBean = this.getRouterBean();
            if (routerBean == null || routerBean.getClazz() == null
                    || routerBean.getClazz() == null
                    || !Objects.equals(RouterBean.Type.ACTIVITY, routerBean.getType())) {
                return;
            }

            // 准备跳转
            Intent intent = new Intent(activity, routerBean.getClazz());
            if (bundleManager != null) {
                intent.putExtras(bundleManager.getBundle());
            }
            if (flag != DEFAULT_FLAG) {
                intent.setFlags(flag);
            }
            // The result returns to this Activity's onActivityResult under requestCode.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MXRouterManager() {
        mRouterLoadGroupLruCache = new LruCache<>(100);
        mRouterLoadPathLruCache = new LruCache<>(100);
        mSpecialFlagLruCache = new LruCache<>(100);
    }


    private void findRouterPathBySpecialFlag(Context context, String specialPath) {
        // The name must be one or more letters, digits or underscores, e.g. "Titan". A name such
        // as "Titan-2", or an empty one, throws at once, before the try below.
        if (specialPath == null || specialPath.length() < 1 || !this.isMatches(specialPath)) {
            throw new IllegalArgumentException(" @MXRouter 注解的 specialPath 中的只能能包含字母、数字、_ 三种字符，  如：Titan、Maria、Amazon");
        }
        try {
            String targetClassRouterPath = mSpecialFlagLruCache.get(specialPath);
            if (TextUtils.isEmpty(targetClassRouterPath)) {
                // 从所有组中找到对应的 面板路由目标 path
                for (String className : ClassUtil.getFileNameByPackageName(context.getApplicationContext(), "com.belderix.module.apt")) {
                    if (className.contains(MXROUTER_CLASS_PATH_TAG)) {
                        LogUtil.d("测试日志 --->>> 遍历 结果 >>>>>>>>>>>>>>>>>>>>>>  " + className);
                        IMXRouterLoadGroup mMXRouterLoadGroup = (IMXRouterLoadGroup) (Class.forName(className).newInstance());
                        // 获取 分组的 map 映射表
                        if (mMXRouterLoadGroup != null && mMXRouterLoadGroup.loadSpecialFlagMap() != null) {
                            Map<String, String> mGroupMap = mMXRouterLoadGroup.loadSpecialFlagMap();
                            for (Map.Entry<String, String> entry : mGroupMap.entrySet()) {
                                // Only exact key matches count. The first group holding the name
                                // ends the scan, so if two groups declare the same name, the one
                                // listed first wins.
                                if (TextUtils.equals(specialPath, entry.getKey())) {
                                    targetClassRouterPath = entry.getValue();
                                    LogUtil.d("测试日志 --->>> 找到 specialFlag 对应 的目标 路由 Path >>>>>>>>>>>>>>>>>>>>>>  " + targetClassRouterPath);
                                    break;
                                }
                            }
                            if (!TextUtils.isEmpty(targetClassRouterPath)) {
                                break;
                            }
                        }
                    }
                }
            }

            LogUtil.d("测试日志 --->>> <<< 查找结束，准备跳转 >>> 找到 specialFlag 对应 的目标 路由 Path >>>>>>>>>>>>>>>>>>>>>>  " + targetClassRouterPath);
            // If no group declared the name, the path is still empty and routerInfoHandler throws.
            // That error, like any reflection error, is turned into the IllegalArgumentException
            // below.
            this.routerInfoHandler(targetClassRouterPath);
        } catch (Exception e) {
            throw new IllegalArgumentException(" 没有找到该系列的面, 采用默认的面板");
        }
    }

    public static MXRouterManager getInstance() {
        if (sMXRouterManager == null) {
            synchronized (MXRouterManager.class) {
                if (sMXRouterManager == null) {
                    sMXRouterManager = new MXRouterManager();
                }
            }
        }
        return sMXRouterManager;
    }

    private RouterBean getRouterBean()
            throws IllegalAccessException, InstantiationException, ClassNotFoundException {


        ///--------------- 获取  路由分组的混淆类
        IMXRouterLoadGroup mShipXRouterLoadGroup = null;

        String groupClassName = MXROUTER_CLASS_PATH_TAG + mGroup;
        // The group loader is created by reflection only on a cache miss; later routes in the same
        // group reuse the cached instance.
        mShipXRouterLoadGroup = this.mRouterLoadGroupLruCache.get(mGroup);
        if (mShipXRouterLoadGroup == null) {
            mShipXRouterLoadGroup = (IMXRouterLoadGroup) Class.forName(groupClassName).newInstance();
            this.mRouterLoadGroupLruCache.put(mGroup, mShipXRouterLoadGroup);
        }

        if (mShipXRouterLoadGroup == null || mShipXRouterLoadGroup.loadGroup() == null || mShipXRouterLoadGroup.loadGroup().isEmpty()) {
            throw new RuntimeException("没有查找到 对应的理由表 group 信息!");
        }
        ///--------------- 获取  路由分组的混淆类


        ///--------------- 获取组下路由路径的混淆类
        IMXRouterLoadPath mShipXRouterLoadPath = null;
        mShipXRouterLoadPath = this.mRouterLoadPathLruCache.get(mPath);
        if (mShipXRouterLoadPath == null) {
            // The path loader is cached per full path, so two routes in one group each get their
            // own instance. If the group map has no entry for mGroup, this line throws.
            mShipXRouterLoadPath = (IMXRouterLoadPath) mShipXRouterLoadGroup.loadGroup().get(mGroup).newInstance();
            this.mRouterLoadPathLruCache.put(mPath, mShipXRouterLoadPath);
        }

        // An empty path table throws. A path absent from a non-empty table yields null at the
        // return, and navigation drops that route silently.
        if (mShipXRouterLoadPath == null || mShipXRouterLoadPath.loadPath() == null || mShipXRouterLoadPath.loadPath().isEmpty()) {
            throw new RuntimeException("没有查找到 对应的理由表 path 信息!");
        }
        ///--------------- 获取组下路由路径的混淆类

        return mShipXRouterLoadPath.loadPath().get(mPath);
    }


    private boolean isMatches(String re) {
        // Anchored pattern: the whole string must consist of one or more ASCII letters, digits or
        // underscores.
        Pattern p = Pattern.compile(
                "^[a-zA-Z0-9_]+$");
        Matcher m = p.matcher(re);
        return m.matches();
    }

    private void routerInfoHandler(String mTargetClassRouterPath) {

        // 校验规范
        if (TextUtils.isEmpty(mTargetClassRouterPath) || !mTargetClassRouterPath.startsWith("/")) {
            throw new IllegalArgumentException(TAG + "  targetClassRouterPath 注解没有按照规范，如：/app/MainActivity");
        }

        // 校验规范
        if (mTargetClassRouterPath.lastIndexOf("/") == 0) {
            // A path whose only slash is the leading one, such as "/MainActivity", has no group
            // and is rejected.
            throw new IllegalArgumentException(TAG + "  targetClassRouterPath 注解没有按照规范，如：/app/MainActivity");
        }

        // 获取组名
        String mShipXGroup = mTargetClassRouterPath.substring(1, mTargetClassRouterPath.indexOf("/", 1));
        // 校验 组 规范
        if (TextUtils.isEmpty(mShipXGroup)) {
            // Reached for "//MainActivity", where indexOf("/", 1) is 1, so the group is empty.
            throw new IllegalArgumentException(TAG + "  targetClassRouterPath 注解没有按照规范，如：/app/MainActivity");
        }
        // 校验组规范
        if (mShipXGroup.contains("/")) {
            throw new IllegalArgumentException(TAG + "  targetClassRouterPath 注解没有按照规范，如：/app/MainActivity");
        }

        if (mShipXGroup.contains("-")) {
            throw new IllegalArgumentException(TAG + " 请将 targetClassRouterPath  注解的 group 中的 '-' 替换为 '_' 如：/mx_module_mine/MainActivity");
        }


        // The fields change only after every check passes, so a rejected path throws and leaves
        // the previously stored route in place.
        this.mPath = mTargetClassRouterPath;
        this.mGroup = mShipXGroup;
    }

    public BundleManager build(String path) {
        this.routerInfoHandler(path);
        // Returns a fresh BundleManager whose navigation goes back through this singleton and uses
        // the route just stored.
        return new BundleManager();
    }

    public BundleManager buildBySpecialFlag(Context context, String specialPath) {
        this.findRouterPathBySpecialFlag(context, specialPath);
        return new BundleManager();
    }

    public MXRouterManager create(String path) {
        this.routerInfoHandler(path);
        // Returns the singleton itself so a route without extras can be navigated directly, e.g.
        // create("/app/MainActivity").navigation(context).
        return this;
    }

    public MXRouterManager createBySpecialFlag(Context context, String specialFlag) {
        this.findRouterPathBySpecialFlag(context, specialFlag);
        return this;
    }


}
