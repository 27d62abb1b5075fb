/*
 * Builds a chain of top-level objects: imagesList feeds UserProductA, which with UserDeviceA feeds
 * nine BoundedDeviceStatusBean values that are collected into mockedBoundDeviceList. Top-level
 * properties in one file are initialized in declaration order when the file's class is first used,
 * so each value must be declared above any value that reads it, or the reader would see null. All
 * nine bound-device entries are built from the same UserDeviceA and UserProductA references.
 */
package com.belderix.mx_lib_base.mockdata

import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.bean.base.Plugin
import com.belderix.mx_lib_base.bean.base.UserDevice
import com.belderix.mx_lib_base.bean.base.UserProduct

val imagesList = mutableListOf<String>(
    "https://iot-test.example/files/png/2021-03-03_24bc227c-31b2-4db1-888a-656342074c99.png",
    "https://iot-test.example/files/png/2021-03-03_f81b2ccb-4ab7-44dd-9639-8e8c3f9ebc7b.png"
)

/**
 * The arguments are positional, so their meaning rests on the order of UserDevice's constructor
 * parameters; reordering those parameters would silently reassign these strings without a compile
 * error, since all four are String.
 */
val UserDeviceA = UserDevice(
    "2021-07-30T17:29:51+0800",

    "581019236487970800",
    "B0F893EBA032",
    "AIB2208/93"
)

val UserDeviceB = UserDevice(
    "2021-07-30T17:29:51+0800",

    "581019236487970800",
    "B0F893EBA032",
    "AIB2208/93"
)

/**
 * Positional arguments mixing Long, Int and String literals; the large integer literals exceed
 * Int, so Kotlin types them as Long without a suffix. The fourth argument is JSON kept as plain
 * text with escaped quotes and is not parsed here.
 */
val PluginA = Plugin(
    474065277861130240,
    1602538571358,
    475928350712557600,
    "{\"small\":\"https://iot.example/files/2020-10-13_ca2ebf72-bbc5-4479-a0ec-9e26a2f51361.png\",\"big\":\"https://iot.example/files/2020-10-13_d15a7a50-807e-4861-8d84-bfa6efc4c9f2.png\"}",
    "详细的配网文案",
    "詳細的配網文案繁體版",
    "Detailed distribution network copywriting in Traditional Chinese",
    470941942738325500,
    1,
    508438369663979500,
    1620380329284
)

/**
 * Named arguments make the order irrelevant; passing null for categoryName requires that parameter
 * to be nullable. The category value matches the second value of MockPWProductCategoryMapBeanD in
 * MockPWProductCategoryMapBean.kt.
 */
val UserProductA = UserProduct(
    category = "FlushToilet",
    id = "EJEEEmJ4mJ4K6",
    image = imagesList,
    modelName = "AIB2208/93",
    name = "1111",
    seriesName = "Paros",
    categoryName = null
)

/**
 * Each arrayListOf() call creates a new empty list, so every bound-device entry owns a separate
 * showAttributes list even though device and product are shared.
 */
val mockedBoundDeviceA = BoundedDeviceStatusBean(
    bindingAt = "2021-07-30T17:29:51+0800",
    bindingRole = "home",
    device = UserDeviceA,
    deviceNickname = "AIB2208/93",
    online = true,
    product = UserProductA,
    showAttributes = arrayListOf()
)
/**
 * On the JVM, the property mockedBoundDeviceA already generates a getter named
 * getMockedBoundDeviceA, so this function needs another JVM name to avoid a signature clash; Java
 * sees it as mockedBoundDeviceACopy(), Kotlin as getMockedBoundDeviceA(), and both return the same
 * instance the property holds.
 */
@JvmName("mockedBoundDeviceACopy")
fun getMockedBoundDeviceA() = mockedBoundDeviceA

val BoundedDeviceStatusBeanB = BoundedDeviceStatusBean(
    bindingAt = "2021-07-30T17:29:51+0800",
    bindingRole = "home",
    device = UserDeviceA,
    deviceNickname = "AIB2208/93",
    online = true,
    product = UserProductA,
    showAttributes = arrayListOf()
)
val BoundedDeviceStatusBeanC = BoundedDeviceStatusBean(
    bindingAt = "2021-07-30T17:29:51+0800",
    bindingRole = "home",
    device = UserDeviceA,
    deviceNickname = "AIB2208/93",
    online = true,
    product = UserProductA,
    showAttributes = arrayListOf()
)
val BoundedDeviceStatusBeanD = BoundedDeviceStatusBean(
    bindingAt = "2021-07-30T17:29:51+0800",
    bindingRole = "home",
    device = UserDeviceA,
    deviceNickname = "AIB2208/93",
    online = true,
    product = UserProductA,
    showAttributes = arrayListOf()
)
val BoundedDeviceStatusBeanE = BoundedDeviceStatusBean(
    bindingAt = "2021-07-30T17:29:51+0800",
    bindingRole = "home",
    device = UserDeviceA,
    deviceNickname = "AIB2208/93",
    online = true,
    product = UserProductA,
    showAttributes = arrayListOf()
)
val BoundedDeviceStatusBeanF = BoundedDeviceStatusBean(
    bindingAt = "2021-07-30T17:29:51+0800",
    bindingRole = "home",
    device = UserDeviceA,
    deviceNickname = "AIB2208/93",
    online = true,
    product = UserProductA,
    showAttributes = arrayListOf()
)
val BoundedDeviceStatusBeanG = BoundedDeviceStatusBean(
    bindingAt = "2021-07-30T17:29:51+0800",
    bindingRole = "home",
    device = UserDeviceA,
    deviceNickname = "AIB2208/93",
    online = true,
    product = UserProductA,
    showAttributes = arrayListOf()
)
val BoundedDeviceStatusBeanH = BoundedDeviceStatusBean(
    bindingAt = "2021-07-30T17:29:51+0800",
    bindingRole = "home",
    device = UserDeviceA,
    deviceNickname = "AIB2208/93",
    online = true,
    product = UserProductA,
    showAttributes = arrayListOf()
)
val BoundedDeviceStatusBeanI = BoundedDeviceStatusBean(
    bindingAt = "2021-07-30T17:29:51+0800",
    bindingRole = "home",
    device = UserDeviceA,
    deviceNickname = "AIB2208/93",
    online = true,
    product = UserProductA,
    showAttributes = arrayListOf()
)

/**
 * Declared var with a MutableList type, so callers may either edit the list in place or replace it
 * entirely; code holding the old reference keeps the old nine entries after a reassignment. The
 * trailing comma after the last entry is valid Kotlin syntax.
 */
var mockedBoundDeviceList: MutableList<BoundedDeviceStatusBean> = mutableListOf(
    mockedBoundDeviceA,
    BoundedDeviceStatusBeanB,
    BoundedDeviceStatusBeanC,
    BoundedDeviceStatusBeanD,
    BoundedDeviceStatusBeanE,
    BoundedDeviceStatusBeanF,
    BoundedDeviceStatusBeanG,
    BoundedDeviceStatusBeanH,
    BoundedDeviceStatusBeanI,
)
