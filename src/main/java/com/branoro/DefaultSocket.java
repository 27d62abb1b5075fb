/*
 * TCP adapter over BaseSocket: send writes the whole array and logs it as hex, connectWithTimeout
 * blocks until connected or throws, and receive reads into the caller's buffer.
 */
package com.branoro;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.Locale;

public final class DefaultSocket extends BaseSocket {

    @Override
    public final void send(byte[] data) throws IOException {
        this.getOutputStream().write(data);
        SlkLogger.logInfo("DefaultSocket", String.format(Locale.getDefault(), "Send data %s", CommonUtils.bytesToHex(data)));
    }

    @Override
    public final boolean connectWithTimeout(SocketAddress socketAddress, int timeout) throws IOException {
        this.connect(socketAddress, timeout);
        // Always true; a failed connect surfaces only as an IOException.
        return true;
    }

    @Override
    public final int receive(byte[] data) throws IOException {
        return this.getInputStream().read(data);
    }
}
