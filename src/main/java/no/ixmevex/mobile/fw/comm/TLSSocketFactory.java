package no.ixmevex.mobile.fw.comm;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * This is an implementation of an SSLSocketFactory which force the use of TLS as
 * the implemented protocol. Whenever granted a new SSLSocket, TLSv1.1 and TLSv1.2 will be enabled as protocols.
 */
public class TLSSocketFactory extends SSLSocketFactory {

	/**
	 * The standard factory to be decorated.
	 */
	public SSLSocketFactory internalSSLSocketFactory;

	/**
	 * Decoration constructor, initializes decorated SSLSocketFactory
	 *
	 * @param context
	 *            Context for loading resources
	 * @param useTrustStore
	 *            Flag to use the bundled truststore instead of the default trust managers
	 * @throws IOException
	 *             IOException
	 * @throws KeyManagementException
	 *             KeyManagementException
	 * @throws KeyStoreException
	 *             KeyStoreException
	 * @throws NoSuchAlgorithmException
	 *             NoSuchAlgorithmException
	 * @throws CertificateException
	 *             CertificateException
	 */
	public TLSSocketFactory(final Context context, final boolean useTrustStore)
			throws IOException, KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, CertificateException {
		// Read the truststore from file.
		TrustManager[] trustManagers = null;

		// With useTrustStore false, trustManagers stays null and SSLContext.init falls back to the
		// platform's default trust managers.
		if (useTrustStore) {
			// The asset is read with KeyStore.getDefaultType(), so its format must match the
			// device's default keystore type.
			final InputStream inputStream = context.getAssets().open("buypasstruststorebks_2016");
			final char[] trustoreKey = "mxnmxn".toCharArray();
			final KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
			trusted.load(inputStream, trustoreKey);
			inputStream.close();
			// Build the trust managers from the truststore.
			final String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			final TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
			tmf.init(trusted);
			trustManagers = tmf.getTrustManagers();
		}

		final SSLContext sslContext = SSLContext.getInstance("TLS");
		// Null key managers mean no client certificate is offered, and null SecureRandom uses the
		// default source.
		sslContext.init(null, trustManagers, null);
		internalSSLSocketFactory = sslContext.getSocketFactory();
	}

	/*
	 * All methods in this section called on a SSLSocket will force TLSv1.1/TLSv1.2
	 * request.
	 */

	@Override
	public Socket createSocket() throws IOException {
		// Every createSocket overload delegates to the wrapped factory and then restricts
		// protocols, so no path skips the restriction.
		return enableTLSOnSocket(internalSSLSocketFactory.createSocket());
	}

	@Override
	public Socket createSocket(final String host, final int port) throws IOException {
		return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
	}

	@Override
	public Socket createSocket(final String host, final int port, final InetAddress localHost,
			final int localPort) throws IOException {
		return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port, localHost,
				localPort));
	}

	@Override
	public Socket createSocket(final InetAddress host, final int port) throws IOException {
		return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
	}

	@Override
	public Socket createSocket(final InetAddress address, final int port,
			final InetAddress localAddress, final int localPort) throws IOException {
		return enableTLSOnSocket(internalSSLSocketFactory.createSocket(address, port,
				localAddress, localPort));
	}

	/**
	 * Layers TLS over the existing socket s; autoClose decides whether closing the TLS socket also
	 * closes s.
	 */
	@Override
	public Socket createSocket(final Socket s, final String host, final int port,
			final boolean autoClose) throws IOException {
		return enableTLSOnSocket(internalSSLSocketFactory.createSocket(s, host, port, autoClose));
	}

	/**
	 * Helper instructing the socket to use TLSv1.1 and TLSv1.2 as protocols.
	 *
	 * @param socket
	 *            Socket to operate on. Do nothing if socket null
	 * @return Returns input socket.
	 */
	public final Socket enableTLSOnSocket(final Socket socket) {
		// setEnabledProtocols throws IllegalArgumentException if either name is unsupported, so
		// devices lacking TLSv1.1 or TLSv1.2 fail here. Null and non-SSL sockets pass through
		// unchanged.
		if ((socket != null) && (socket instanceof SSLSocket)) {
			((SSLSocket) socket).setEnabledProtocols(new String[] { "TLSv1.1", "TLSv1.2" });
		}
		return socket;
	}

	/*
	 * All methods called on internalSSLSocketFactory field from this section
	 */

	@Override
	public String[] getDefaultCipherSuites() {
		// Cipher suites are reported as the wrapped factory gives them; only protocols are
		// overridden.
		return internalSSLSocketFactory.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return internalSSLSocketFactory.getSupportedCipherSuites();
	}
}
