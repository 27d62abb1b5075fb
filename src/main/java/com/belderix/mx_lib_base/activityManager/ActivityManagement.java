/*
 * Tracks activities in three static lists of weak references: every screen, added by
 * BaseActivity.onCreate, plus separate login and device-pairing groups that callers fill
 * explicitly. The tail of each list is the newest entry. getInstance lazily creates the singleton,
 * and its constructor creates any missing list. getCurrentActivity reads activityList without a
 * null check, so getInstance must run before it. Nothing removes entries when an activity is
 * destroyed. Cleared or finishing entries are dropped only when getCurrentActivity prunes the
 * tail, or when a remove method drains a list and finishes whatever is still alive.
 */
package com.belderix.mx_lib_base.activityManager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class ActivityManagement {

    private static ActivityManagement instance;
    /**
     * The lists are static, so every instance and every static method share them. Weak references
     * keep finished screens from being held in memory by these lists.
     */
    private static LinkedList<WeakReference<FragmentActivity>> activityList;
    private static LinkedList<WeakReference<FragmentActivity>> activityListLoginModel;
    private static LinkedList<WeakReference<FragmentActivity>> activityListPairDevice;

    /**
     * The constructor only fills lists that are still null, so constructing again never discards
     * entries already tracked.
     */
    public ActivityManagement() {
        if (activityList == null) {
            activityList = new LinkedList<>();
        }
        if (activityListLoginModel == null) {
            activityListLoginModel = new LinkedList<>();
        }
        if (activityListPairDevice == null) {
            activityListPairDevice = new LinkedList<>();
        }
    }

    public static ActivityManagement getInstance() {
        if (instance == null) {
            instance = new ActivityManagement();
        }
        return instance;
    }

    public void addActivity(FragmentActivity activity) {

        activityList.add(new WeakReference<>(activity));
    }
    public void addActivityLoginModel(FragmentActivity activity) {

        activityListLoginModel.add(new WeakReference<>(activity));
    }
    public void addActivityPairDevice(FragmentActivity activity) {
        activityListPairDevice.add(new WeakReference<>(activity));
    }

    /**
     * Returns the live list rather than a copy, so changes by the caller alter the tracked login
     * group.
     */
    public LinkedList<WeakReference<FragmentActivity>> getActivityLoginModel(){
        return activityListLoginModel;
    }
    /**
     * 判断当前activity是否为登录模块内的
     */
    public static boolean currentActivityIsLoginModel() {
        // Membership is decided by simple class name, so a different instance of the same class in
        // the login list still counts.
        Activity currentAty = getCurrentActivity();
        if (currentAty == null)
            return false;
        if (activityListLoginModel == null)
            return false;
        for (int i = 0; i < activityListLoginModel.size(); i++) {
            Activity activity = activityListLoginModel.get(i).get();
            if (activity == null)
                continue;
            if (activity.getClass().getSimpleName().equals(currentAty.getClass().getSimpleName()))
                return true;
        }
        return false;
    }

    /**
     * 获取当前Activity（Activity栈中最后一个压入的）
     *
     * @return Activity
     */
    public static Activity getCurrentActivity() {
        // This reads activityList without a null check; the list exists only after getInstance has
        // run.
        if (activityList.size() == 0)
            return null;
        // Finishing or cleared tail entries are popped and the lookup recurses. For example, with
        // [A, B] where B is finishing, B is removed and A is returned.
        Activity activity = activityList.getLast().get();
        if (activity == null || activity.isFinishing()) {
            activityList.pollLast();
            return getCurrentActivity();
        }
        return activity;
    }

    /**
     * 结束除当前Activity（Activity栈中最后一个压入的）以外的所有Activity
     */
    public static void removeAllExceptCurrent() {
        if(activityList==null){
            return;
        }
        // poll takes from the head, the oldest entry, until one remains. With [A, B, C], A and B
        // are finished and C stays, even if C's reference is already cleared.
        while (activityList.size() > 1) {
            Activity activity = activityList.poll().get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
    /**
     * 结束所有Activity
     */
    public static void removeAll() {
        if (activityList == null){
            return;
        }
        while (activityList.size() != 0) {
            Activity activity = activityList.poll().get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 移除配网模块的activity
     */
    public static void removePairDeviceAll() {
        if (activityListPairDevice == null) {
            return;
        }
        // Every entry is polled, so the pairing list ends empty.
        while (activityListPairDevice.size() != 0) {
            Activity activity = activityListPairDevice.poll().get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 移除注册模块Activity
     */
    public static void removeRegisterAll() {
        if(activityListLoginModel==null){
            return;
        }
        // Drains the login-group list, finishing each live entry.
        while (activityListLoginModel.size() != 0) {
            Activity activity = activityListLoginModel.poll().get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
    /**
     * 移除配网模块Activity，设备列表页面除外
     */
    public static void removePairDeviceExceptDeviceList() {
        if(activityListPairDevice == null){
            return ;
        }
        // The size is read once, and each pass polls one entry, so the list is emptied.
        // AddDeviceListActivity is not finished, but its entry is dropped from the list as well.
        int size = activityListPairDevice.size();
        for (int i=0;i<size;i++){
            Activity activity = activityListPairDevice.poll().get();
            if (activity != null && !activity.isFinishing()) {
                String name = activity.getClass().getSimpleName();
                if (TextUtils.equals(name, "AddDeviceListActivity")){
                }else {
                    activity.finish();
                }
            }
        }
    }


}
