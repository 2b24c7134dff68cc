/*
 * Looks up investigators by email, name or uid through a JAX-WS port. setUrl derives the WSDL
 * address, and goOnline builds the port from it, notifying observers even when it fails. Every
 * match method funnels into search, which refuses to run without a port and turns transport errors
 * and service faults into the user-database exceptions. Single-value lookups wrap the value in a
 * one-element list.
 */
package alma.obsprep.services.network.investigatorDb;

import alma.obsprep.ot.userdb.QueryResults;
import alma.obsprep.ot.userdb.UserDatabase;
import alma.obsprep.ot.userdb.exceptions.CommunicationException;
import alma.obsprep.ot.userdb.exceptions.InvalidArgumentException;
import alma.obsprep.ot.userdb.exceptions.InvalidSearchFilterException;
import alma.obsprep.ot.userdb.exceptions.InvestigatorDatabaseException;
import alma.obsprep.ot.userdb.exceptions.ServiceFault;
import alma.obsprep.services.network.ObservableNetworkService;
import alma.obsprep.services.network.exceptions.ConnectionException;
import alma.obsprep.services.network.investigatorDb.ws.InvestigatorDb;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceException;

/**
 * User database answered by the investigator database web service. goOnline connects to the
 * service at the URL set; offline every search fails with a CommunicationException. Observers are
 * passed this database on each change.
 */
public class InvestigatorDbService extends ObservableNetworkService implements UserDatabase {
	/**
	 * Path appended to the base URL given to setUrl.
	 */
	private static final String WEBAPP_URL = "/InvestigatorDbService";
	/**
	 * Qualified name of the service in the WSDL; Service.create needs it to pick the service.
	 */
	private static final QName SERVICE = new QName(InvestigatorDb.NAMESPACE, "InvestigatorDbService");
	private URL wsdl;
	/**
	 * Null while offline.
	 */
	private InvestigatorDb port;

	/**
	 * Trailing slashes are stripped first, so a base ending in one or two slashes still yields
	 * base/InvestigatorDbService?wsdl with a single slash. A null url, or one that throws
	 * MalformedURLException, leaves the previous address in place.
	 */
	public void setUrl(String url) throws MalformedURLException {
		if( url != null ) {
			while( url.endsWith("/") ) {
				url = url.substring(0, url.length() - 1);
			}
			wsdl = new URL(url + WEBAPP_URL + "?wsdl");
		}
	}

	@Override
	public void goOffline() {
		port = null;
		setChanged();
		notifyObservers(this);
	}

	@Override
	public void goOnline() throws ConnectionException {
		// The old port is dropped first, so a failed attempt leaves the service offline rather
		// than on a stale port. With no URL set, the call returns normally and the service stays
		// offline.
		port = null;
		try {
			if( wsdl != null ) {
				port = Service.create(wsdl, SERVICE).getPort(InvestigatorDb.class);
			}
		} catch( WebServiceException e ) {
			throw new ConnectionException("Could not find the investigator database service at " + wsdl + ".");
		} finally {
			// Observers hear of every attempt, successful or not, because this finally block runs
			// before a ConnectionException leaves the method.
			setChanged();
			notifyObservers(this);
		}
	}

	@Override
	public boolean isOnline() {
		return port != null;
	}

	@Override
	public boolean isAlive() {
		// Being alive only means holding a port; no call reaches the server here.
		return isOnline();
	}

	@Override
	public QueryResults matchEmail(String email)
	throws InvalidArgumentException, CommunicationException, InvestigatorDatabaseException {
		return matchEmail(Collections.singletonList(email));
	}

	@Override
	public QueryResults matchEmail(final List<String> addresses)
	throws InvalidArgumentException, CommunicationException, InvestigatorDatabaseException {
		// Unlike name and uid searches, email searches let InvalidArgumentException through to the
		// caller.
		return search(p -> p.matchEmail(addresses));
	}

	@Override
	public QueryResults matchName(String name) throws CommunicationException, InvestigatorDatabaseException {
		return matchName(Collections.singletonList(name));
	}

	@Override
	public QueryResults matchName(final List<String> names) throws CommunicationException, InvestigatorDatabaseException {
		return searchWithoutInvalidArgument(p -> p.matchName(names));
	}

	@Override
	public QueryResults matchUid(String uid) throws CommunicationException, InvestigatorDatabaseException {
		return matchUid(Collections.singletonList(uid));
	}

	@Override
	public QueryResults matchUid(final List<String> uids) throws CommunicationException, InvestigatorDatabaseException {
		return searchWithoutInvalidArgument(p -> p.matchUid(uids));
	}

	private interface Search {
		QueryResults on(InvestigatorDb port) throws InvestigatorDatabaseException;
	}

	/**
	 * Gives each fault of the service back as the exception its code names; a failed call is a
	 * CommunicationException with the transport's cause.
	 */
	private QueryResults search(Search search)
	throws InvalidArgumentException, CommunicationException, InvestigatorDatabaseException {
		// Checked before each call, so a search while offline fails at once without contacting the
		// server.
		if( port == null ) {
			throw new CommunicationException("The investigator database service is offline.");
		}
		try {
			return search.on(port);
		} catch( WebServiceException e ) {
			// The transport exception's own cause becomes the cause, not the wrapper itself.
			throw new CommunicationException(e.getMessage(), e.getCause());
		} catch( InvestigatorDatabaseException e ) {
			ServiceFault fault = e.getFaultInfo();
			// Fault codes 126, 128 and 129 become CommunicationException,
			// InvalidSearchFilterException and InvalidArgumentException, each with the fault as
			// its cause. Any other code rethrows the original exception unchanged.
			switch( fault.getCode() ) {
			case "126": throw new CommunicationException(fault.getMessage(), fault);
			case "128": throw new InvalidSearchFilterException(fault.getMessage(), fault);
			case "129": throw new InvalidArgumentException(fault.getMessage(), fault);
			default: throw e;
			}
		}
	}

	/**
	 * Name and uid searches take any text, so a refused argument is a server-side error.
	 */
	private QueryResults searchWithoutInvalidArgument(Search search)
	throws CommunicationException, InvestigatorDatabaseException {
		try {
			return search(search);
		} catch( InvalidArgumentException e ) {
			// The message is kept, and the refused-argument exception becomes the cause.
			throw new InvestigatorDatabaseException(e.getMessage(), e);
		}
	}
}
