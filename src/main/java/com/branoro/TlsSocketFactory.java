/*
 * Wraps the socket factory of a default-initialized TLS SSLContext and passes every socket it
 * creates through configureProtocols, which restricts SSL sockets to the protocol names in
 * enabledProtocols. Cipher suite queries go straight to the wrapped factory. One lazily created
 * instance is shared through getInstance. If building the context returned null, delegate is null
 * and every createSocket and cipher query throws NullPointerException.
 */
package com.branoro;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
    public static TlsSocketFactory instance;
    public String[] enabledProtocols;
    public SSLSocketFactory delegate;

    public TlsSocketFactory() {
        this.enabledProtocols = new String[]{"", "", ""};
        SSLContext context = this.createSslContext();
        // delegate is null when createSslContext returned null.
        this.delegate = context != null ? context.getSocketFactory() : null;
    }

    public final Socket configureProtocols(Socket socket) {
        // Plain sockets are returned untouched; only SSLSocket instances get their protocols
        // narrowed.
        if (socket != null && (socket instanceof SSLSocket)) {
            SlkLogger.logDebug("The tls support version");
            ((SSLSocket) socket).setEnabledProtocols(this.enabledProtocols);
        }

        return socket;
    }

    @Override
    public final Socket createSocket() throws IOException {
        return this.configureProtocols(this.delegate.createSocket());
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        return this.configureProtocols(this.delegate.createSocket(host, port));
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return this.configureProtocols(this.delegate.createSocket(host, port, localAddress, localPort));
    }

    @Override
    public final Socket createSocket(InetAddress address, int port) throws IOException {
        return this.configureProtocols(this.delegate.createSocket(address, port));
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return this.configureProtocols(this.delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an existing connected socket, which gets the same protocol restriction
        // as the other overloads.
        return this.configureProtocols(this.delegate.createSocket(socket, host, port, autoClose));
    }

    public final SSLContext createSslContext() {
        SSLContext context = null;
        try {
            context = SSLContext.getInstance("TLS");
            // Null arguments make init use the platform's default key managers, trust managers and
            // random source.
            context.init(null, null, null);
            return context;
        }
        catch (GeneralSecurityException e) {
            // If getInstance fails the result is null; if init fails, the context is returned
            // uninitialized.
            e.printStackTrace();
            return context;
        }
    }

    public static TlsSocketFactory getInstance() {
        if (TlsSocketFactory.instance == null) {
            TlsSocketFactory.instance = new TlsSocketFactory();
        }

        return TlsSocketFactory.instance;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }
}
