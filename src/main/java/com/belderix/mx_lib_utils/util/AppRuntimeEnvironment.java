/*
 * String constants that name the development and production runtime environments.
 */
package com.belderix.mx_lib_utils.util;

public class AppRuntimeEnvironment {
    /**
     * 开发环境
     */
    public static final String DEVELOP = "develop";
    /**
     * 生产环境
     */
    public static final String PRODUCTION = "production";
}
