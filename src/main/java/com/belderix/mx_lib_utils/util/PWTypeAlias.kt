package com.belderix.mx_lib_utils.util
