/*
 * Declares an empty final class with no fields or methods.
 */
package com.belderix.locklib.serviceiml;

public final class ScannerMarker{}
