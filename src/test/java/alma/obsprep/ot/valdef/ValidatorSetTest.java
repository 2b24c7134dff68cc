/*
 * Runs a ValidatorSet of seven registered validators over a small project rebuilt before each
 * test. The project has a proposal with one goal and one target, and a plan with one scheduling
 * block. Problems are collected in a ProblemTableModel whose event types are recorded in events.
 * validate() joins the problem descriptions with newlines, so an empty result means that none was
 * found. The tests cover the unaltered project, a project damaged in four ways, and the cyclic
 * next-problem navigation of ProblemTableSelectionModel.
 */
package alma.obsprep.ot.valdef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import alma.entity.xmlbinding.schedblock.SchedBlockRefT;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.data.ScienceGoalData;
import alma.obsprep.bo.obsproject.data.TargetParametersData;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.ot.gui.feedback.ProblemTableModel;
import alma.obsprep.ot.gui.feedback.ProblemTableSelectionModel;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.valdef.others.TestBoCanFindProjectValidator;
import alma.obsprep.ot.valdef.others.TestBoParentValidator;
import alma.obsprep.ot.valdef.others.TestEntityKnowsProjectValidator;
import alma.obsprep.ot.valdef.others.TestEntityRefsNotBrokenValidator;
import alma.obsprep.ot.valdef.others.TestObjectStatusValidator;
import alma.obsprep.ot.valdef.others.TestObsUnitKnowsProjectValidator;
import alma.obsprep.ot.valdef.others.TestTargetAttachmentsValidator;
import alma.obsprep.problems.DefaultProblem;

/**
 * The validators that File > Validate runs, over a project built here.
 */
public class ValidatorSetTest {

	private final ValidatorSet validators = new ValidatorSet();

	private final ProblemTableModel problems = new ProblemTableModel();

	private final List<Integer> events = new ArrayList<Integer>();

	private ObsProject project;

	@Before
	public void setUp() {
		InitServices.initModelSupportClasses();
		validators.registerValidator(new TestBoParentValidator());
		validators.registerValidator(new TestTargetAttachmentsValidator());
		validators.registerValidator(new TestEntityKnowsProjectValidator());
		validators.registerValidator(new TestEntityRefsNotBrokenValidator());
		validators.registerValidator(new TestObsUnitKnowsProjectValidator());
		validators.registerValidator(new TestBoCanFindProjectValidator());
		validators.registerValidator(new TestObjectStatusValidator());
		// Records the type of every list event so that a test can check the last one.
		problems.addProblemListListener(e -> events.add(e.getType()));
		project = ObsProject.createObsProject();
		ObsProposal proposal = ObsProposal.createObsProposal();
		project.setObsProposal(proposal);
		ScienceGoal goal = ScienceGoalData.createScienceGoal();
		proposal.addAbstractScienceGoal(goal);
		goal.addTargetParameters(TargetParametersData.createTargetParameters());
		project.getObsPlan().addSchedBlock(SchedBlock.createSchedBlock());
	}

	private String validate() {
		validators.validate(project, problems);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < problems.getSize(); i++) {
			s.append(problems.getProblemAt(i).getDescription()).append('\n');
		}
		return s.toString();
	}

	@Test
	public void cleanProjectPasses() {
		// A problem added before validating must be gone afterwards, so validation replaces the
		// list; the last event must be COMPILED.
		problems.add(DefaultProblem.createWarning("old", "", null));
		assertEquals("", validate());
		assertEquals(ProblemListEvent.COMPILED, (int) events.get(events.size() - 1));
	}

	@Test
	public void brokenProjectIsReported() {
		// A reference in the plan's XML to a block id that nothing in the project carries gives
		// the broken-reference problem.
		SchedBlockRefT lost = new SchedBlockRefT();
		lost.setEntityId("uid://X0/X0/X99");
		((alma.entity.xmlbinding.obsproject.ObsUnitSetT) project.getObsPlan().getmCastor()).addSchedBlockRef(lost);
		// Giving the block the project's own id gives the duplicate-id problem.
		project.getObsPlan().getSchedBlock()[0].getmCastorEntity().setEntityId(project.getEntityID());
		Target target = Target.createTarget();
		project.getObsPlan().getSchedBlock()[0].addTarget(target);
		ObservingGroup group = ObservingGroup.createObservingGroup();
		project.getObsPlan().getSchedBlock()[0].addObservingGroup(group);
		// A target ordered in a group but never attached to a field source gives the attachment
		// problem.
		OrderedTarget ordered = OrderedTarget.createOrderedTarget();
		ordered.setTarget(target);
		group.addOrderedTarget(ordered);
		String found = validate();
		// Descriptions are matched by substring, so other problems may be reported as well.
		assertTrue(found, found.contains("broken reference: Scheduling block uid://X0/X0/X99 is not loaded"));
		assertTrue(found, found.contains("has the entity id " + project.getEntityID() + " of another object"));
		assertTrue(found, found.contains("is not attached to its field source"));
		assertTrue(found, found.contains("SchedBlock is not part of the plan of its project"));
	}

	@Test
	public void nextProblemGoesRoundTheList() {
		validate();
		// The unaltered project gives no problems, so these two errors sit at rows 0 and 1.
		problems.add(DefaultProblem.createError("a", "", null));
		problems.add(DefaultProblem.createError("b", "", null));
		ProblemTableSelectionModel selection = new ProblemTableSelectionModel(problems);
		// With nothing selected, false gives 1, the last row. With row 1 selected, true wraps past
		// the end to 0, and false steps back to 0.
		assertEquals(1, selection.nextIndexInCycle(false));
		selection.setSelectionInterval(1, 1);
		assertEquals(0, selection.nextIndexInCycle(true));
		assertEquals(0, selection.nextIndexInCycle(false));
	}
}
