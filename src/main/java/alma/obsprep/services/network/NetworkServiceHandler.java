/*
 * Keeps the registered network services in insertion order and hands one out by class. It brings
 * all of them online in one pass, where one failed connection does not stop the rest.
 */
package alma.obsprep.services.network;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.services.network.exceptions.ConnectionException;
import alma.obsprep.util.GUIUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the network services of the tool and takes them online together.
 */
public class NetworkServiceHandler {

	private final List<ObservableNetworkService> services = new ArrayList<ObservableNetworkService>();

	public void addService(ObservableNetworkService service) {
		services.add(service);
	}

	/** The service of the given class, or null if there is none. */
	public <T extends ObservableNetworkService> T getService(Class<T> type) {
		// Returns the first registered service that is an instance of the type. With two matching
		// services, or a request for a shared superclass, the earlier one wins.
		for (ObservableNetworkService service : services) {
			if (type.isInstance(service)) {
				return type.cast(service);
			}
		}
		return null;
	}

	/** Takes every service online; a service that cannot be reached is reported to the user. */
	public void goOnline() {
		for (ObservableNetworkService service : services) {
			// A ConnectionException is logged and shown, and then the loop goes on with the next
			// service.
			try {
				service.goOnline();
			} catch (ConnectionException e) {
				Log.logger(this).warning(e.getMessage());
				GUIUtilities.warning(null, e.getMessage());
			}
		}
	}
}
