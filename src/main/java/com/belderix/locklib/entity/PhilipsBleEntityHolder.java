/*
 * Declares a final class with no members, so it carries no state and cannot be subclassed.
 */
package com.belderix.locklib.entity;

public final class PhilipsBleEntityHolder {
}
