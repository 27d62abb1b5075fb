/*
 * Declares an empty interface that defines no methods or constants.
 */
package com.branoro;

public interface Marker {
}
