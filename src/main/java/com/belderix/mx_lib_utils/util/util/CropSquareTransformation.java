/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.belderix.mx_lib_utils.util.util;

public class CropSquareTransformation {
}
