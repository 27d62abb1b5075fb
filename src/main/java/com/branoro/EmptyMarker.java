/*
 * Interface with no members, so implementing it adds no methods to a type.
 */
package com.branoro;

public interface EmptyMarker {
}
