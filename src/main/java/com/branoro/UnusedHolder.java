/*
 * Declares a final class with no fields, methods or state.
 */
package com.branoro;

public final class UnusedHolder {
}
