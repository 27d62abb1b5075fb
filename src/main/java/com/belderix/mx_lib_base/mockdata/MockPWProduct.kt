/*
 * Defines fixed product beans: one image list feeds seven PWProductBean values, and four of them
 * are gathered into a search-result list. Every bean is built from 24 positional arguments, so the
 * values must follow the PWProductBean constructor order exactly, and adding or reordering a
 * constructor parameter shifts every value below. Kotlin initializes top-level vals in declaration
 * order, so the list at the end can only refer to beans declared above it.
 */
package com.belderix.mx_lib_base.mockdata

import com.belderix.mx_lib_base.bean.base.CategoryNameBean
import com.belderix.mx_lib_base.bean.base.PWProductBean

/**
 * Holds two equal entries, so any view that shows the image list gets two identical items; this
 * one list object is passed as the first argument of every bean below.
 */
val PWProductImageUrlA = mutableListOf<String>("https://iot-test.example/files/png/585640931391881216_daggericon.png",
"https://iot-test.example/files/png/585640931391881216_daggericon.png")


/**
 * The eleventh argument ends in 1 here and in 2, 3 and 4 in B to D; it is the only argument that
 * differs among these four, which keeps them apart in searchedProductListMock. Each bean calls
 * mutableMapOf itself, so each gets its own category-name map.
 */
val pwProductA = PWProductBean(
    PWProductImageUrlA,
    "",
    "",
    "aws",
    "",
    "",
    null,
    "KunPeng02",
    "KunPeng",
    "AUT8005R91",
    "964066487b024daf9180209d110d03571",
    "KunPeng",
    mutableListOf(),
    null,
    "KunPeng02",
    CategoryNameBean(
        mutableMapOf("zh-TW" to "廚下淨水器", "zh-CN" to "厨下净水器", "en" to "WaterPurifier")
    ),
    "TestUser",
    443995053858226200,
    2,
    "KunPeng",
    0,
    1667035752254,
    true,
    "",
)

val PWProductB = PWProductBean(
    PWProductImageUrlA,
    "",
    "",
    "aws",
    "",
    "",
    null,
    "KunPeng02",
    "KunPeng",
    "AUT8005R91",
    "964066487b024daf9180209d110d03572",
    "KunPeng",
    mutableListOf(),
    null,
    "KunPeng02",
    CategoryNameBean(
        mutableMapOf("zh-TW" to "廚下淨水器", "zh-CN" to "厨下净水器", "en" to "WaterPurifier")
    ),
    "TestUser",
    443995053858226200,
    2,
    "KunPeng",
    0,
    1667035752254,
    true,
    "",
)

val PWProductC = PWProductBean(
    PWProductImageUrlA,
    "",
    "",
    "aws",
    "",
    "",
    null,
    "KunPeng02",
    "KunPeng",
    "AUT8005R91",
    "964066487b024daf9180209d110d03573",
    "KunPeng",
    mutableListOf(),
    null,
    "KunPeng02",
    CategoryNameBean(
        mutableMapOf("zh-TW" to "廚下淨水器", "zh-CN" to "厨下净水器", "en" to "WaterPurifier")
    ),
    "TestUser",
    443995053858226200,
    2,
    "KunPeng",
    0,
    1667035752254,
    true,
    "",
)

val PWProductD = PWProductBean(
    PWProductImageUrlA,
    "",
    "",
    "aws",
    "",
    "",
    null,
    "KunPeng02",
    "KunPeng",
    "AUT8005R91",
    "964066487b024daf9180209d110d03574",
    "KunPeng",
    mutableListOf(),
    null,
    "KunPeng02",
    CategoryNameBean(
        mutableMapOf("zh-TW" to "廚下淨水器", "zh-CN" to "厨下净水器", "en" to "WaterPurifier")
    ),
    "TestUser",
    443995053858226200,
    2,
    "KunPeng",
    0,
    1667035752254,
    true,
    "",
)

/**
 * F, E and H pass the same eleventh-argument value, one character shorter than those of A to D, so
 * these three are built from identical arguments; whether they compare equal depends on
 * PWProductBean.
 */
val PWProductF = PWProductBean(
    PWProductImageUrlA,
    "",
    "",
    "aws",
    "",
    "",
    null,
    "KunPeng02",
    "KunPeng",
    "AUT8005R91",
    "964066487b024daf9180209d110d0357",
    "KunPeng",
    mutableListOf(),
    null,
    "KunPeng02",
    CategoryNameBean(
        mutableMapOf("zh-TW" to "廚下淨水器", "zh-CN" to "厨下净水器", "en" to "WaterPurifier")
    ),
    "TestUser",
    443995053858226200,
    2,
    "KunPeng",
    0,
    1667035752254,
    true,
    "",
)

val PWProductE = PWProductBean(
    PWProductImageUrlA,
    "",
    "",
    "aws",
    "",
    "",
    null,
    "KunPeng02",
    "KunPeng",
    "AUT8005R91",
    "964066487b024daf9180209d110d0357",
    "KunPeng",
    mutableListOf(),
    null,
    "KunPeng02",
    CategoryNameBean(
        mutableMapOf("zh-TW" to "廚下淨水器", "zh-CN" to "厨下净水器", "en" to "WaterPurifier")
    ),
    "TestUser",
    443995053858226200,
    2,
    "KunPeng",
    0,
    1667035752254,
    true,
    "",
)

val PWProductH = PWProductBean(
    PWProductImageUrlA,
    "",
    "",
    "aws",
    "",
    "",
    null,
    "KunPeng02",
    "KunPeng",
    "AUT8005R91",
    "964066487b024daf9180209d110d0357",
    "KunPeng",
    mutableListOf(),
    null,
    "KunPeng02",
    CategoryNameBean(
        mutableMapOf("zh-TW" to "廚下淨水器", "zh-CN" to "厨下净水器", "en" to "WaterPurifier")
    ),
    "TestUser",
    443995053858226200,
    2,
    "KunPeng",
    0,
    1667035752254,
    true,
    "",
)

/**
 * Holds only A to D; E, F and H are declared above but not listed. Because it is a mutable
 * top-level val, any entry a caller adds or removes stays changed for the rest of the process.
 */
val searchedProductListMock = mutableListOf<PWProductBean>(
    pwProductA,
    PWProductB,
    PWProductC,
    PWProductD,
)
