/*
 * Declares the injection entry point that Hilt installs in the activity component for
 * DeviceOTAActivity.
 */
package com.jalrano.philipswater.pw_lib_ota;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceOTAActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DeviceOTAActivity_GeneratedInjector {
  /**
   * Hilt_DeviceOTAActivity.inject calls this after casting its component to this interface.
   */
  void injectDeviceOTAActivity(DeviceOTAActivity deviceOTAActivity);
}
