// Stand-in for the investigator database web service (it can't be had): answers the searches of
// InvestigatorDbService from the user registry's data file, through UserRegistryDatabase, on
// localhost. Start: InvestigatorDbServer [port], default 8180.
package stubs.investigatordb;

import alma.obsprep.ot.userdb.EmailAddress;
import alma.obsprep.ot.userdb.QueryResults;
import alma.obsprep.ot.userdb.UserDatabase;
import alma.obsprep.ot.userdb.exceptions.CommunicationException;
import alma.obsprep.ot.userdb.exceptions.InvalidArgumentException;
import alma.obsprep.ot.userdb.exceptions.InvestigatorDatabaseException;
import alma.obsprep.ot.userdb.userregistry.UserRegistryDatabase;
import alma.obsprep.services.network.investigatorDb.ws.InvestigatorDb;

import java.util.List;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

@WebService(name = "InvestigatorDb", serviceName = "InvestigatorDbService", portName = "InvestigatorDbPort",
        targetNamespace = InvestigatorDb.NAMESPACE)
public class InvestigatorDbServer {

    private final UserDatabase db = new UserRegistryDatabase();

    public QueryResults matchEmail(List<String> addresses)
            throws InvalidArgumentException, CommunicationException, InvestigatorDatabaseException {
        for (String address : addresses) {
            if (!EmailAddress.isValidText(address)) {
                throw new InvalidArgumentException("Invalid email address: " + address);
            }
        }
        return db.matchEmail(addresses);
    }

    public QueryResults matchName(List<String> names) throws CommunicationException, InvestigatorDatabaseException {
        return db.matchName(names);
    }

    public QueryResults matchUid(List<String> uids) throws CommunicationException, InvestigatorDatabaseException {
        return db.matchUid(uids);
    }

    /** Publishes the service at http://localhost:port/InvestigatorDbService. */
    public static Endpoint start(int port) {
        return Endpoint.publish("http://localhost:" + port + "/InvestigatorDbService", new InvestigatorDbServer());
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8180);
        System.out.println("Investigator database service on localhost");
    }
}
