/*
 * Holds three product type names as string constants, equal to matching ProductCategoryEnum
 * product names.
 */
package com.belderix.mx_lib_base.enum_type

object PWProductType {
    const val GAS_WATER_HEATER = "GasWaterHeater"
    const val WATER_PURIFIER = "WaterPurifier"
    const val WATER_DISPENSER = "WaterDispenser"
}
