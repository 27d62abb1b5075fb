/*
 * Lists product categories, each with a productName equal to its constant name except EMPTY.
 */
package com.belderix.mx_lib_base.enum_type

enum class ProductCategoryEnum(val productName: String) {
    /**
     * EMPTY is the only entry whose productName is the empty string.
     */
    EMPTY(""),
    ElectricalWaterHeater("ElectricalWaterHeater"),
    GasWaterHeater("GasWaterHeater"),
    WaterPurifier("WaterPurifier"),
    WaterDispenser("WaterDispenser"),
    FlushToilet("FlushToilet"),
    Pipeline("Pipeline")
}
