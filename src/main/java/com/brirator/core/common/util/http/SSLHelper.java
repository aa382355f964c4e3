/*
 * Turns TLS 1.1 and 1.2 on for OkHttp connections on platforms that support them but leave them
 * off. enableTls12OnPreLollipop builds a TLSv1.2 context on the system's default trust manager,
 * wraps its socket factory in Tls12SocketFactory and installs both on the builder. Every socket
 * the wrapper creates then has its enabled protocols replaced before OkHttp uses it. The method
 * checks no API level, so the caller decides where it applies.
 */
package com.brirator.core.common.util.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Android 4.1-4.4 support TLS 1.2 but do not enable it on client sockets by default.
 */
public class SSLHelper {

    private SSLHelper() {
    }

    /**
     * Makes the client's sockets enable TLS 1.2 (and 1.1), trusting the system's default
     * certificates.
     */
    public static void enableTls12OnPreLollipop(OkHttpClient.Builder builder) throws GeneralSecurityException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default CA certificates.
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // OkHttp's sslSocketFactory(factory, trustManager) needs the X509TrustManager itself, so
        // anything other than exactly one is refused rather than guessed.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
        // The context's protocol alone does not turn the versions on for client sockets, which is
        // why each socket is patched below.
        SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        builder.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()), trustManager);
    }

    /**
     * Delegates to the platform factory and turns TLS 1.1 and 1.2 on for every socket it makes.
     */
    private static class Tls12SocketFactory extends SSLSocketFactory {
        /**
         * setEnabledProtocols replaces the whole list, so TLS 1.0 and older are no longer enabled
         * on these sockets.
         */
        private static final String[] TLS_PROTOCOLS = {"TLSv1.1", "TLSv1.2"};

        private final SSLSocketFactory delegate;

        Tls12SocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        /**
         * OkHttp uses this layered form to put TLS over a socket it has already connected, so its
         * connections pass through here.
         */
        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return patch(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return patch(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return patch(delegate.createSocket(address, port, localAddress, localPort));
        }

        private Socket patch(Socket s) {
            // Plain sockets pass through unchanged; only SSLSockets get the protocol list.
            if (s instanceof SSLSocket) {
                ((SSLSocket) s).setEnabledProtocols(TLS_PROTOCOLS);
            }
            return s;
        }
    }
}
