/*
 * One progress report of a configuration run: step index out of total, step name, an optional
 * device and a free-form extras map.
 */
package com.branoro.iot.msmart.config;

import com.branoro.GlobalConfig;
import com.branoro.iot.msmart.entity.MSDevice;

import java.util.HashMap;
import java.util.Map;

public class MSDeviceConfigStep {
    public int                      step;
    public MSDevice                  device = null;
    public int                      total;
    public MSConfigStepName          stepName;
    public Map<String, Object>      extraInfo;

    public MSDeviceConfigStep() {
        // Both constructors create extraInfo, so putExtra and getExtraInfo never meet null. This
        // one leaves step and total at 0 and stepName null.
        this.extraInfo = new HashMap<>();
    }

    public MSDeviceConfigStep(int step, int total, MSConfigStepName stepName ){
        this.step = step;
        this.total = total;
        this.stepName = stepName;
        this.extraInfo = new HashMap<>();
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public MSDevice getMSDevice() {
        return this.device;
    }

    public int getStep() {
        return step;
    }

    public MSConfigStepName getStepName() {
        return stepName;
    }

    public int getTotal() {
        return total;
    }

    public void putExtra(String name, Object value) {
        extraInfo.put(name, value);
    }

    public void setMSDevice(MSDevice device){
        // In inland mode the device is ignored, so getMSDevice keeps returning null or the
        // previously set device.
        if(!GlobalConfig.getInstance().isInlandMode()) {
            this.device = device;
        }
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
