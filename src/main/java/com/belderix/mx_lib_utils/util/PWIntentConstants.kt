/*
 * Intent extra keys for passing device, product, destination and region between screens.
 */
package com.belderix.mx_lib_utils.util

object PWIntentConstants {
    const val DEVICE_ID_INTENT = "device_id"
    const val PRODUCT_ID_INTENT: String = "product_id"
    const val SCREEN_DESTINATION = "destination"
    const val SELECTED_REGION_INTENT = "selected_region"
}
