/*
 * Answers every target-class lookup with null, whatever the module name.
 */
package com.belderix.philips.ui.main;

import com.belderix.mx_lib_base.IMXRouter;

public class TestClass implements IMXRouter {
    @Override
    public String getTargetClassName(String moduleName) {
        return null;
    }
}
