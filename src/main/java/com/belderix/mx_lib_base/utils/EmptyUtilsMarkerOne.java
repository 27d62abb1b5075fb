/*
 * Declares an empty final class with no members that cannot be subclassed.
 */
package com.belderix.mx_lib_base.utils;

public final class EmptyUtilsMarkerOne {
}
