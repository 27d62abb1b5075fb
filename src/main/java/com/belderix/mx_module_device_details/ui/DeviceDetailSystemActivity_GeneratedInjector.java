/*
 * Declares the one method through which Hilt's activity component fills a
 * DeviceDetailSystemActivity's injected members; Hilt_DeviceDetailSystemActivity casts the
 * component to this interface and calls it.
 */
package com.belderix.mx_module_device_details.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceDetailSystemActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface DeviceDetailSystemActivity_GeneratedInjector {
  void injectDeviceDetailSystemActivity(DeviceDetailSystemActivity activity);
}
