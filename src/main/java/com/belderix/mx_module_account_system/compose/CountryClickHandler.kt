/*
 * Wraps a per-country callback, and invoking the wrapper passes the given CountryBean straight
 * through to it.
 */
package com.belderix.mx_module_account_system.compose

import com.belderix.mx_lib_base.bean.base.CountryBean

internal class CountryClickHandler(private val onItemClick: (CountryBean) -> Unit) :
    (CountryBean) -> Unit {
    override operator fun invoke(it: CountryBean) = onItemClick(it)
}
