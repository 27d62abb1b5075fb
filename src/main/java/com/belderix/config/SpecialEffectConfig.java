/*
 * Effect flags as distinct powers of two, so they can be combined with bitwise OR; None is 0.
 */
package com.belderix.config;

public class SpecialEffectConfig {
    public final static int None = 0x0;
    public final static int GrayScale = 0x1;
    public final static int ColorFilter = 0x2;
    public final static int Mask = 0x4;
    public final static int Blur = 0x8;
}
