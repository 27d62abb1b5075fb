/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.belderix.philips;

public final class AppSlotG {
}
