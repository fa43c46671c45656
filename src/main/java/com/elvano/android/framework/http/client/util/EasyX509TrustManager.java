/*
 * Validates X.509 certificate chains by wrapping the first trust manager that the platform's
 * default TrustManagerFactory produces for a given KeyStore. The constructor must succeed before
 * any check runs, because every method delegates to the stored manager. Server checks first reject
 * empty chains and empty auth types, log the chain size, and then defer to the standard manager.
 * Client checks and the accepted-issuer list pass straight through.
 */
package com.elvano.android.framework.http.client.util;

import android.util.Log;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Helps in validating SSL certificates.
 * <p>
 * Extends the TrustManager to delegate requests to manager of the standard
 * type.
 */
public class EasyX509TrustManager implements X509TrustManager {

    /**
     * The TrustManager that loads the system KeyStore.
     */
    private X509TrustManager standardTrustManager = null;

    /**
     * Initializes a new instance of {@link EasyX509TrustManager}.
     * <p>
     * Loads the TrustManager of the standard type and delegates any call
     * to the standard trust manager.
     *
     * @param keystore The keystore.
     * @throws NoSuchAlgorithmException If no provider matches type of TrustManager.
     * @throws KeyStoreException        If the KeyStore object could not be instantiated.
     *                                  Not expected under normal usage.
     */
    public EasyX509TrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException {

        // Load the trust manager of the standard type.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Under the JSSE TrustManagerFactory contract, passing a null keystore makes the factory
        // use the platform's default trust store.
        factory.init(keystore);
        TrustManager[] trustManagers = factory.getTrustManagers();
        // An empty array would leave nothing to cast, so it is reported as a missing algorithm
        // here rather than failing later on index 0.
        if (trustManagers.length == 0) { throw new NoSuchAlgorithmException("no trust manager found"); }
        // The common case.
        this.standardTrustManager = (X509TrustManager) trustManagers[0];
    }

    /**
     * Check server trusted.
     * <p>
     * Rejects empty chains and auth types, then delegates the check to the
     * standard trust manager.
     *
     * @param chain    the chain
     * @param authType the auth type
     * @throws CertificateException the certificate exception
     * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[],
     * String)
     */
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Holds a precondition failure so that logging and the rethrow happen in one place below.
        CertificateException anomalyException = null;

        // The chain is tested before authType, so when both are bad only the chain message is
        // reported.
        if ((chain == null) || (chain.length == 0)) {
            anomalyException = new CertificateException("Certificate chain is invalid.");
        } else if ((authType == null) || (authType.length() == 0)) {
            anomalyException = new CertificateException("Authentication type is invalid.");
        } else {
            Log.i("efun", "Chain includes " + chain.length + " certificates.");
            // A CertificateException thrown by the standard manager propagates directly, without
            // the error log or the wrapping applied below.
            this.standardTrustManager.checkServerTrusted(chain, authType);
        }
        if (anomalyException != null) {
            Log.e("efun", "Certificate error", anomalyException);
            // The thrown exception carries the local one as its cause, so callers find the
            // descriptive message one level down.
            throw new CertificateException(anomalyException);
        }
    }

    /**
     * Check client trusted.
     * <p>
     * Delegates the check to the standard trust manager.
     *
     * @throws CertificateException the certificate exception
     * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[],
     * String)
     */
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // No empty-input checks are made here; whatever the standard manager does with a null or
        // empty chain applies unchanged.
        standardTrustManager.checkClientTrusted(chain, authType);
    }

    /**
     * Gets the accepted issuers.
     * <p>
     * Delegates the task to the standard trust manager.
     *
     * @return the accepted issuers
     * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
     */
    public X509Certificate[] getAcceptedIssuers() {
        return standardTrustManager.getAcceptedIssuers();
    }
}
