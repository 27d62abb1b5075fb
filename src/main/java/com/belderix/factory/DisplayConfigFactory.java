/*
 * Declares a generic conversion from a DisplayConfig into a caller-chosen target type.
 */
package com.belderix.factory;

import com.belderix.config.DisplayConfig;

public abstract class DisplayConfigFactory<T> {
    public abstract T toTargetConfig(DisplayConfig config);
}
