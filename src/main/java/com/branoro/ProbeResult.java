/*
 * Returns a new ProbeResult with no fields for any non-empty payload, and null when the payload is
 * null or empty.
 */
package com.branoro;

public class ProbeResult extends DatagramParser {
    @Override
    public final DatagramParser parse(WifiDatagram wifiDatagram) {
        byte[] data = wifiDatagram.payload;
        if (data != null) {
            if (data.length > 0) {
                ProbeResult probeResult = new ProbeResult();
                byte first = data[0];
                return probeResult;
            }
        }
        return null;
    }
}
