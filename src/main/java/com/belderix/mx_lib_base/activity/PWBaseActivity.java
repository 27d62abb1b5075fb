package com.belderix.mx_lib_base.activity;

/**
 * Base of the app's screens, classic and Compose: language, visibility tracking and the
 * network-recovery notice come from {@link NetworkConnectStateListenerActivity}.
 */
public abstract class PWBaseActivity extends NetworkConnectStateListenerActivity {
}
