/*
 * Declares an empty generic interface; its type parameter V is unused inside.
 */
package com.branoro;

public interface ResultType<V> {

}
