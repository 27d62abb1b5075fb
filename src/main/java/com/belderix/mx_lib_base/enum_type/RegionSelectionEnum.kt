/*
 * Lists selectable regions, each with a lowercase type string.
 */
package com.belderix.mx_lib_base.enum_type

/**
 * type is a var, so assigning it changes the value for every user of that constant.
 */
enum class RegionSelectionEnum(var type: String) {
    CHINA_MAINLAND("china_mainland"),
    CHINA_HONGKONG("china_hongkong"),
    NORTH_AMERICA("north_america"),
    EUROPE("europe")
}
