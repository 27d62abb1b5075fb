/*
 * A country callback that ignores the given CountryBean and does nothing.
 */
package com.belderix.mx_module_account_system.compose

import com.belderix.mx_lib_base.bean.base.CountryBean

object PreviewCountryClickListener : (CountryBean) -> Unit {
    override fun invoke(it: CountryBean) {}
}
