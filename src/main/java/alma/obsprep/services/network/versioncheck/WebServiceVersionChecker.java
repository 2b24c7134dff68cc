/*
 * Checks a version through HTTP GETs whose body is a Java properties file. The constructor probes
 * the base URL once, and check appends the URL-encoded version as the query.
 */
package alma.obsprep.services.network.versioncheck;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Asks the version-check web service: a GET with <code>?version=V</code> is answered with the
 * properties <code>current</code> (true or false) and <code>latest</code>.
 */
public class WebServiceVersionChecker implements VersionChecker {

	private final URL url;

	/** Connects to the service once, so that an unreachable service fails here. */
	public WebServiceVersionChecker(URL url) throws IOException {
		this.url = url;
		get(url);
	}

	@Override
	public VersionCheckResult check(String version) throws IOException {
		// Spaces and plus signs in the version survive the encoding. A missing current property,
		// or any value other than true, parses as false.
		Properties answer = get(new URL(url + "?version=" + URLEncoder.encode(version, StandardCharsets.UTF_8)));
		return new VersionCheckResult(Boolean.parseBoolean(answer.getProperty("current")),
				answer.getProperty("latest"));
	}

	private static Properties get(URL url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		// Ten seconds to connect and thirty to read, so an unresponsive service fails with an
		// IOException instead of hanging.
		c.setConnectTimeout(10000);
		c.setReadTimeout(30000);
		// Any status other than 200, even another 2xx, is an error, and the body is not read.
		if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("The version-check service at " + url + " answered " + c.getResponseCode());
		}
		Properties answer = new Properties();
		try (InputStream in = c.getInputStream()) {
			answer.load(in);
		}
		return answer;
	}
}
