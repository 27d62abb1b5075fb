/*
 * Carries a small and a big image URL as a Parcelable pair.
 */
package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PWProductImageUrl(val small: String, val big: String) : Parcelable
