/*
 * Sets up OkHttp's TLS so that certificate checks defer to the platform's default X509 trust
 * manager. configureSsl passes the builder a socket factory from a TLS SSLContext initialised with
 * one SystemTrustManager, along with a second SystemTrustManager. Each SystemTrustManager looks up
 * the default manager when created and, if none is found, rejects every client and server check
 * with CertificateException.
 */
package app.net.http;

import android.annotation.SuppressLint;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class SslHelper {
    public static OkHttpClient.Builder configureSsl(OkHttpClient.Builder builder) {
        builder.sslSocketFactory(createTrustSocketFactory(), new SystemTrustManager());

        return builder;
    }

    @SuppressLint("TrulyRandom")
    public static SSLSocketFactory createTrustSocketFactory() {
        // If the context setup fails, the exception is printed and null is returned to
        // configureSsl.
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // With no key managers, no client certificate is offered; the SecureRandom seeds the
            // TLS context.
            sc.init(null, new TrustManager[] { new SystemTrustManager() }, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;

    }

    // 系统默认的证书信任管理器，取不到时返回 null
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default CA certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 把证书校验交给系统默认的信任管理器
    public static class SystemTrustManager implements X509TrustManager {
        /**
         * Resolved once per instance, at construction.
         */
        private final X509TrustManager delegate = defaultTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
            if (delegate == null) {
                throw new CertificateException("No default trust manager");
            }
            delegate.checkClientTrusted(arg0, arg1);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
            if (delegate == null) {
                throw new CertificateException("No default trust manager");
            }
            delegate.checkServerTrusted(arg0, arg1);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Without a delegate, no issuers are advertised.
            return delegate != null ? delegate.getAcceptedIssuers() : new X509Certificate[0];
        }
    }
}
