/*
 * Declares an empty final class with no fields or methods.
 */
package com.belderix.mx_lib_threadpool;

public final class ThreadPoolStubB {
}
