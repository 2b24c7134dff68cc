/*
 * Checks that every scan intent code from 0 to 28 maps to an intent and back, and that an intent
 * survives an Any round trip as the same constant. Code 29 must be refused.
 */
package alma.ScanIntentMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;

public class ScanIntentTest {

	@Test
	public void intentRoundTripsThroughCodeAndAny() {
		for (int code = 0; code <= 28; code++) {
			assertEquals(code, ScanIntent.from_int(code).value());
		}
		ORB orb = ORB.init(new String[0], null);
		try {
			Any any = orb.create_any();
			ScanIntentHelper.insert(any, ScanIntent.OBSERVE_CHECK_SOURCE);
			assertEquals(ScanIntentHelper.type(), any.type());
			assertSame(ScanIntent.OBSERVE_CHECK_SOURCE, ScanIntentHelper.extract(any));
		} finally {
			// Shutting down without waiting releases the ORB even when an assertion has failed.
			orb.shutdown(false);
		}
	}

	@Test(expected = BAD_PARAM.class)
	public void codeOutsideTheIntentsIsRefused() {
		ScanIntent.from_int(29);
	}
}
