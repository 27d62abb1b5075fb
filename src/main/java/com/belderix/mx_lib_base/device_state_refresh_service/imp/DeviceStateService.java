/*
 * Keeps the latest state string for each device id and, for each device, one observer per
 * lifecycle owner. postValue stores a state and observer registers a callback; both then run
 * refreshObserverData. That method prunes destroyed owners and passes the current state to each
 * live observer of the device. A device's registrations are removed only when a refresh finds all
 * of its owners destroyed, because the public unregister method does nothing.
 */
package com.belderix.mx_lib_base.device_state_refresh_service.imp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.belderix.mx_lib_base.device_state_refresh_service.IDeviceStateService;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_utils.log.LogUtil;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DeviceStateService implements IDeviceStateService {
    private static final String TAG=DeviceStateService.class.getSimpleName();

    //设备数据
    private Map<String,String> mDeviceStateMap = new ConcurrentHashMap<>();


    //所有订阅设备数据的观察者列表
    private Map<String,Map<LifecycleOwner,DataObserver>> mDataObserverMap = new ConcurrentHashMap<>();

    /**
     * Returns "" instead of null for a device with no posted state.
     */
    public String getDeviceState(String deviceId) {
        String deviceState = "";
        if (mDeviceStateMap.containsKey(deviceId)){
            deviceState=  mDeviceStateMap.get(deviceId);
        }
        LogUtil.d(TAG,"getDeviceState ----->>> deviceId:: "+deviceId+"   设备数据 :: "+deviceState);

        return deviceState;
    }

    /**
     * Synchronized so that refreshes from concurrent calls do not interleave their callbacks.
     * Removing destroyed owners while iterating the ConcurrentHashMap key set does not throw
     * ConcurrentModificationException. When a removal empties the owner map, the whole device
     * entry is dropped and the loop stops.
     */
    private synchronized void refreshObserverData (String deviceId){
        if (mDataObserverMap.containsKey(deviceId)){
            Map<LifecycleOwner, DataObserver> ownerObservers = mDataObserverMap.get(deviceId);
            Set<LifecycleOwner> lifecycleOwners = ownerObservers.keySet();
            for (LifecycleOwner owner : lifecycleOwners) {
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    ownerObservers.remove(owner);
                    LogUtil.e("------------->>>>>  Activity >>>>" + owner.getClass().getName() + "<<<<<< is  destroyed, remove observer");
                    if (ownerObservers.isEmpty()) {
                        LogUtil.e("------------->>>>>  ownerObservers is empty, need unRegisterObserverByDeviceId ");
                        unRegisterObserverByDeviceIdPrivate (deviceId);
                        LogUtil.e("------------->>>>>  unRegisterObserverByDeviceId success");
                        break;
                    }
                } else {
                    LogUtil.e("------------->>>>>  Activity >>>>" + owner.getClass().getName() + "<<<<<< is not destroyed, onChanged callback");
                    String deviceState =  mDeviceStateMap.get(deviceId);

                    LogUtil.d(TAG,"refreshObserverData ----->>> deviceId:: "+deviceId+"   设备数据 :: "+deviceState);
                    // If no state has been posted for the device, get returns null and the
                    // observer receives null.
                    mDataObserverMap.get(deviceId).get(owner).onChanged(mDeviceStateMap.get(deviceId));

                }
            }
        }

    }

    @Override
    public void observer(LifecycleOwner owner, DataObserver observer,String deviceId) {

        if (deviceId==null){
            return;
        }


        LogUtil.d("设备数据 --------->>>>>>>  <<<<<<<<<<<<<<<< 当前数据 >>>>>>>>>>>>>>>> --->>> "+deviceId);



        // Registering the same owner again for a device replaces its earlier observer, because the
        // owner is the map key.
        Map<LifecycleOwner, DataObserver> ownerObservers = mDataObserverMap.get(deviceId);
        if (ownerObservers == null) {
            ownerObservers = new ConcurrentHashMap<LifecycleOwner, DataObserver>();
        }
        ownerObservers.put(owner,observer);
        mDataObserverMap.put(deviceId,ownerObservers);
        // The refresh delivers the current state at once. For example, after postValue("on",
        // "d1"), a call to observer(owner, obs, "d1") runs obs.onChanged("on"), and every other
        // live observer of d1 is called again too.
        refreshObserverData (deviceId);

    }

    /**
     * 主动推送最新数据
     */
    @Override
    public void postValue(String deviceState,String deviceId) {


        LogUtil.d(TAG,"postValue ----->>> deviceId:: "+deviceId+"   设备数据 :: "+deviceState);
        // ConcurrentHashMap rejects null keys and values, so a null deviceId or deviceState throws
        // NullPointerException here.
        mDeviceStateMap.put(deviceId , deviceState);


        if (mDataObserverMap != null) {
            refreshObserverData(deviceId);

        }

    }

    /**
     * Leaves all registrations in place; owners are removed only by refreshObserverData, and only
     * when a post or registration triggers a refresh for that device.
     */
    @Override
    public void unRegisterObserverByDeviceId(String deviceId) {

        //监听在页面销毁后自动释放

    }

    /**
     * 内部删除，外部禁止删除
     */
    private void unRegisterObserverByDeviceIdPrivate(String deviceId) {

        if (mDataObserverMap.containsKey(deviceId)){
            mDataObserverMap.remove(deviceId);
            LogUtil.d("设备数据 --------->>>>>>>  <<<<<<<<<<<<<<<< ！！！！！！！！！！！  监听被删除了  ！！！！！！！！！！！ >>>>>>>>>>>>>>>> --->>> "+deviceId);

        }

    }
}
