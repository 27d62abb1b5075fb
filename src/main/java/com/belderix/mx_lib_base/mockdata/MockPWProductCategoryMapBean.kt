/*
 * Pairs four display labels with category keys and groups them into a list of lists, where the
 * first inner list holds three entries and the second holds one.
 */
package com.belderix.mx_lib_base.mockdata

import com.belderix.mx_lib_base.bean.base.PWProductCategoryMapBean

/**
 * Positional arguments: the second one is the key form also used by UserProductA.category.
 */
val MockPWProductCategoryMapBeanA = PWProductCategoryMapBean("台面净饮机","WaterDispenser")
val MockPWProductCategoryMapBeanB = PWProductCategoryMapBean("厨下净水器","WaterPurifier")

val MockPWProductCategoryMapBeanC = PWProductCategoryMapBean("管线净水器","Pipeline")
val MockPWProductCategoryMapBeanD = PWProductCategoryMapBean("智能马桶","FlushToilet")

/**
 * The outer list and both inner lists are mutable and shared at top level, so an edit through any
 * reference changes the grouping for every reader.
 */
val MockPWProductCategoryMapList = mutableListOf<MutableList<PWProductCategoryMapBean>>(
    mutableListOf(
        MockPWProductCategoryMapBeanA,
        MockPWProductCategoryMapBeanB,
        MockPWProductCategoryMapBeanC
    ),
    mutableListOf(
        MockPWProductCategoryMapBeanD
    )



)
