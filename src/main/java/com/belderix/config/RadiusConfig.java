/*
 * Corner flags for rounding, each in its own hex digit, so adding different corners works like
 * bitwise OR and builds a mask. For example, RadiusTop is 0x100 + 0x1000 = 0x1100, and RadiusAll
 * is 0x1111. Adding the same corner twice would carry into the next digit, e.g. 0x1 + 0x1 = 0x2.
 */
package com.belderix.config;

public class RadiusConfig {
    public final static int RadiusTopLeft = 0x1000;
    public final static int RadiusTopRight = 0x100;
    public final static int RadiusBottomLeft = 0x1;
    public final static int RadiusBottomRight = 0x10;
    /**
     * 0x1 equals RadiusBottomLeft, so this is 0x1001.
     */
    public final static int RadiusLeft = 0x1 +  RadiusTopLeft;
    public final static int RadiusRight = RadiusTopRight + RadiusBottomRight;
    public final static int RadiusTop = RadiusTopRight + RadiusTopLeft;
    public final static int RadiusBottom = RadiusBottomRight + RadiusBottomLeft;

    public final static int RadiusOtherTopLeft = RadiusTopRight + RadiusBottomRight + RadiusBottomLeft;
    public final static int RadiusOtherTopRight = RadiusTopLeft + RadiusBottomRight + RadiusBottomLeft;
    public final static int RadiusOtherBottomRight = RadiusTopLeft + RadiusTopRight + RadiusBottomLeft;
    public final static int RadiusOtherBottomLeft = RadiusTopLeft + RadiusTopRight + RadiusBottomRight;

    /**
     * The second plus is unary, so this evaluates to 0x1000 + 0x10 = 0x1010.
     */
    public final static int RadiusDiagonalFromTopLeft = RadiusTopLeft + + RadiusBottomRight;
    public final static int RadiusDiagonalFromTopRight = RadiusTopRight + RadiusBottomLeft;

    public final static int RadiusAll = RadiusTopLeft + RadiusTopRight + RadiusBottomLeft + RadiusBottomRight;
}
