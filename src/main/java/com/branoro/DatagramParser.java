/*
 * Base for parsers whose parse reads one WifiDatagram and returns a DatagramParser.
 */
package com.branoro;

public abstract class DatagramParser {
    public abstract DatagramParser parse(WifiDatagram wifiDatagram);
}
