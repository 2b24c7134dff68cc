package si.valvivel.maci;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;

import alma.ACS.LocalOrbs;
import alma.Logging.LoggingConfigurablePackage.LogLevels;
import alma.maciErrType.CannotDeactivateComponentEx;

public class ContainerTest {

	@ClassRule
	public static final LocalOrbs orbs = new LocalOrbs();

	@Test
	public void containerAnswersThroughItsReference() throws Exception {
		List<String> calls = new ArrayList<String>();
		ContainerOperations ops = (ContainerOperations) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ContainerOperations.class }, (proxy, method, args) -> {
					calls.add(method.getName() + Arrays.deepToString(args == null ? new Object[0] : args));
					switch (method.getName()) {
					case "name": return "container";
					case "get_handle": return 42;
					case "activate_component": return new ComponentInfo(7);
					case "get_component_info": return new ComponentInfo[] { new ComponentInfo(7) };
					case "get_logLevels": return new LogLevels((short) 3);
					case "deactivate_component": throw new CannotDeactivateComponentEx();
					default: return null;
					}
				});
		Container container = ContainerHelper.narrow(orbs.reach(new ContainerPOATie(ops)._this(orbs.server)));

		assertEquals("container", container.name());
		assertEquals(42, container.get_handle());
		assertEquals(7, container.activate_component(42, 1000, "MOUNT", "IDL:Mount:1.0", "mountImpl").h);
		assertEquals(7, container.get_component_info(new int[] { 7, -1 })[0].h);
		assertEquals(3, container.get_logLevels("MOUNT").minLogLevel);
		container.message((short) 1, "hello");
		try {
			container.deactivate_component(7);
			fail("deactivation did not fail");
		} catch (CannotDeactivateComponentEx expected) {
		}
		assertArrayEquals(new String[] { "name[]", "get_handle[]",
				"activate_component[42, 1000, MOUNT, IDL:Mount:1.0, mountImpl]", "get_component_info[[7, -1]]",
				"get_logLevels[MOUNT]", "message[1, hello]", "deactivate_component[7]" }, calls.toArray());
	}
}
