/*
 * Drives copy, cut and paste in BOTransferHandler on ProjectTree instances, whose selection gives
 * the source and the target. Pasted goals must be deep copies named "Copy of ..." in the same
 * proposal or another one. A cut must remove the goal from both the business object and its bound
 * XML, and a scheduling block may enter a set of sets only when protection is disabled. The
 * handler reads protectionDisabled through a lambda at each call, so a test can switch the rule
 * off mid-way, and its refuse hook collects messages in refusals.
 */
package alma.obsprep.ot.project.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import alma.entity.xmlbinding.obsproject.ObsUnitSetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.data.ScienceGoalData;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.project.ProjectTree;

/**
 * Cut, copy and paste in the project trees, through the importers as the main window's Edit menu
 * runs them.
 */
public class BOTransferHandlerTest {

	private final List<String> refusals = new ArrayList<String>();

	private boolean protectionDisabled;

	private final BOTransferHandler handler = new BOTransferHandler(() -> protectionDisabled, bo -> { }) {
		@Override
		protected void refuse(String message) {
			refusals.add(message);
		}
	};

	@BeforeClass
	public static void init() {
		InitServices.initModelSupportClasses();
	}

	/**
	 * A tree with no window: select sets what copy and cut take and where paste puts it.
	 */
	private static ProjectTree tree(BusinessObject root) {
		ProjectTree tree = new ProjectTree();
		tree.setRoot(root);
		return tree;
	}

	private static ObsProposal proposal(String... goals) {
		ObsProposal proposal = ObsProposal.createObsProposal();
		for (String name : goals) {
			ScienceGoal goal = ScienceGoalData.createScienceGoal();
			goal.setName(name);
			proposal.addAbstractScienceGoal(goal);
		}
		return proposal;
	}

	private static String names(ObsProposal proposal) {
		StringBuilder s = new StringBuilder();
		// Each name is followed by ";", so "M31;Copy of M31;" means two goals in that order.
		for (ScienceGoal g : proposal.getAbstractScienceGoalScienceGoal()) s.append(g.getName()).append(';');
		return s.toString();
	}

	@Test
	public void copiedGoalIsPastedAsDeepCopyIntoThisAndAnotherProposal() {
		ObsProposal one = proposal("M31");
		ObsProposal other = proposal("Orion");
		ProjectTree tree = tree(one), otherTree = tree(other);
		ScienceGoal m31 = one.getAbstractScienceGoalScienceGoal()[0];
		tree.select(m31);
		handler.copy(tree);
		tree.select(one);
		// One copied goal is pasted twice, and both pastes get the "Copy of" prefix, even in the
		// other proposal.
		handler.paste(tree);
		otherTree.select(other);
		handler.paste(otherTree);

		assertEquals("M31;Copy of M31;", names(one));
		assertEquals("Orion;Copy of M31;", names(other));
		ScienceGoal copy = one.getAbstractScienceGoalScienceGoal()[1];
		assertNotSame(m31.getPerformanceParameters().getmCastor(), copy.getPerformanceParameters().getmCastor());
		assertEquals(one, copy.getParent());
		// The proposal's XML must hold both goals as well, not only the business object's list.
		assertEquals(2, ((alma.entity.xmlbinding.obsproposal.ObsProposal) one.getmCastor()).getAbstractScienceGoal().length);
	}

	@Test
	public void cutGoalIsMovedWithItsName() {
		ObsProposal one = proposal("M31", "NGC 253");
		ObsProposal other = proposal();
		ProjectTree tree = tree(one), otherTree = tree(other);
		tree.select(one.getAbstractScienceGoalScienceGoal()[0]);
		// The goal leaves its proposal at the cut, before any paste.
		handler.cut(tree);
		assertEquals("NGC 253;", names(one));
		assertEquals(1, ((alma.entity.xmlbinding.obsproposal.ObsProposal) one.getmCastor()).getAbstractScienceGoal().length);
		otherTree.select(other);
		handler.paste(otherTree);
		assertEquals("M31;", names(other));
	}

	@Test
	public void schedBlockIntoSetOfSetsIsRefusedUnlessProtectionIsDisabled() throws Exception {
		ObsUnitSet plan = new ObsUnitSet(new ObsUnitSetT());
		ObsUnitSet sets = new ObsUnitSet(new ObsUnitSetT());
		sets.addObsUnitSet(new ObsUnitSet(new ObsUnitSetT()));
		ObsUnitSet blocks = new ObsUnitSet(new ObsUnitSetT());
		SchedBlock sb = SchedBlock.createSchedBlock();
		blocks.addSchedBlock(sb);
		plan.addObsUnitSet(sets);
		plan.addObsUnitSet(blocks);
		ProjectTree tree = tree(plan);
		tree.select(sb);
		handler.copy(tree);
		tree.select(sets);
		// sets already holds a set, so this paste is refused and recorded.
		handler.paste(tree);
		assertEquals("[Cannot add a SchedBlock to an ObsUnitSet which already contains ObsUnitSets]", refusals.toString());
		assertEquals(0, sets.getSchedBlock().length);

		// a goal has no place in a plan
		assertNull(handler.importInto(ScienceGoalData.createScienceGoal(), blocks, BOTransferHandler.COPY));
		// importInto returns null for a refused import, and its message follows the paste's
		// message in refusals.
		assertEquals("Science Goal cannot be put into ObsUnitSet.", refusals.get(1));

		// The clipboard still holds the block, so the same paste now succeeds. The copy gets its
		// own id, and each set's XML reference names its own block.
		protectionDisabled = true;
		handler.paste(tree);
		SchedBlock copy = sets.getSchedBlock()[0];
		assertNotEquals(sb.getEntityID(), copy.getEntityID());
		assertArrayEquals(new String[] { sb.getEntityID(), copy.getEntityID() }, new String[] {
				((ObsUnitSetT) blocks.getmCastor()).getSchedBlockRef()[0].getEntityId(),
				((ObsUnitSetT) sets.getmCastor()).getSchedBlockRef()[0].getEntityId() });
	}
}
