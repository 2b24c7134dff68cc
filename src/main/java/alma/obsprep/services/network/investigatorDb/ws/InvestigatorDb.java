/*
 * Service endpoint interface from which JAX-WS builds the client proxy. The annotation's name and
 * namespace must match the deployed port type, and each operation takes a list of values and
 * answers with QueryResults.
 */
package alma.obsprep.services.network.investigatorDb.ws;

import alma.obsprep.ot.userdb.QueryResults;
import alma.obsprep.ot.userdb.exceptions.InvestigatorDatabaseException;

import java.util.List;

import javax.jws.WebService;

/**
 * The port of the investigator database web service. All its faults share one detail element, so
 * each arrives here as an InvestigatorDatabaseException carrying the fault's code.
 */
@WebService(name = "InvestigatorDb", targetNamespace = InvestigatorDb.NAMESPACE)
public interface InvestigatorDb {

	/**
	 * Also used by InvestigatorDbService to build the service's QName.
	 */
	String NAMESPACE = "http://server.ws.userdb.ot.obsprep.alma/";

	QueryResults matchEmail(List<String> addresses) throws InvestigatorDatabaseException;

	QueryResults matchName(List<String> names) throws InvestigatorDatabaseException;

	QueryResults matchUid(List<String> uids) throws InvestigatorDatabaseException;
}
