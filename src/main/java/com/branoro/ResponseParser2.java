package com.branoro;

public abstract class ResponseParser2 {
    public abstract ResponseParser2 parse(WifiDatagram wifiDatagram);
}
