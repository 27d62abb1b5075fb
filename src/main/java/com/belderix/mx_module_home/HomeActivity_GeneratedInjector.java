/*
 * Declares the single method, installed in the activity component, that Hilt_HomeActivity calls to
 * fill a HomeActivity's injected members.
 */
package com.belderix.mx_module_home;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HomeActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
