package alma.ACS;

import java.util.Properties;

import org.junit.rules.ExternalResource;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POAHelper;

/**
 * Two JacORB ORBs on localhost: a server whose root POA is active, and a client that reaches
 * the server's objects over IIOP.
 */
public class LocalOrbs extends ExternalResource {
	public ORB server;
	public ORB client;

	@Override
	protected void before() throws Exception {
		Properties props = new Properties();
		props.setProperty("OAIAddr", "127.0.0.1");
		server = ORB.init(new String[0], props);
		POAHelper.narrow(server.resolve_initial_references("RootPOA")).the_POAManager().activate();
		client = ORB.init(new String[0], props);
	}

	@Override
	protected void after() {
		client.shutdown(true);
		server.shutdown(true);
	}

	/** The client's reference to an object of the server. */
	public org.omg.CORBA.Object reach(org.omg.CORBA.Object ref) {
		return client.string_to_object(server.object_to_string(ref));
	}
}
