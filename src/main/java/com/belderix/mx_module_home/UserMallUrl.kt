/*
 * Groups five mall entries, each a UserServiceBean holding URL, title and type.
 */
package com.belderix.mx_module_home

data class UserMallUrl(
    val bookingInstallUrl: UserServiceBean,
    val mallCartUrl: UserServiceBean,
    val goodsFavoriteUrl: UserServiceBean,
    val goodsReturnUrl: UserServiceBean,
    val addressUrl: UserServiceBean
)
