/*
 * Declares an entry point installed in the singleton component, whose single method fills the
 * application object's injected members from application-wide bindings.
 */
package com.belderix.philips;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PhilipsApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface PhilipsApplication_GeneratedInjector {
  void injectPhilipsApplication(PhilipsApplication philipsApplication);
}
