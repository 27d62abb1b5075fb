/*
 * Type-level annotation with a required path plus optional group and specialFlag, both empty by
 * default. With CLASS retention it is kept out of runtime reflection.
 */
package com.belderix.mx_lib_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Add route description
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface MXRouter {

    String path();

    String group() default "";

    String specialFlag() default "";
}
