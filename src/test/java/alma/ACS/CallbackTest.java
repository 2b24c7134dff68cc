package alma.ACS;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.ClassRule;
import org.junit.Test;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.ObjectImpl;

import alma.ACSErr.Completion;

public class CallbackTest {

	@ClassRule
	public static final LocalOrbs orbs = new LocalOrbs();

	private final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();

	private final CBvoidPOA servant = new CBvoidPOA() {
		public boolean negotiate(long time_to_transmit, CBDescOut desc) {
			calls.add("negotiate " + time_to_transmit + " " + desc.id_tag);
			return time_to_transmit < 10;
		}

		public void working(Completion c, CBDescOut desc) {
			calls.add("working " + c.code + " " + desc.id_tag);
		}

		public void done(Completion c, CBDescOut desc) {
			calls.add("done " + c.code + " " + desc.id_tag);
		}
	};

	@Test
	public void callbackReceivesTheCallsOfItsStub() throws Exception {
		CBvoid cb = CBvoidHelper.narrow(orbs.reach(servant._this(orbs.server)));
		assertTrue(cb instanceof _CBvoidStub);
		assertTrue(cb.negotiate(5, new CBDescOut(7)));
		assertFalse(cb.negotiate(50, new CBDescOut(8)));
		cb.working(new Completion(1), new CBDescOut(2));
		cb.done(new Completion(0), new CBDescOut(3));
		Set<String> received = new HashSet<String>();
		for (int i = 0; i < 4; i++) {
			received.add(calls.poll(10, SECONDS));
		}
		assertEquals(Set.of("negotiate 5 7", "negotiate 50 8", "working 1 2", "done 0 3"), received);
	}

	@Test
	public void unknownOperationAndWrongTypeAreRefused() {
		ObjectImpl cb = (ObjectImpl) orbs.reach(servant._this(orbs.server));
		try {
			cb._invoke(cb._request("cancel", true));
			fail("unknown operation answered");
		} catch (BAD_OPERATION expected) {
		} catch (org.omg.CORBA.portable.ApplicationException | org.omg.CORBA.portable.RemarshalException e) {
			throw new AssertionError(e);
		}
		try {
			CBuLongHelper.narrow(cb);
			fail("a CBvoid narrowed to CBuLong");
		} catch (BAD_PARAM expected) {
		}
		assertTrue(calls.isEmpty());
	}
}
