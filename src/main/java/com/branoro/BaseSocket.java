/*
 * Abstract Socket subclass whose implementations supply a timed connect that reports success, plus
 * raw byte-array send and receive.
 */
package com.branoro;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;

public abstract class BaseSocket extends Socket {
    public abstract boolean connectWithTimeout(SocketAddress socketAddress, int timeout) throws IOException;
    public abstract void send(byte[] sendbytes) throws IOException;

    public abstract int receive(byte[] receiveBytes) throws IOException;
}
