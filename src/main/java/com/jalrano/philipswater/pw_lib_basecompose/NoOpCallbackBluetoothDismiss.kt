package com.jalrano.philipswater.pw_lib_basecompose

/** Default callback that does nothing. */
val NoOpCallbackBluetoothDismiss : () -> Unit = { }
