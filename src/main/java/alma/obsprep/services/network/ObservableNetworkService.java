/*
 * Base for network services whose online state other objects watch through java.util.Observable.
 * Subclasses do the switching and report isOnline; isOffline is simply its negation.
 */
package alma.obsprep.services.network;

import alma.obsprep.services.network.exceptions.ConnectionException;

import java.util.Observable;

/**
 * A service of the network that goes online and offline; observers are told of each change.
 */
public abstract class ObservableNetworkService extends Observable {

	public abstract void goOnline() throws ConnectionException;

	public abstract void goOffline();

	public abstract boolean isOnline();

	public boolean isOffline() {
		return !isOnline();
	}
}
