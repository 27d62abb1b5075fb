/*
 * Supplies an X509TrustManager that hands client and server chain checks to the first trust
 * manager from the platform's default TrustManagerFactory. Chains are therefore accepted or
 * rejected as that manager decides.
 */
package com.branoro;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
    public X509TrustManager platformTrust;

    public TrustAllManager(TlsSocketFactory factory) throws GeneralSecurityException {
        super();
        TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default trust store.
        trustFactory.init((KeyStore) null);
        this.platformTrust = (X509TrustManager) trustFactory.getTrustManagers()[0];
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.platformTrust.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.platformTrust.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Reports no accepted issuers, independent of the delegated chain checks above.
        return new X509Certificate[0];
    }
}
