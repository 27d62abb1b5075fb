@file:JvmName("UtilsKt")

package com.belderix.mx_module_link.connectnet

/**
 * Bytes are formatted unsigned, so [0x0A, -1] gives "0aff". An empty array gives "".
 */
fun ByteArray.toHexString() = joinToString("") { "%02x".format(it) }
