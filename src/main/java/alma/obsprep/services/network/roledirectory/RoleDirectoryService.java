/*
 * Forwards role queries to a replaceable RoleDirectory delegate, swaps that delegate as the
 * service goes online or offline, and passes each new delegate to observers. goOnline uses the URL
 * from setUrl to build a cached directory over either an allow-all directory (when the
 * alma.obsprep.allowprivileged system property is set) or the web service, then pings it, falling
 * back to deny-all if the ping fails. canExecute drives login: unless already authenticated or
 * cancelled, it prompts through the UserAuthenticator and retries until credentials succeed or the
 * user cancels. A cancel installs a cancelled deny-all delegate.
 */
package alma.obsprep.services.network.roledirectory;

import alma.obsprep.ot.gui.toplevel.UserAuthenticator;
import alma.obsprep.roledirectory.AllowAllRoleDirectory;
import alma.obsprep.roledirectory.CachedRoleDirectory;
import alma.obsprep.roledirectory.DenyAllRoleDirectory;
import alma.obsprep.roledirectory.OTOperation;
import alma.obsprep.roledirectory.RoleDirectory;
import alma.obsprep.roledirectory.WebServiceRoleDirectory;
import alma.obsprep.services.network.ObservableNetworkService;
import alma.obsprep.services.network.exceptions.ConnectionException;
import alma.obsprep.util.GUIUtilities;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class RoleDirectoryService extends ObservableNetworkService implements RoleDirectory {
	private static final String WEBAPP_URL = "/ObsprepSubmissionService";
	private boolean online = false;
	private URL url;
	/**
	 * Starts as deny-all, so queries are refused until goOnline installs a working directory.
	 */
	private RoleDirectory delegate = new DenyAllRoleDirectory();
	private final UserAuthenticator userAuthenticator;
	/**
	 * Set by setUrl when the new address equals the current one, so the next goOnline keeps the
	 * existing delegate.
	 */
	private boolean sameUrl = false;
	
	public RoleDirectoryService(UserAuthenticator ua) {
		this.userAuthenticator = ua;
	}
	
	public void setUrl(String url) throws MalformedURLException {
		if( url != null ) {
			// Strips every trailing slash, so a base URL ending in "//" loses both before the
			// webapp path is appended.
			while( url.endsWith("/") ) {
				url = url.substring(0, url.length() - 1);
			}
			String roleUrl = url + WEBAPP_URL;
			if( this.url != null && roleUrl.equals(this.url.toString()) ) {
				sameUrl = true;
			} else {
				try {
					this.url = new URL(roleUrl);
					sameUrl = false;
				} catch( MalformedURLException e ) {
					// Clearing the URL makes a later goOnline install deny-all instead of reusing
					// the previous address.
					this.url = null;
					throw e;
				}
			}
		}
	}

	@Override
	public void goOffline() {
		delegate = new DenyAllRoleDirectory();
		online = false;
		
		setChanged();
		notifyObservers(delegate);
	}

	@Override
	public void goOnline() throws ConnectionException {
		// Don't replace our WebServiceRoleDirectory if we don't need to
		if( sameUrl ) {
			// The flag is one-shot: clearing it means the following goOnline rebuilds the
			// delegate.
			sameUrl = false;
			return;
		}
		
		if( url == null ) {
			delegate = new DenyAllRoleDirectory();
		} else {
			final RoleDirectory baseDelegate;
			
			if( System.getProperty("alma.obsprep.allowprivileged") != null ) {
				baseDelegate = new AllowAllRoleDirectory();
			} else {
				baseDelegate = new WebServiceRoleDirectory(url);
			}
			delegate = new CachedRoleDirectory(baseDelegate);
			// Resets the cancelled state on the new cached delegate.
			delegate.setCancelled(false);
		}

		try {
			// An IOException from the ping means the service is unreachable, so deny-all is
			// restored before the ConnectionException is thrown.
			delegate.canExecute(OTOperation.SERVICE_PING);
			online = true;
		} catch( IOException e ) {
			delegate = new DenyAllRoleDirectory();
			online = false;
			throw new ConnectionException("Could not find a role web service at " + url.toString() + ".\n\n" +
					"Advanced operations will now be disabled.");
		} finally {
			// Observers receive the current delegate whether the ping succeeded or failed.
			setChanged();
			notifyObservers(delegate);
		}
	}

	@Override
	public boolean isOffline() {
		return !isOnline();
	}

	@Override
	public boolean isOnline() {
		return online;
	}
	
	@Override
	public boolean isCancelled() {
		return delegate.isCancelled();
	}

	@Override
	public void setCancelled(boolean cancelled) {
		// Cancellation is changed only by canExecute, which replaces the delegate with a cancelled
		// deny-all one.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canExecute(OTOperation operation) throws IOException {
		// Once authenticated, or after a cancelled login, queries go straight to the delegate
		// without prompting.
		if( isAuthenticated() || delegate.isCancelled() ) {
			return delegate.canExecute(operation);
		}

		// Prompts only when no credentials are stored yet; stored ones are tried first below.
		if( !userAuthenticator.areCredentialsGiven() ) {
			final UserAuthenticator.PERM answer = userAuthenticator.launchPasswordDialog("You have enabled the 'Advanced User' option, which requires authentication as a " +
					"privileged user.\n\nPlease log in to enable the advanced features.");
			if( answer == UserAuthenticator.PERM.CANCELLED ) {
				final DenyAllRoleDirectory denyAll = new DenyAllRoleDirectory();
				delegate = denyAll;
				denyAll.setCancelled(true);
				GUIUtilities.warning(null, "Login cancelled.\n\n" +
						"Advanced operations will be disabled for this session.\nEdit your preferences to re-attempt advanced user login.");
				return denyAll.canExecute(operation);
			}
		}
		
		final String username = userAuthenticator.getUsername();
		final String password = userAuthenticator.getPassword();
		
		// setCredentials may call goOnline first when the delegate is deny-all, so this step can
		// also bring the service online.
		setCredentials(username, password);
		if( !isAuthenticated() ) {
			// Loops until the credentials authenticate or the user cancels; each pass re-reads
			// what the dialog collected.
			while( true ) {
				if( userAuthenticator.launchPasswordDialog("Login as a privileged user failed.\n\nPlease check your username and password and try again.") ==
						UserAuthenticator.PERM.CANCELLED) {
					final DenyAllRoleDirectory denyAll = new DenyAllRoleDirectory();
					delegate = denyAll;
					denyAll.setCancelled(true);
					GUIUtilities.warning(null, "Login cancelled.\n\n" + 
							"Advanced operations will be disabled for this session.\nEdit your preferences to re-attempt advanced user login.");
					return denyAll.canExecute(operation);
				}
				setCredentials(userAuthenticator.getUsername(), userAuthenticator.getPassword());
				if( isAuthenticated() ) {
					break;
				}
			}
		}
		// Recurses once; now that the user is authenticated, the first branch answers.
		return canExecute(operation);
	}

	@Override
	public boolean setCredentials(String username, String password) throws IOException {
		// A deny-all delegate cannot check credentials, so this tries going online first; a
		// connection failure is ignored and the current delegate then handles the credentials.
		if( delegate instanceof DenyAllRoleDirectory ) {
			try {
				goOnline();
			} catch( ConnectionException e ) {
				// Ignore
			}
		}
		return delegate.setCredentials(username, password);
	}

	@Override
	public boolean isAuthenticated() {
		return delegate.isAuthenticated();
	}
}
