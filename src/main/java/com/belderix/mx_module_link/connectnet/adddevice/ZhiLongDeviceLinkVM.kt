package com.belderix.mx_module_link.connectnet.adddevice

/**
 * Key string for a search query value.
 */
private const val SEARCH_QUERY = "searchQuery"
