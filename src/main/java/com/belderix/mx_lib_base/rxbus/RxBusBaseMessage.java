package com.belderix.mx_lib_base.rxbus;

import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum;

/**
 * One event on the bus: a code (see {@link RxCodeConstants}) and the object it carries.
 */
public class RxBusBaseMessage {
    private int code;
    private Object object;
    /**
     * For the two-argument constructor, step stays 0 and stepStatus and bindCode stay null.
     */
    private int step;
    private ProvisionStepStatusEnum stepStatus;
    private String bindCode;

    public RxBusBaseMessage(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    /**
     * A provisioning step event (code {@link RxCodeConstants#DEVICE_STATE}).
     */
    public RxBusBaseMessage(int code, int step, ProvisionStepStatusEnum stepStatus, String bindCode) {
        // The bind code is also the object, so toObservable(code, String.class) receives it.
        this(code, bindCode);
        this.step = step;
        this.stepStatus = stepStatus;
        this.bindCode = bindCode;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }

    public int getStep() {
        return step;
    }

    public ProvisionStepStatusEnum getStepStatus() {
        return stepStatus;
    }

    public String getBindCode() {
        return bindCode;
    }
}
