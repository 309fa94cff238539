/*
 * X509 trust manager that forwards client and server certificate checks to the platform's default
 * X509 trust manager. That manager is looked up once per instance. If none is found, both checks
 * throw CertificateException and no accepted issuers are reported, so every chain is rejected.
 */
package com.qc.sdk.ad;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {

    // 使用系统默认的证书校验
    private final X509TrustManager systemManager = findSystemManager();

    /**
     * Initialising the factory with a null KeyStore loads the default trust store, and the first
     * X509TrustManager it lists is used. A GeneralSecurityException is swallowed and yields null.
     */
    private static X509TrustManager findSystemManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // With no system manager the check throws instead of passing.
        if (systemManager == null) {
            throw new CertificateException("No system trust manager");
        }
        systemManager.checkClientTrusted(chain, authType);
    }
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (systemManager == null) {
            throw new CertificateException("No system trust manager");
        }
        systemManager.checkServerTrusted(chain, authType);
    }
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array rather than null when there is no system manager.
        return systemManager != null ? systemManager.getAcceptedIssuers() : new X509Certificate[0];
    }
}
