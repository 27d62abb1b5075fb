/*
 * Orders CountryBean values by their en field, with compareValues placing nulls first.
 */
package com.belderix.mx_module_account_system

import com.belderix.mx_lib_base.bean.base.CountryBean

class CountryEnComparator: Comparator<CountryBean> {
    override fun compare(o1: CountryBean, o2: CountryBean): Int {
        return compareValues(o1.en, o2.en)
    }
}
