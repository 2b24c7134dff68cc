/*
 * Talks to the role web service with plain HTTP GETs. setCredentials stores a basic-authentication
 * header and checks it with a bare request; canExecute adds the operation name. Every request goes
 * through ask, which turns the status and body into a boolean.
 */
package alma.obsprep.roledirectory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Asks the role web service at <code>url/RoleDirectory</code>: a GET with the user's
 * credentials (HTTP basic authentication) and <code>?operation=NAME</code> is answered "true" or
 * "false", one without an operation tells whether the credentials are valid; 401 means they are
 * not.
 */
public class WebServiceRoleDirectory implements RoleDirectory {

	private final URL url;

	/**
	 * Null until the first setCredentials; until then requests go without an Authorization header.
	 */
	private String authorization;

	private boolean authenticated;

	private boolean cancelled;

	public WebServiceRoleDirectory(URL url) {
		this.url = url;
	}

	@Override
	public boolean canExecute(OTOperation operation) throws IOException {
		return ask("?operation=" + operation.name());
	}

	@Override
	public boolean setCredentials(String username, String password) throws IOException {
		// Username and password are joined by a colon, encoded as UTF-8, then Base64. The header
		// is replaced before the check, so it stays even if the check fails; if ask throws,
		// authenticated keeps its former value.
		authorization = "Basic " + Base64.getEncoder().encodeToString(
				(username + ":" + password).getBytes(StandardCharsets.UTF_8));
		authenticated = ask("");
		return authenticated;
	}

	private boolean ask(String query) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url + "/RoleDirectory" + query).openConnection();
		// A timeout surfaces as an IOException from the calls below.
		c.setConnectTimeout(10000);
		c.setReadTimeout(30000);
		if (authorization != null) {
			c.setRequestProperty("Authorization", authorization);
		}
		int status = c.getResponseCode();
		// A 401 is an answer, not a failure: invalid credentials yield false.
		if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
			return false;
		}
		if (status != HttpURLConnection.HTTP_OK) {
			throw new IOException("The role service at " + url + " answered " + status);
		}
		try (InputStream in = c.getInputStream()) {
			// Any body other than "true" after trimming, "True" included, gives false.
			return "true".equals(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
		}
	}

	@Override
	public boolean isAuthenticated() {
		return authenticated;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
