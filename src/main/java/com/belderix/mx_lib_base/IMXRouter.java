/*
 * Maps a mobile product alias to a target class name string.
 */
package com.belderix.mx_lib_base;

public interface IMXRouter {
    String getTargetClassName(String mobileProductAlias);
}
