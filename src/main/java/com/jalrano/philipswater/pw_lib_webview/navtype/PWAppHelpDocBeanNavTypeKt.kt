/*
 * Exposes one shared PWAppHelpDocBeanNavType, built once with a Parcelable serializer for
 * PWAppHelpDocBean, through a read-only top-level property.
 */
@file:JvmName("PWAppHelpDocBeanNavTypeKt")

package com.jalrano.philipswater.pw_lib_webview.navtype

import com.belderix.mx_lib_base.bean.base.PWAppHelpDocBean
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val pWAppHelpDocBeanNavType: PWAppHelpDocBeanNavType
    get() = instance
private val instance = PWAppHelpDocBeanNavType(DefaultParcelableNavTypeSerializer(PWAppHelpDocBean::class.java))
