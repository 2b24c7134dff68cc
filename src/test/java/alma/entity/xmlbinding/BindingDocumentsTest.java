/*
 * Checks that four binding document types survive marshalling to XML and unmarshalling through
 * their own static readers. The shared helper writes each document alone, the test reads it back
 * and compares it field by field. Some compared values are never set by the test, so they must
 * come from the classes' defaults.
 */
package alma.entity.xmlbinding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

import alma.entity.xmlbinding.obsproject.ObsProjectRefT;
import alma.entity.xmlbinding.obsproject.ScienceGoalT;
import alma.entity.xmlbinding.obsproject.types.ScienceGoalTModeType;
import alma.entity.xmlbinding.obsreview.ObsReview;
import alma.entity.xmlbinding.ousstatus.OUSStatus;
import alma.entity.xmlbinding.ousstatus.SessionT;
import alma.entity.xmlbinding.projectstatus.ProjectStatus;
import alma.entity.xmlbinding.valuetypes.TimeT;

public class BindingDocumentsTest {

	/**
	 * Marshals every non-null document into one writer in argument order; each call here passes
	 * exactly one, so the result is a single document.
	 */
	private static String xml(ObsReview r, OUSStatus o, ProjectStatus p, ScienceGoalT g) throws Exception {
		StringWriter out = new StringWriter();
		if (r != null) r.marshal(out);
		if (o != null) o.marshal(out);
		if (p != null) p.marshal(out);
		if (g != null) g.marshal(out);
		return out.toString();
	}

	/**
	 * Builds a project reference that holds only the entity id.
	 */
	private static ObsProjectRefT ref(String id) {
		ObsProjectRefT ref = new ObsProjectRefT();
		ref.setEntityId(id);
		return ref;
	}

	@Test
	public void documentsComeBackFromTheirXml() throws Exception {
		ObsReview review = new ObsReview();
		review.setObsProjectRef(ref("uid://X1/X2/X3"));
		ObsReview review2 = ObsReview.unmarshalObsReview(new StringReader(xml(review, null, null, null)));
		assertEquals("uid://X1/X2/X3", review2.getObsProjectRef().getEntityId());
		// The type string is never set above, so it comes from the class's default.
		assertEquals("APDM::ObsReview", review2.getAlmatype());

		OUSStatus ous = new OUSStatus();
		// Four completed against a total of zero is still written and read back as given.
		ous.setTotalSBs(0);
		ous.setNumberSBsCompleted(4);
		ous.addSession(new SessionT());
		ous.addSession(new SessionT());
		OUSStatus ous2 = OUSStatus.unmarshalOUSStatus(new StringReader(xml(null, ous, null, null)));
		// a count set to 0 is kept as set
		assertTrue(ous2.hasTotalSBs());
		assertEquals(4, ous2.getNumberSBsCompleted());
		assertEquals(2, ous2.getSessionCount());

		ProjectStatus status = new ProjectStatus();
		status.setName("Dust in M31");
		status.setPI("Ada Lovelace");
		status.setObsProjectRef(ref("uid://X1/X2/X4"));
		ProjectStatus status2 = ProjectStatus.unmarshalProjectStatus(new StringReader(xml(null, null, status, null)));
		assertEquals("Ada Lovelace", status2.getPI());
		assertEquals("uid://X1/X2/X4", status2.getObsProjectRef().getEntityId());
		// isValid runs on the document as read back, with name, PI and project reference set.
		assertTrue(status2.isValid());

		ScienceGoalT goal = new ScienceGoalT();
		goal.setName("Goal");
		goal.setUserPriority(0);
		goal.setRequiredReceiverBands(new String[] { "ALMA_RB_03", "ALMA_RB_07" });
		TimeT time = new TimeT();
		time.setContent(1.5);
		time.setUnit("h");
		goal.setEstimatedTotalTime(time);
		ScienceGoalT goal2 = ScienceGoalT.unmarshalScienceGoalT(new StringReader(xml(null, null, null, goal)));
		assertEquals("Goal", goal2.getName());
		// The mode is never set on the goal, yet it comes back as Standard, the default.
		assertEquals(ScienceGoalTModeType.valueOf("Standard"), goal2.getMode());
		// A priority of 0 still counts as set, like the zero total above.
		assertTrue(goal2.hasUserPriority());
		// The bands come back in the order they were given.
		assertArrayEquals(new String[] { "ALMA_RB_03", "ALMA_RB_07" }, goal2.getRequiredReceiverBands());
		// A zero delta works because 1.5 is exact in binary floating point.
		assertEquals(1.5, goal2.getEstimatedTotalTime().getContent(), 0.0);
		assertEquals("h", goal2.getEstimatedTotalTime().getUnit());
	}
}
