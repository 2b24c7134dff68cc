/*
 * Once per call, reads the certificate chain an https host presents, builds a key store holding
 * the platform's default trusted authorities plus that chain, and installs a socket factory built
 * from it as the default for every later HttpsURLConnection. Any failure is logged as a warning
 * and leaves the default factory as it was.
 */
package alma.obsprep.ot.persistence;

import alma.hla.runtime.obsprep.util.Log;

import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Makes the tool trust the certificate of the submission host, besides the usual authorities, so
 * that a host with a certificate of its own can be used over https.
 */
public class SslCertificateImporter {

	/**
	 * Fetches the certificates an https host presents and adds them to the trusted ones of every
	 * https connection. A host that is null or not https is left alone.
	 */
	public static void configureSSL(String host) {
		if (host == null || !host.startsWith("https:")) {
			return;
		}
		try {
			URL url = new URL(host);
			SSLContext fetch = SSLContext.getInstance("TLS");
			// This first context accepts whatever chain the host presents, so that the chain can
			// be read; it is used only for this one connection.
			fetch.init(null, new TrustManager[] { new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain, String authType) {
				}
				public void checkServerTrusted(X509Certificate[] chain, String authType) {
				}
				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			} }, null);
			Certificate[] chain;
			try (SSLSocket socket = (SSLSocket) fetch.getSocketFactory().createSocket(url.getHost(),
					url.getPort() < 0 ? 443 : url.getPort())) {
				chain = socket.getSession().getPeerCertificates();
			}

			KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty store.
			trusted.load(null, null);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Initialising with a null key store gives the platform default trust, whose
			// authorities are copied next.
			tmf.init((KeyStore) null);
			int n = 0;
			// One counter numbers both the ca and host aliases, so no alias repeats and no entry
			// is overwritten.
			for (X509Certificate authority : ((X509TrustManager) tmf.getTrustManagers()[0]).getAcceptedIssuers()) {
				trusted.setCertificateEntry("ca" + n++, authority);
			}
			for (Certificate certificate : chain) {
				trusted.setCertificateEntry("host" + n++, certificate);
			}
			// Re-initialising the factory makes its trust managers use the combined store.
			tmf.init(trusted);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, tmf.getTrustManagers(), null);
			// Only connections opened after this call use the new factory.
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
		} catch (Exception e) {
			Log.logger(SslCertificateImporter.class).warning("Could not import the certificate of " + host + ": " + e);
		}
	}
}
