/*
 * Empty class carrying the BindingBuildInfo annotation, with no fields or behavior.
 */
package com.belderix.philips;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {

    public DataBindingInfo() {
    }
}
