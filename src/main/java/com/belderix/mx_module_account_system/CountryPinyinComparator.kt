/*
 * Orders CountryBean values by PinyinUtil.getPingYin of each zh field, recomputed on every
 * comparison.
 */
package com.belderix.mx_module_account_system

import com.belderix.mx_lib_base.bean.base.CountryBean
import com.belderix.mx_module_account_system.utils.PinyinUtil

class CountryPinyinComparator : Comparator<CountryBean> {
    override fun compare(o1: CountryBean, o2: CountryBean): Int {
        return compareValues(PinyinUtil.getPingYin(o1.zh), PinyinUtil.getPingYin(o2.zh))
    }
}
