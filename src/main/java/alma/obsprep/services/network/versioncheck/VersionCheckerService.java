/*
 * Forwards version checks to a VersionChecker delegate, replacing it with a web-service checker or
 * a null checker as the service goes online or offline and passing each new one to observers.
 * setUrl appends the version-check path to a base URL, and setting the same address again makes
 * the next goOnline keep the current checker.
 */
package alma.obsprep.services.network.versioncheck;

import alma.obsprep.services.network.ObservableNetworkService;
import alma.obsprep.services.network.exceptions.ConnectionException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class VersionCheckerService extends ObservableNetworkService implements VersionChecker {
	private static final String WEBAPP_URL = "/ObsprepSubmissionService/VersionCheck";
	private boolean online;
	private URL url;
	/**
	 * Assigned only by goOnline or goOffline, so check needs one of them to have run first.
	 */
	private VersionChecker checker;
	private boolean sameUrl = false;
	
	public void setUrl(String url) throws MalformedURLException {
		if( url != null ) {
			// Only one trailing slash is removed, so a base ending in "//" keeps one slash before
			// the path.
			if( url.endsWith("/") ) {
				url = url.substring(0, url.length() - 1);
			}
			String checkUrl = url + WEBAPP_URL;
			if( this.url != null && checkUrl.equals(this.url.toString()) ) {
				sameUrl = true;
			} else {
				try {
					this.url = new URL(checkUrl);
					sameUrl = false;
				} catch( MalformedURLException e ) {
					this.url = null;
					throw e;
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see alma.obsprep.services.network.ObservableNetworkService#goOffline()
	 */
	@Override
	public void goOffline() {
		checker = new NullVersionChecker();
		online = false;
		
		setChanged();
		notifyObservers(checker);
	}

	/* (non-Javadoc)
	 * @see alma.obsprep.services.network.ObservableNetworkService#goOnline()
	 */
	@Override
	public void goOnline() throws ConnectionException {
		// Don't replace our WebServiceVersionChecker if we don't need to
		if( sameUrl ) {
			// One-shot flag: clearing it means the following goOnline builds a new checker.
			sameUrl = false;
			return;
		}

		try {
			if( url == null ) {
				checker = new NullVersionChecker();
				online = false;
			} else {
				// Construction may throw IOException, which is handled below by falling back to
				// the null checker and the offline state.
				checker = new WebServiceVersionChecker(url);
				// We are online if we reach a connection without an exception
				online = true;
			}
		} catch( IOException e ) {
			checker = new NullVersionChecker();
			online = false;
		} finally {
			// Observers receive whichever checker is in place after any outcome, including the
			// null one.
			setChanged();
			notifyObservers(checker);
		}
	}

	/* (non-Javadoc)
	 * @see alma.obsprep.services.network.ObservableNetworkService#isOffline()
	 */
	@Override
	public boolean isOffline() {
		return !isOnline();
	}

	/* (non-Javadoc)
	 * @see alma.obsprep.services.network.ObservableNetworkService#isOnline()
	 */
	@Override
	public boolean isOnline() {
		return online;
	}

	/* (non-Javadoc)
	 * @see alma.obsprep.services.network.versioncheck.VersionChecker#check(java.lang.String)
	 */
	@Override
	public VersionCheckResult check(String version) throws IOException {
		return checker.check(version);
	}
}
