package com.belderix.mx_module_link.connectnet.adddevice

/**
 * Key string for a saved search query value; kept private to this file.
 */
private const val SEARCH_QUERY = "searchQuery"
