/*
 * Keeps the first X509 trust manager of the given array. Unless configure(true) was called, it
 * passes client and server checks and the accepted issuers through to that manager. In lenient
 * mode the checks return without throwing and the issuer list is empty.
 */
package app.network;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager of the app's TLS context: hands every check to the platform's X509 trust manager,
 * or, when configured lenient, accepts every certificate.
 */
public class TrustManagerWrapper implements X509TrustManager {
    private X509TrustManager delegate;
    /**
     * False until configure is called, so a new wrapper checks through the delegate.
     */
    private boolean lenient;

    public TrustManagerWrapper(TrustManager[] trustManagers) {
        // Array order decides: the first X509TrustManager found is kept and later ones are
        // ignored.
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                delegate = (X509TrustManager) trustManager;
                break;
            }
        }
    }

    public void configure(boolean lenient) {
        this.lenient = lenient;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (!lenient) {
            delegate.checkClientTrusted(chain, authType);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (!lenient) {
            delegate.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return lenient ? new X509Certificate[0] : delegate.getAcceptedIssuers();
    }
}
