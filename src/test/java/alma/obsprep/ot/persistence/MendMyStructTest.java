/*
 * Checks MendMyStruct.rewrite, which gives a project's entities new ids. Afterwards the references
 * held by the project, its proposal and its set must name the new ids, and saving and reopening
 * through ImpexFactory must keep both. The second scheduling block carries ARCHIVE_ID:
 * rewrite(project) leaves it as it is, while rewrite(project, true) renews it too. ids flattens
 * ids and references into one string so that a whole state is compared at once.
 */
package alma.obsprep.ot.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import alma.entity.xmlbinding.obsproject.ObsUnitSetT;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.gui.toplevel.InitServices;

/**
 * Edit > Repair: new entity ids, which the references of the project follow.
 */
public class MendMyStructTest {

	@BeforeClass
	public static void init() {
		InitServices.initModelSupportClasses();
	}

	private static final String ARCHIVE_ID = "uid://A001/X1/X2";

	/** A project with a proposal and two scheduling blocks in a nested set, one of them archived. */
	private static ObsProject project() {
		ObsProject project = ObsProject.createObsProject();
		project.setObsProposal(ObsProposal.createObsProposal());
		ObsUnitSet ous = new ObsUnitSet(new ObsUnitSetT());
		project.getObsPlan().addObsUnitSet(ous);
		ous.addSchedBlock(SchedBlock.createSchedBlock());
		SchedBlock archived = SchedBlock.createSchedBlock();
		archived.getmCastorEntity().setEntityId(ARCHIVE_ID);
		ous.addSchedBlock(archived);
		return project;
	}

	/** The ids of the project, its proposal and its blocks, and, after "->", what their references name. */
	private static String ids(ObsProject p) throws Exception {
		ObsUnitSet ous = p.getObsPlan().getObsUnitSet()[0];
		alma.entity.xmlbinding.obsproject.ObsProject c = (alma.entity.xmlbinding.obsproject.ObsProject) p.getmCastor();
		alma.entity.xmlbinding.obsproposal.ObsProposal pc = (alma.entity.xmlbinding.obsproposal.ObsProposal) p.getObsProposal().getmCastor();
		ObsUnitSetT oc = (ObsUnitSetT) ous.getmCastor();
		// Each reference is placed under the id it must name. The proposal's project reference
		// goes under the project id and the project's proposal reference under the proposal id,
		// then the set's two block references under the two blocks.
		return p.getEntityID() + " " + p.getObsProposal().getEntityID() + " " + ous.getSchedBlock()[0].getEntityID() + " "
				+ ous.getSchedBlock()[1].getEntityID() + " -> " + pc.getObsProjectRef().getEntityId() + " "
				+ c.getObsProposalRef().getEntityId() + " " + oc.getSchedBlockRef()[0].getEntityId() + " "
				+ oc.getSchedBlockRef()[1].getEntityId();
	}

	private static void assertReferencesFollow(String ids) {
		// Passes only when the part after " -> " repeats the part before, as in "P Q S1 S2 -> P Q
		// S1 S2".
		assertEquals(ids.split(" -> ")[0], ids.split(" -> ")[1]);
	}

	private static ObsProject saveAndReopen(ObsProject project) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImpexFactory.exportProject(project, out);
		// Round-trips in memory: importProject reads exactly the bytes that exportProject wrote.
		return ImpexFactory.importProject(new ByteArrayInputStream(out.toByteArray()));
	}

	@Test
	public void repairGivesNewIdsThatReferencesFollowThroughSaveAndReopen() throws Exception {
		ObsProject project = project();
		String before = ids(project);
		String sb = project.getObsPlan().getObsUnitSet()[0].getSchedBlock()[0].getEntityID();

		MendMyStruct.rewrite(project);
		String temporaryOnly = ids(project);
		assertNotEquals(before, temporaryOnly);
		assertNotEquals(sb, project.getObsPlan().getObsUnitSet()[0].getSchedBlock()[0].getEntityID());
		assertEquals(ARCHIVE_ID, project.getObsPlan().getObsUnitSet()[0].getSchedBlock()[1].getEntityID());
		assertReferencesFollow(temporaryOnly);
		// Exact equality after reopening shows that the new ids were written out and not
		// regenerated by the import.
		assertEquals(temporaryOnly, ids(saveAndReopen(project)));

		MendMyStruct.rewrite(project, true);
		String all = ids(project);
		assertNotEquals(ARCHIVE_ID, project.getObsPlan().getObsUnitSet()[0].getSchedBlock()[1].getEntityID());
		assertReferencesFollow(all);
		assertEquals(all, ids(saveAndReopen(project)));
	}
}
