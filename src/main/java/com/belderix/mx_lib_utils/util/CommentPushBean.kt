/*
 * Holds a title and content as an immutable pair of strings, compared by value.
 */
package com.belderix.mx_lib_utils.util

data class CommentPushBean(
    val title:String,
    val content:String
)
