/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.belderix.mx_lib_base;

public class MXRouterResult {
}
