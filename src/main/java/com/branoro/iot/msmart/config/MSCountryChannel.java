/*
 * Holds one channel block: the starting channel, how many consecutive channels follow, the maximum
 * transmit power and whether dynamic frequency selection applies.
 */
package com.branoro.iot.msmart.config;

public class MSCountryChannel {
    /** 起始频点 */
    public byte first_channel;
    /** 连续频点数量 */
    public byte num_of_channel;
    /** 最大功率 */
    public byte max_tx_power;
    /** 动态频率选择 */
    public boolean isDFS;

    public MSCountryChannel(byte first, byte channel, byte power, boolean dfs) {
        first_channel = first;
        num_of_channel = channel;
        max_tx_power = power;
        isDFS = dfs;
    }

    @Override
    public String toString() {
        // Each byte is cast to int, so it prints as a signed decimal; a stored 200 prints as -56.
        // The identity hash code prefix tells apart instances whose fields are equal.
        return hashCode()
                + ":"
                + "MSmartCountryChannel{"
                + "first_channel="
                + (int) first_channel
                + ","
                + "num_of_channel="
                + (int) num_of_channel
                + ","
                + "max_tx_power="
                + (int) max_tx_power
                + ","
                + "isDFS="
                + isDFS
                + "}";
    }
}
