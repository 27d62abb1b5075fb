package com.belderix.mx_module_account_system.compose

import com.belderix.mx_lib_base.bean.base.CountryBean

// Key of a country row: English name followed by the traditional Chinese name
internal object CountryItemKey : (Int, CountryBean) -> Any {
    /**
     * Equal en + tw strings give equal keys, and duplicate keys in one lazy list make Compose
     * throw.
     */
    override operator fun invoke(index: Int, item: CountryBean): Any = item.en + item.tw
}
