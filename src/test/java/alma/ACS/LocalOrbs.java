/*
 * A JUnit class rule that starts one serving ORB and one calling ORB for a test class. Callback
 * objects can then be served, reached over loopback and fed sample arguments, and describe turns
 * each call into a comparable string.
 */
package alma.ACS;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.rules.ExternalResource;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.IDLEntity;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

/**
 * Two JacORB ORBs on localhost: a server whose root POA is active, and a client that reaches
 * the server's objects over IIOP.
 */
public class LocalOrbs extends ExternalResource {
	public ORB server;
	public ORB client;

	/** A value of each type the tests send; the unsigned ones lie beyond Java's signed range. */
	public final Map<Class<?>, Object> samples = new HashMap<Class<?>, Object>(Map.of(boolean.class, true,
			double.class, 2.5, float.class, 1.5f, int.class, (int) 3000000000L, long.class,
			Long.parseUnsignedLong("10000000000000000000"), short.class, (short) 2, String.class, "MOUNT"));
	{
		// This second batch sits in an initializer because Map.of takes at most ten pairs and the
		// samples need twelve.
		samples.putAll(Map.of(boolean[].class, new boolean[] { true, false }, double[].class, new double[] { 2.5, -1 },
				float[].class, new float[] { 1.5f }, int[].class, new int[] { (int) 3000000000L, 7 },
				String[].class, new String[] { "MOUNT", "DOME" }));
	}

	@Override
	protected void before() throws Exception {
		Properties props = new Properties();
		props.setProperty("OAIAddr", "127.0.0.1");
		server = ORB.init(new String[0], props);
		// Without activating the POA manager, the server would hold incoming requests instead of
		// dispatching them.
		POAHelper.narrow(server.resolve_initial_references("RootPOA")).the_POAManager().activate();
		client = ORB.init(new String[0], props);
	}

	@Override
	protected void after() {
		// shutdown(true) waits for requests in progress to finish. The client goes first, so
		// nothing is still calling the server.
		client.shutdown(true);
		server.shutdown(true);
	}

	/** The client's reference to an object of the server. */
	public org.omg.CORBA.Object reach(org.omg.CORBA.Object ref) {
		// Stringifying on the server and parsing on the client gives a reference owned by the
		// client ORB, so calls on it go over IIOP rather than staying collocated.
		return client.string_to_object(server.object_to_string(ref));
	}

	/** The sample of each of the given types. */
	public Object[] sample(Class<?>[] types) {
		Object[] values = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			// A type with no sample gets null.
			values[i] = samples.get(types[i]);
		}
		return values;
	}

	/** Activates on the server the tie of an IDL interface over a proxy of its operations. */
	public org.omg.CORBA.Object serve(Class<?> operations, InvocationHandler handler) throws ReflectiveOperationException {
		Object impl = Proxy.newProxyInstance(operations.getClassLoader(), new Class<?>[] { operations }, handler);
		// The tie class is found by name: alma.ACS.CBdoubleOperations becomes
		// alma.ACS.CBdoublePOATie.
		Class<?> tie = Class.forName(operations.getName().replace("Operations", "POATie"));
		return ((Servant) tie.getConstructor(operations).newInstance(impl))._this_object(server);
	}

	/** Values as text: arrays by their elements, structs by their fields, references by their IOR. */
	public static String describe(Object value) throws IllegalAccessException {
		if (value instanceof ObjectImpl) {
			return ((ObjectImpl) value)._orb().object_to_string((ObjectImpl) value);
		}
		List<String> parts = new ArrayList<String>();
		// Arrays and IDL structs recurse, so new int[] {1, 2} gives [1, 2] and null gives null.
		if (value != null && value.getClass().isArray()) {
			for (int i = 0; i < Array.getLength(value); i++) {
				parts.add(describe(Array.get(value, i)));
			}
		} else if (value instanceof IDLEntity) {
			for (Field field : value.getClass().getFields()) {
				parts.add(describe(field.get(value)));
			}
		} else {
			return String.valueOf(value);
		}
		return parts.toString();
	}
}
