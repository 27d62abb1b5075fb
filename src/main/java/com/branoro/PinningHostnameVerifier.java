/*
 * Decides whether a TLS server is accepted for a hostname. It compares the encoded public key of
 * the peer's first certificate with the keys pinned for regex patterns that match the hostname,
 * then defers to the platform's default hostname verifier. verify consults certificateLists first
 * and falls back to the built-in pinnedHosts table only when no pattern there applies. A pin
 * mismatch rejects the connection outright, while a match or an unpinned host must still pass the
 * platform check. One lazily created instance is shared through getInstance.
 */
package com.branoro;

import android.util.Log;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public final class PinningHostnameVerifier implements HostnameVerifier {
    /**
     * Maps a hostname regex to a list of pinned keys and is consulted first by verify. It starts
     * empty, so pinnedHosts decides until entries are added.
     */
    public static HashMap<String, ArrayList<byte[]>> certificateLists = new HashMap();
    /**
     * Built-in table of hostname regexes, each with a single encoded key, used when
     * certificateLists has no matching pattern.
     */
    public static HashMap<String, byte[]> pinnedHosts = new HashMap();
    public static PinningHostnameVerifier instance;

    static {
        PinningHostnameVerifier.pinnedHosts.put(".*\\.cloudhost\\.example", new byte[0]);
        PinningHostnameVerifier.pinnedHosts.put("api\\.apphost\\.example", new byte[0]);
        PinningHostnameVerifier.pinnedHosts.put("apitest\\.apphost\\.example", new byte[0]);
        PinningHostnameVerifier.pinnedHosts.put("", new byte[0]);
        PinningHostnameVerifier.pinnedHosts.put(".*\\.apphost\\.example", new byte[0]);
        PinningHostnameVerifier.instance = null;
    }

    /**
     * Compares the peer's public key with the keys pinned for the host.
     * Returns 0 when a pinned key matches, 1 when none matches and 2 when no pin applies to the host.
     */
    public static int checkPins(String hostname, SSLSession session, HashMap<String, ?> pins) {
        // A null or empty table means no pin applies, giving 2.
        if (pins != null && pins.size() != 0) {
            String matchedPattern = null;
            for (String pattern : pins.keySet()) {
                // String.matches requires the regex to cover the whole hostname. When several
                // patterns match, the one reached last in the map's iteration order is used.
                if (hostname.matches(pattern)) {
                    matchedPattern = pattern;
                }
            }

            if (matchedPattern == null) {
                return 2;
            }

            Object pinned = pins.get(matchedPattern);
            ArrayList<byte[]> expectedKeys = new ArrayList<>();
            // Accepts either one key or a list of keys. Any other value type leaves expectedKeys
            // empty, so the loop below is skipped and the result is 1.
            if (pinned instanceof byte[]) {
                SlkLogger.logInfo("obj is byte[]");
                expectedKeys.add((byte[]) pinned);
            } else if (pinned instanceof ArrayList) {
                SlkLogger.logInfo("obj is ArrayList");
                expectedKeys = (ArrayList<byte[]>) pinned;
            }

            for (byte[] expectedKey : expectedKeys) {
                byte[] peerKey = null;
                // If fetching the chain throws SSLPeerUnverifiedException, peerKey stays null and
                // 1 is returned below.
                try {
                    // The peer chain is fetched again for each expected key. Only the first
                    // certificate's key is compared; the inner loop only logs the details of every
                    // certificate.
                    Certificate[] peerCertificates = session.getPeerCertificates();
                    if (peerCertificates == null || peerCertificates.length <= 0) {
                        peerKey = null;
                    } else {
                        peerKey = peerCertificates[0].getPublicKey().getEncoded();
                    }

                    int count = peerCertificates.length;
                    int index = 0;
                    for (int position = 0; position < count; position++) {
                        X509Certificate certificate = (X509Certificate) peerCertificates[position];
                        Log.i("SSLPINNING", index + "getNotAfter:" + certificate.getNotAfter());
                        Log.i("SSLPINNING", index + "getNotBefore:" + certificate.getNotBefore());
                        Log.i("SSLPINNING", index + "" + certificate.getSigAlgName());
                        Log.i("SSLPINNING", index + "" + certificate.getSigAlgOID());
                        Log.i("SSLPINNING", index + "getSubjectDN:" + certificate.getSubjectDN().getName());
                        Log.i("SSLPINNING", index + "getIssuerX500Principal:" + certificate.getIssuerX500Principal().getName());
                        Log.i("SSLPINNING", index + "encode:" + CommonUtils.bytesToHex(certificate.getPublicKey().getEncoded()));
                        index++;
                    }
                } catch (SSLPeerUnverifiedException ignored) {
                }

                if (peerKey == null) {
                    SlkLogger.logInfo("", hostname + ":Certificates is null !");
                    return 1;
                }

                StringBuilder builder;
                // Keys are compared byte by byte. For example, with a 3-byte expected key and a
                // 3-byte peer key that differ at index 1, the log shows the hostname, the failure
                // text and 1, and the next expected key is tried. A length difference fails
                // without a position.
                if (peerKey.length == expectedKey.length) {
                    int position = 0;
                    while (true) {
                        if (position >= expectedKey.length) {
                            // Every byte matched, so the first matching expected key ends the
                            // check with 0.
                            return 0;
                        }
                        if (peerKey[position] != expectedKey[position]) {
                            builder = new StringBuilder();
                            builder.append(hostname);
                            builder.append(":Certificates verify failed !");
                            builder.append(position);
                            break;
                        }
                        position++;
                    }
                } else {
                    builder = new StringBuilder();
                    builder.append(hostname);
                    builder.append(":Certificates verify failed !");
                }
                SlkLogger.logInfo("", builder.toString());
            }

            // Reached when no expected key matched the peer key.
            return 1;
        }

        return 2;
    }

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static PinningHostnameVerifier getInstance() {
        if (PinningHostnameVerifier.instance == null) {
            PinningHostnameVerifier.instance = new PinningHostnameVerifier();
        }

        return PinningHostnameVerifier.instance;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        // At logger level 3 pinning is skipped entirely and only the platform verifier decides.
        if (SlkLogger.logLevel == 3) {
            return platformVerifier.verify(hostname, session);
        }

        int result = PinningHostnameVerifier.checkPins(hostname, session, PinningHostnameVerifier.certificateLists);
        // A result of 2 from the runtime table means no pattern there matched, so the built-in
        // table is tried.
        if (result == 2) {
            result = PinningHostnameVerifier.checkPins(hostname, session, PinningHostnameVerifier.pinnedHosts);
        }

        if (result == 1) {
            return false;
        }

        // Both 0 and 2 still require the platform hostname check, so a pin match never skips it.
        return platformVerifier.verify(hostname, session);
    }
}
