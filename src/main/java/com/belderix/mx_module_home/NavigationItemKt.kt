/*
 * Builds ordered bottom-bar tab lists, either five tabs or a three-tab non-China set. Each call
 * makes a new list of the same shared tab objects.
 */
package com.belderix.mx_module_home

/**
 * 底部导航栏项目列表
 */
fun bottomNavigationBarItemList(): MutableList<NavigationItem> {
    return mutableListOf(
        NavigationItem.Home,
        NavigationItem.Shop,
        NavigationItem.CurvedShape,
        NavigationItem.Filter,
        NavigationItem.Mine
    )
}

fun bottomNavigationBarNonChinaItemList():MutableList<NavigationItem>{
    return mutableListOf(
        NavigationItem.Home,
        NavigationItem.CurvedShape,
        NavigationItem.Mine
    )
}
