/*
 * Searches a UserRegistryDatabase by name, e-mail and uid, and checks the fields it fills in for a
 * found user: full name with accents, executive, affiliation id and affiliation.
 */
package alma.obsprep.ot.userdb.userregistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alma.obsprep.ot.userdb.Executive;
import alma.obsprep.ot.userdb.User;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class UserRegistryDatabaseTest {

	@Test
	public void searchesActiveAccountsOfTheRegistry() throws Exception {
		UserRegistryDatabase db = new UserRegistryDatabase();
		List<User> bassetts = db.matchName("bassett").getMatches();
		assertEquals(2, bassetts.size());
		// The accented account comes second of the two matches for "bassett".
		User celia = bassetts.get(1);
		assertEquals("Célia Bassétt", celia.getFullName());
		assertEquals(Executive.EAST_ASIA, celia.getExecutive());
		assertEquals("102", celia.getAffiliationId());
		// Looking up that account's address returns the same account's uid.
		assertEquals("cbassett", db.matchEmail("celia.bassett@observatory.example").getMatches().get(0).getUid());
		// the inactive account is left out
		assertTrue(db.matchName(Arrays.asList("destiny", "")).getMatches().isEmpty());
		// uids match exactly; an account without institution is "N/A"
		List<User> eels = db.matchUid(Arrays.asList("eeel", "EEEL")).getMatches();
		assertEquals(1, eels.size());
		assertEquals("N/A", eels.get(0).getAffiliation());
	}
}
