/*
 * Exercises the generated CORBA callback classes against two local ORBs. Each callback type is
 * served as a proxy-backed tie and called through its stub, both in-process and over IIOP, and its
 * helper is checked to narrow, marshal and carry references. Served handlers record every call as
 * its name plus described arguments. The tests then compare what was sent with what arrived.
 */
package alma.ACS;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.ClassRule;
import org.junit.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

import alma.ACSErr.Completion;

public class CallbackTest {

	@ClassRule
	public static final LocalOrbs orbs = new LocalOrbs();

	/**
	 * Every served operation answers with the sample of its return type. Void methods get null,
	 * because the map has no sample for void.
	 */
	private static final InvocationHandler ANSWER = (proxy, method, args) -> orbs.samples.get(method.getReturnType());

	/** Through each type's tie (CBuLongLongPOATie and CBfloatSeqPOATie are the repo's) and stub. */
	@Test
	public void callbacksReceiveTheirCallsInProcessAndRemotely() throws Exception {
		// Completion is added here because the shared sample map holds no struct values of its
		// own.
		orbs.samples.put(Completion.class, new Completion(3));
		for (String type : List.of("CBboolean", "CBbooleanSeq", "CBdouble", "CBdoubleSeq", "CBfloat", "CBfloatSeq",
				"CBuLong", "CBuLongLong", "CBuLongSeq", "CBvoid")) {
			BlockingQueue<String> calls = new LinkedBlockingQueue<String>();
			Class<?> operations = Class.forName("alma.ACS." + type + "Operations");
			// Recording into a blocking queue lets the test wait for remote calls that arrive on
			// other threads.
			org.omg.CORBA.Object local = orbs.serve(operations, (proxy, method, args) -> {
				calls.add(method.getName() + LocalOrbs.describe(args));
				return ANSWER.invoke(proxy, method, args);
			});
			Method narrow = Class.forName("alma.ACS." + type + "Helper").getMethod("narrow", org.omg.CORBA.Object.class);
			ObjectImpl remote = (ObjectImpl) orbs.reach(local);
			Set<String> sent = new HashSet<String>();
			for (org.omg.CORBA.Object ref : List.of(local, remote)) {
				Object callback = narrow.invoke(null, ref);
				assertEquals("alma.ACS._" + type + "Stub", callback.getClass().getName());
				// The CBDescOut sample differs between the two rounds, 0 and then the count of the
				// first round's calls. That makes every call a distinct entry in sent, so its size
				// is the total number of calls.
				orbs.samples.put(CBDescOut.class, new CBDescOut(sent.size()));
				for (Method method : operations.getMethods()) {
					Object[] args = orbs.sample(method.getParameterTypes());
					sent.add(method.getName() + LocalOrbs.describe(args));
					assertEquals(type, orbs.samples.get(method.getReturnType()), method.invoke(callback, args));
				}
			}
			try {
				// An operation the callback types lack must be refused with BAD_OPERATION.
				remote._invoke(remote._request("cancel", true));
				fail(type + " answered an unknown operation");
			} catch (BAD_OPERATION expected) {
			}
			Set<String> received = new HashSet<String>();
			// A call that never arrives yields null after 10 seconds, which makes the sets differ
			// instead of hanging the test.
			for (int i = 0; i < sent.size(); i++) {
				received.add(calls.poll(10, SECONDS));
			}
			assertEquals(type, sent, received);
			assertTrue(type, calls.isEmpty());
		}
	}

	@Test
	public void helpersNarrowMarshalAndCarryReferences() throws Exception {
		// A CBvoid reference, which each other type must refuse to narrow.
		org.omg.CORBA.Object other = orbs.reach(orbs.serve(CBvoidOperations.class, ANSWER));
		for (String type : List.of("CBfloatSeq", "CBlong", "CBuLong", "CBuLongLong")) {
			Class<?> helper = Class.forName("alma.ACS." + type + "Helper");
			Class<?> callbackType = Class.forName("alma.ACS." + type);
			Method narrow = helper.getMethod("narrow", org.omg.CORBA.Object.class);
			org.omg.CORBA.Object ref = orbs.reach(orbs.serve(Class.forName("alma.ACS." + type + "Operations"), ANSWER));
			Object callback = narrow.invoke(null, ref);
			OutputStream out = orbs.client.create_output_stream();
			helper.getMethod("write", OutputStream.class, callbackType).invoke(null, out, callback);
			Any any = orbs.client.create_any();
			helper.getMethod("insert", Any.class, callbackType).invoke(null, any, callback);
			// Both the stream read and the Any extract must give a reference of the right type to
			// the same object.
			for (Object back : List.of(helper.getMethod("read", InputStream.class).invoke(null, out.create_input_stream()),
					helper.getMethod("extract", Any.class).invoke(null, any))) {
				assertTrue(type, callbackType.isInstance(back) && ref._is_equivalent((org.omg.CORBA.Object) back));
			}
			try {
				narrow.invoke(null, other);
				fail("a CBvoid narrowed to " + type);
			} catch (InvocationTargetException expected) {
				assertTrue(expected.getCause() instanceof BAD_PARAM);
			}
		}
		Any any = orbs.client.create_any();
		// A reference written through the holder's Streamable into an Any and read back by a fresh
		// holder must still reach the served object, whose negotiate answers with the boolean
		// sample true.
		any.insert_Streamable(new CBuLongHolder(CBuLongHelper.narrow(orbs.reach(orbs.serve(CBuLongOperations.class, ANSWER)))));
		CBuLongHolder holder = new CBuLongHolder();
		holder._read(any.create_input_stream());
		assertTrue(holder.value.negotiate(1, new CBDescOut(1)));
	}
}
