/*
 * Captures List<CountryBean> for Gson, since a class literal loses the element type.
 */
package com.belderix.mx_module_account_system

import com.google.gson.reflect.TypeToken
import com.belderix.mx_lib_base.bean.base.CountryBean

class CountryListTypeToken: TypeToken<List<CountryBean>>()
