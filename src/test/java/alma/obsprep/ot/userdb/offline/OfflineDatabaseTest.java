/*
 * Queries OfflineDatabase by e-mail, name and uid, singly and by list. Name matching ignores
 * accents and uid matching ignores case. A user matched twice is listed once, and one invalid
 * address fails the whole query. SlowOfflineDatabase gives the same answers after its delay.
 */
package alma.obsprep.ot.userdb.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alma.obsprep.ot.userdb.User;
import alma.obsprep.ot.userdb.exceptions.InvalidArgumentException;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class OfflineDatabaseTest {

	private final OfflineDatabase db = new OfflineDatabase();

	@Test
	public void searchesByEmailNameAndUid() throws Exception {
		assertEquals("ccc", db.matchEmail("ccc@observatory.example").getMatches().get(0).getUid());
		User bertie = db.matchName("Bassétt").getMatches().get(0);
		assertEquals("bbb", bertie.getUid());
		assertEquals("Bassett", bertie.getSurname());
		assertEquals(bertie, db.matchUid("BBB").getMatches().get(0));
		// a user found by two names is listed once
		List<User> found = db.matchName(Arrays.asList("bassett", "bertie", "chalk")).getMatches();
		assertEquals(2, found.size());
		assertEquals(1, db.matchEmail(Arrays.asList("ddd@observatory.example", "ddd@observatory.example")).getMatches().size());
		// "zzz" matches no one, which leaves the two known uids.
		assertEquals(2, db.matchUid(Arrays.asList("aaa", "DDD", "zzz")).getMatches().size());
	}

	@Test(expected = InvalidArgumentException.class)
	public void invalidEmailIsRefused() throws Exception {
		db.matchEmail(Arrays.asList("aaa@observatory.example", "not an address"));
	}

	@Test
	public void slowDatabaseWaitsThenAnswers() throws Exception {
		long start = System.currentTimeMillis();
		assertEquals("aaa", new SlowOfflineDatabase(200).matchName("aardvark").getMatches().get(0).getUid());
		// A delay of 200 must make the call take at least 200 ms.
		assertTrue(System.currentTimeMillis() - start >= 200);
	}
}
