/*
 * Checked exception wrapping any failure raised while turning a response into a result.
 */
package com.branoro;

public final class ConversionException extends Exception {
    public ConversionException(Throwable cause) {
        super(cause);
    }
}
