package com.belderix.logcat.enums;

/**
 * Language choices for SDK text; CHINESE for Chinese, US for English.
 */
public enum MxSdkLanguageType {
    CHINESE,// 中文
    US, // 英文
}
