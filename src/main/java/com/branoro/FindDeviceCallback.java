/*
 * Receives the result of a device lookup for a BleCombinationConfigTask and either fails the task
 * or merges the found device into it. Both paths first cancel the task's pending timeout, then
 * stop if the connector is no longer active. On success the merge is posted to the task's handler,
 * where the connector is checked again. After merging, the task's device is marked with the
 * cloud-lookup random type and onConfigComplete is called.
 */
package com.branoro;

import android.os.Handler;
import android.text.TextUtils;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class FindDeviceCallback implements MSDataCallback{

    public BleCombinationConfigTask task;

    public FindDeviceCallback(BleCombinationConfigTask task) {
        this.task = task;
    }

    @Override
    public void onError(MSErrorMessage level) {

        if (this.task.handler != null){
            this.task.handler.removeCallbacks(this.task.timeoutTask);
        }

        if(!this.task.connector.isActive()){
            return;
        }

        // User-facing text giving hints about the Wi-Fi password and the router distance, shown
        // with a lookup-failure title.
        String msg = "1、请确认WIFI密码输入正确;\n" +
                "2、请将设备靠近路由器;";
        MSErrorMessage build=new MSErrorMessage(this.task.errorCode,msg,"查找设备失败");
        this.task.onConfigError(build,false,false);
    }

    @Override
    public void onComplete(Object o) {

        final MSDevice device=(MSDevice)o;
        if(this.task.handler != null){
            this.task.handler.removeCallbacks(this.task.timeoutTask);
        }
        if(!this.task.connector.isActive()){
            return;
        }
        this.task.handler.post(()-> {
            this.mergeDevice(device);
        });
    }

    private void mergeDevice(MSDevice device) {
        if(!this.task.connector.isActive()){
            return;
        }

        // With no device yet, the found one is taken whole. Otherwise the serial number is always
        // copied, even when empty, while SSID, type, subtype, ID and verification code overwrite
        // the stored values only when non-empty.
        if(this.task.device == null){
            this.task.device =device;
        }else{
            String tmp=null;

            tmp=device.getDeviceSN();
            this.task.device.setDeviceSN(tmp);

            tmp=device.getDeviceSSID();
            if(!TextUtils.isEmpty(tmp)){
                this.task.device.setDeviceSSID(tmp);
            }
            tmp=device.getDeviceType();
            if(!TextUtils.isEmpty(tmp)){
                this.task.device.setDeviceType(tmp);
            }

            tmp=device.getDeviceSubtype();
            if(!TextUtils.isEmpty(tmp)) {
                this.task.device.setDeviceSubtype(tmp);
            }

            tmp=device.getDeviceID();
            SlkLogger.logInfo(this.task.tag,"find device in wan onComplete deviceid="+tmp);
            if(!TextUtils.isEmpty(tmp)){
                this.task.device.setDeviceID(tmp);
            }

            tmp=device.getVerificationCode();
            if(!TextUtils.isEmpty(tmp)){
                this.task.device.setVerificationCode(tmp);
            }
        }
        if (this.task.device!= null) {
            this.task.device.setRandomType(FindDeviceRandomType.MSFindDeviceInCloudRandom);
        }
        this.task.onConfigComplete();
    }
}
