/*
 * A start and end position pair held as two public ints.
 */
package com.belderix.mx_device_panel_base.bean;

public class PeriodTimeBean {
    public int startPosition;
    public int endPosition;
}
