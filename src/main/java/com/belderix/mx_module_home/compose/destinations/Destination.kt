package com.belderix.mx_module_home.compose.destinations
