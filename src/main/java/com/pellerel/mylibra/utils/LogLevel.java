/*
 * Package-private enum of five log levels, ordered by declaration.
 */
package com.pellerel.mylibra.utils;

enum LogLevel {
    V,
    D,
    I,
    W,
    E

}
