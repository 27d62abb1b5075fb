package com.belderix.mx_lib_link;

public final class BuildConfig {
}
