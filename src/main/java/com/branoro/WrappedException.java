/*
 * Defines a checked exception that only carries another throwable as its cause.
 */
package com.branoro;

public final class WrappedException extends Exception {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
