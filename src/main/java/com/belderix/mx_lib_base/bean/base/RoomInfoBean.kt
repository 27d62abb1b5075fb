/*
 * Wraps a room name in a Parcelable value so it can be put into a Bundle.
 */
package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class RoomInfoBean(val name: String) : Parcelable
