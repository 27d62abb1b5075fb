/*
 * Groups six service entries, install through charge, each carrying its URL, title and type.
 */
package com.belderix.mx_module_home

data class UserServiceUrl(
    val serviceInstall: UserServiceBean,
    val serviceReplace: UserServiceBean,
    val serviceMaintain: UserServiceBean,
    val serviceProgress: UserServiceBean,
    val serviceReview: UserServiceBean,
    val serviceCharge: UserServiceBean
)
