package com.belderix.qlink;

public final class BuildConfig {
}
