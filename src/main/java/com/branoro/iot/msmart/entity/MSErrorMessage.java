/*
 * Unchecked exception carrying an SDK error code, a message, an optional platform sub-code and
 * extra data, filled by the constructors or by chained setters that return this.
 * getErrorMessageByHttpCode turns a network-layer code into an SDK code through
 * CommonUtils.buildId and keeps the raw code as the sub-code. The errorMessage field is separate
 * from the Throwable message: setErrorMessage changes only the field, so getMessage keeps the
 * value given to the constructor.
 */
package com.branoro.iot.msmart.entity;

import com.branoro.CommonUtils;
import com.branoro.ErrorModule;
import com.branoro.ErrorSource;

import java.io.Serializable;

/**
 * @desc 错误信息体
 */
public final class MSErrorMessage extends RuntimeException implements Serializable {

    public int errorCode; //错误码

    public String errorMessage; //错误描述

    /**
     * Integer.MIN_VALUE means no sub-code was given; only the four-argument constructor and
     * setSubErrorCode change it.
     */
    public int subErrorCode = Integer.MIN_VALUE; //子模块错误码，用于透传平台错误码

    public Object extras; //额外数据

    /**
     * Leaves errorCode at 0 and both errorMessage and the Throwable message null.
     */
    public MSErrorMessage() {
    }

    /**
     * Passes "" to the Throwable message but leaves the errorMessage field null.
     */
    public MSErrorMessage(int errorCode) {
        super("");
        this.errorCode = errorCode;
    }

    public MSErrorMessage(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public MSErrorMessage(int errorCode, String errorMessage, Object extras) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.extras = extras;
    }

    public MSErrorMessage(int errorCode, int subErrorCode, String errorMessage, Object extras) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.errorMessage = errorMessage;
        this.extras = extras;
    }

    /**
     * @param code    网络返回异常码
     * @param message 异常描述
     * @desc 通过HTTP响应异常码转为SDK错误码
     */
    public static MSErrorMessage getErrorMessageByHttpCode(int code, String message) {
        // Codes -1 and -2 become fixed SDK-source ids built from 9002 and 9003. Every other code,
        // HTTP statuses included, is passed through as the last part of an IOT-source id. In every
        // branch the raw code is also stored as subErrorCode.
        if (code == -1) {
            int sdk_errorCode = CommonUtils.buildId(ErrorModule.NETWORK, ErrorSource.SRC_SDK, 9002);
            return new MSErrorMessage(sdk_errorCode, code, message, null);
        } else if (code == -2) {
            int sdk_errorCode = CommonUtils.buildId(ErrorModule.NETWORK, ErrorSource.SRC_SDK, 9003);
            return new MSErrorMessage(sdk_errorCode, code, message, null);
        }
        int errorCode = CommonUtils.buildId(ErrorModule.NETWORK, ErrorSource.SRC_IOT, code);
        return new MSErrorMessage(errorCode, code, message, null);
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final Object getExtras() {
        return extras;
    }

    public final int getSubErrorCode() {
        return subErrorCode;
    }

    public final MSErrorMessage setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public final MSErrorMessage setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public final MSErrorMessage setExtras(Object extras) {
        this.extras = extras;
        return this;
    }

    public final MSErrorMessage setSubErrorCode(int subErrorCode) {
        this.subErrorCode = subErrorCode;
        return this;
    }

    /**
     * Leaves out extras, so data attached there does not appear in logs.
     */
    @Override
    public final String toString() {
        return "MSErrorMessage{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", subErrorCode=" + subErrorCode +
                '}';
    }
}
