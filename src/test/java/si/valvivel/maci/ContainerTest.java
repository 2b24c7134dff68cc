/*
 * Checks the CORBA stubs and skeletons of the container and administrator interfaces over IIOP
 * between the local ORBs of the class rule. Each operation is served by a dynamic proxy that
 * records its call and either returns the sample kept for its return type or throws a declared
 * user exception. The samples map, shared through the rule, is filled once before the tests,
 * because arguments and results are drawn from it by type. A last test sends structs through an
 * Any and back.
 */
package si.valvivel.maci;

import static alma.ACS.LocalOrbs.describe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.omg.CORBA.Any;

import alma.ACS.CBDescIn;
import alma.ACS.LocalOrbs;
import alma.Logging.LoggingConfigurablePackage.LogLevels;

public class ContainerTest {

	@ClassRule
	public static final LocalOrbs orbs = new LocalOrbs();

	/**
	 * Answers null to every call. It serves only the object references that are placed among the
	 * samples.
	 */
	private static final InvocationHandler NOTHING = (proxy, method, args) -> null;

	@BeforeClass
	public static void structSamples() throws Exception {
		Container container = ContainerHelper.narrow(orbs.reach(orbs.serve(ContainerOperations.class, NOTHING)));
		// Arguments and results are looked up in this map by declared type. (int) 3000000000L
		// wraps to −1294967296, so a value outside the positive int range also crosses the wire.
		// Map.of takes at most ten pairs, no nulls and no duplicate keys; nine pairs are used
		// here.
		orbs.samples.putAll(Map.of(ComponentInfo.class, new ComponentInfo(7), ComponentInfo[].class,
				new ComponentInfo[] { new ComponentInfo(7), new ComponentInfo((int) 3000000000L) }, ClientInfo.class,
				new ClientInfo(3), ContainerInfo.class, new ContainerInfo("c1", 5, container, new int[] { 7, 8 }),
				LogLevels.class, new LogLevels((short) 3), AuthenticationData.class, new AuthenticationData("yes"), CBDescIn.class,
				new CBDescIn(4), CBComponentInfo.class,
				CBComponentInfoHelper.narrow(orbs.reach(orbs.serve(CBComponentInfoOperations.class, NOTHING))),
				org.omg.CORBA.Object.class, container));
	}

	@Test
	public void containerDispatchesEveryOperationAndException() throws Exception {
		answersEveryOperation(ContainerOperations.class, ContainerHelper.class);
	}

	@Test
	public void administratorDispatchesEveryOperation() throws Exception {
		answersEveryOperation(AdministratorOperations.class, AdministratorHelper.class);
	}

	/** Each operation, called over IIOP, reaches the implementation with its arguments and brings back its
	 * result, and each user exception it declares comes back as itself. */
	private void answersEveryOperation(Class<?> operations, Class<?> helper) throws Exception {
		// A synchronized list, since calls are recorded on the serving side of each remote call.
		List<String> calls = new Vector<String>();
		// A one-element array lets the servant lambda see each new exception set by the loop
		// below.
		Class<?>[] failure = { null };
		Object reference = helper.getMethod("narrow", org.omg.CORBA.Object.class).invoke(null,
				orbs.reach(orbs.serve(operations, (proxy, method, args) -> {
					calls.add(method.getName() + describe(args == null ? new Object[0] : args));
					if (failure[0] != null) {
						// The declared user exception is built through its no-argument constructor
						// and thrown back to the caller.
						throw (Throwable) failure[0].getConstructor().newInstance();
					}
					return orbs.samples.get(method.getReturnType());
				})));
		for (Method method : operations.getMethods()) {
			Object[] args = orbs.sample(method.getParameterTypes());
			failure[0] = null;
			// The plain call must bring back the sample registered for the return type, compared
			// through describe.
			assertEquals(method.getName(), describe(orbs.samples.get(method.getReturnType())),
					describe(method.invoke(reference, args)));
			for (Class<?> exception : method.getExceptionTypes()) {
				failure[0] = exception;
				try {
					method.invoke(reference, args);
					fail(method.getName() + " did not throw " + exception.getSimpleName());
				} catch (InvocationTargetException expected) {
					assertEquals(exception, expected.getCause().getClass());
				}
			}
			// Each operation must have reached the servant once for the plain call and once per
			// declared exception, every time with the same arguments. The list is cleared
			// afterwards so that the next operation is counted afresh.
			assertEquals(Collections.nCopies(1 + method.getExceptionTypes().length, method.getName() + describe(args)),
					calls);
			calls.clear();
		}
	}

	@Test
	public void structsRoundTripThroughAnAny() throws Exception {
		ComponentSpec spec = new ComponentSpec("MOUNT", "IDL:Mount:1.0", "mountImpl", "c1");
		ContainerInfo info = (ContainerInfo) orbs.samples.get(ContainerInfo.class);
		// Each struct is inserted into an Any made by the client ORB, extracted again, and
		// compared with the original through describe.
		Any specAny = orbs.client.create_any();
		ComponentSpecHelper.insert(specAny, spec);
		Any infoAny = orbs.client.create_any();
		ContainerInfoHelper.insert(infoAny, info);
		assertEquals(describe(spec), describe(ComponentSpecHelper.extract(specAny)));
		assertEquals(describe(info), describe(ContainerInfoHelper.extract(infoAny)));
	}
}
