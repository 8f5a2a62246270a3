/*
 * Implements X509TrustManager by looking up the platform's default X509 trust manager once per
 * instance and forwarding client and server checks to it after local guards. Both check methods
 * apply the same two guards in the same order before the platform manager decides.
 */
package io.calvaza.android.statistics.sender.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that rejects empty chains and otherwise defers to the platform trust store.
 */
public final class PlatformTrustManager implements X509TrustManager {

    /**
     * Resolved once per instance; stays null when no platform X509 manager is found.
     */
    private final X509TrustManager platformTrustManager = findPlatformTrustManager();

    private static X509TrustManager findPlatformTrustManager() {
        try {
            // getDefaultAlgorithm names the platform's standard trust algorithm, so the manager
            // found matches the default SSL setup.
            final TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager in the returned array is used, and any others are
            // ignored.
            for (final TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            // without a platform trust store every chain is rejected
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        // An empty chain is rejected before the platform manager sees it.
        if (chain.length <= 0) {
            throw new CertificateException("unknown certificate.");
        }
        // With no platform manager, every chain fails.
        if (platformTrustManager == null) {
            throw new CertificateException("unknown certificate.");
        }
        // Success returns nothing, and any rejection from the platform manager propagates
        // unchanged.
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {

        // A null chain throws NullPointerException here rather than CertificateException.
        if (chain.length <= 0) {
            throw new CertificateException("unknown certificate.");
        }
        if (platformTrustManager == null) {
            throw new CertificateException("unknown certificate.");
        }
        platformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty issuer array when no platform manager exists, never null.
        return platformTrustManager != null ? platformTrustManager.getAcceptedIssuers() : new X509Certificate[0];
    }

}
