/*
 * Pairs the service entries with the mall entries in one value.
 */
package com.belderix.mx_module_home

data class UserServiceAndMallUrl(
    val userServiceUrl: UserServiceUrl,
    val userMallUrl: UserMallUrl
)
