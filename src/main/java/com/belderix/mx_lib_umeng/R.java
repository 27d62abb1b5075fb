package com.belderix.mx_lib_umeng;

public final class R {
    private R() {
    }
}
