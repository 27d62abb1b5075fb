/*
 * Type-level annotation that carries a single required product series name. With CLASS retention
 * it is not visible to runtime reflection.
 */
package com.belderix.mx_lib_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface DeviceMainPanelPath {

    String productSeriesName();
}
