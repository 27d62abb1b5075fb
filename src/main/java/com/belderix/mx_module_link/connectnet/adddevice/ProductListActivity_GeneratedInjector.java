/*
 * Declares the entry point through which the activity component injects fields into a
 * ProductListActivity. It is installed in ActivityComponent, so Hilt_ProductListActivity can cast
 * its generated component to this type.
 */
package com.belderix.mx_module_link.connectnet.adddevice;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ProductListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ProductListActivity_GeneratedInjector {
  void injectProductListActivity(ProductListActivity productListActivity);
}
