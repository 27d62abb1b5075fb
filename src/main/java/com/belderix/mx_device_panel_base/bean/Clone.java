/*
 * Narrows clone to a public, typed method so cloneList can copy elements.
 */
package com.belderix.mx_device_panel_base.bean;

public interface Clone<T> extends Cloneable {
    T clone();
}
