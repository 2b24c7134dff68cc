/*
 * Tests lookups on the policies singleton as loaded from the shipped file, and that the Telescope
 * system property picks which file is loaded. Every test ends by clearing that property and
 * refreshing, so the next test starts from the shipped policies.
 */
package alma.observatorycharacteristics.policies;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

public class AlmaPoliciesTest {

	@After
	public void reset() {
		System.clearProperty("Telescope");
		// Reloads with the property cleared; without this, the singleton loaded in one test would
		// carry into the next.
		AlmaPolicies.refreshPolicies();
	}

	@Test
	public void shippedPoliciesAnswerTheLookups() {
		AlmaPolicies p = AlmaPolicies.getInstance();
		assertEquals(50, p.getNominalSbLength());
		assertEquals("2015.A", p.getDDTCycleNumber());
		// a key the file leaves out takes the class's default
		assertEquals(100, p.getMaxScienceGoals());

		assertEquals("2", p.getCodeForCategory("Galaxies and galactic nuclei"));
		assertEquals("Stellar evolution and the Sun", p.getCategoryForCode("5"));
		// Unknown names and codes give fixed fallbacks instead of null: "00" for a category and
		// "Illegal Category" for a code.
		assertEquals("00", p.getCodeForCategory("Unknown"));
		assertEquals("Illegal Category", p.getCategoryForCode("9"));

		assertEquals("T", p.getCodeForProposalType("Target of Opportunity"));
		assertEquals("DDT", p.getProposalTypeForCode("D"));
		// A null proposal type maps to "?".
		assertEquals("?", p.getCodeForProposalType(null));
		assertEquals("V", p.getCodeForObservatoryType("VLBI"));

		assertArrayEquals(new String[] { "Disks around low-mass stars", "Debris disks", "Exo-planets",
				"Solar system - planets and moons", "Solar system - comets" }, p.getScienceKeywords("D"));
		assertEquals("C5", p.getScienceKeywordCode("Outflows, jets and ionized winds"));
		// An unknown keyword group gives null, not an empty array.
		assertNull(p.getScienceKeywords("Z"));
	}

	@Test
	public void missingPoliciesFileGivesNoInstanceUntilTheTelescopeIsMended() {
		System.setProperty("Telescope", "NoSuchCycle");
		AlmaPolicies.refreshPolicies();
		assertNull(AlmaPolicies.getInstance());
		// There is no refresh here: getInstance is expected to load again by itself while it holds
		// no instance.
		System.setProperty("Telescope", "Cycle3");
		assertNotNull(AlmaPolicies.getInstance());
	}
}
