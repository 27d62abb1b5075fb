package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @Despriction : 帮助文档
 */
@Parcelize
data class PWAppHelpDocBean(val id: String, val title: String, val content: String, val createdAt: String) : Parcelable
