/*
 * Type-level annotation with a required path and an optional group that defaults to empty. With
 * CLASS retention it cannot be read by reflection at runtime.
 */
package com.belderix.mx_lib_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface MXCacheMap {

    String path();

    String group() default "";
}
