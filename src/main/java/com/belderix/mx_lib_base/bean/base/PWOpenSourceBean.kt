/*
 * Describes an open-source dependency as a name plus a link, made Parcelable by the parcelize
 * plugin so it can travel in an Android Bundle or Intent. The file also defines one fixed value
 * per library and collects them into a single list.
 */
package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 资源库
 * @property libraryName String 库名
 * @property libraryUrl String 链接
 * @constructor
 */
@Parcelize
data class PWOpenSourceBean(
    val libraryName : String,
    val libraryUrl : String
): Parcelable
/**
 * Each top-level value is created once, on first access to this file's top-level members, and is
 * never reassigned.
 */
val pwOpenSourceBeanA = PWOpenSourceBean("Paho", "https://github.com/eclipse/paho.mqtt.java")
val pwOpenSourceBeanB = PWOpenSourceBean("sandwich", "https://github.com/skydoves/sandwich")
val pwOpenSourceBeanC = PWOpenSourceBean("accompanist", "https://github.com/google/accompanist")
val pwOpenSourceBeanD = PWOpenSourceBean("lottieCompose", "https://github.com/airbnb/lottie")
val pwOpenSourceBeanF = PWOpenSourceBean("GSON", "https://github.com/google/gson")
val pwOpenSourceBeanG = PWOpenSourceBean("okhttp", "https://github.com/square/okhttp")
val pwOpenSourceBeanH = PWOpenSourceBean("retrofit", "https://github.com/square/retrofit")
val pwOpenSourceBeanI = PWOpenSourceBean("coroutines", "https://github.com/Kotlin/kotlinx.coroutines")
val pwOpenSourceBeanJ = PWOpenSourceBean("ComposeReorderable", "https://github.com/aclassen/ComposeReorderable")
val pwOpenSourceBeanK = PWOpenSourceBean("APNG4Android", "https://github.com/penfeizhou/APNG4Android")
val pwOpenSourceBeanO = PWOpenSourceBean("Glide", "https://github.com/bumptech/glide")
val pwOpenSourceBeanP = PWOpenSourceBean("paparazzi", "https://github.com/cashapp/paparazzi")
val pwOpenSourceBeanQ = PWOpenSourceBean("Coil", "https://github.com/coil-kt/coil")
val pwOpenSourceBeanR = PWOpenSourceBean("leak canary", "https://github.com/square/leakcanary")
val pwOpenSourceBeanS = PWOpenSourceBean("Detekt", "https://github.com/twitter/compose-rules")
val pwOpenSourceBeanT = PWOpenSourceBean("compressor", "https://github.com/zetbaitsu/Compressor")
val pwOpenSourceBeanX = PWOpenSourceBean("zxing", "https://github.com/zxing/zxing")
/**
 * Only values placed in the list below are reachable as a group; one defined here but left out of
 * it would not appear there.
 */
val pwOpenSourceBeanY = PWOpenSourceBean("androidsvg", "https://github.com/BigBadaboom/androidsvg")

/**
 * Keeps all eighteen values above in declaration order; it is one shared mutable list, so an add
 * or remove by any caller is seen by every later reader.
 */
val allLibraryList = mutableListOf(
    pwOpenSourceBeanA, pwOpenSourceBeanB, pwOpenSourceBeanC,
    pwOpenSourceBeanD, pwOpenSourceBeanF, pwOpenSourceBeanG,
    pwOpenSourceBeanH, pwOpenSourceBeanI, pwOpenSourceBeanJ,
    pwOpenSourceBeanK, pwOpenSourceBeanO, pwOpenSourceBeanP,
    pwOpenSourceBeanQ, pwOpenSourceBeanR, pwOpenSourceBeanS,
    pwOpenSourceBeanT, pwOpenSourceBeanX, pwOpenSourceBeanY
)
