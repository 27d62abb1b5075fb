/*
 * Type-level annotation that lists one or more product series names. With CLASS retention it is
 * recorded in the class file but cannot be read by reflection at runtime.
 */
package com.belderix.mx_lib_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface DeviceListCardDataFlag {

    /**
     * 产品系列名称 (如：Titan、Maria、Amazon...)
     */
    String[] productSeriesName();
}
