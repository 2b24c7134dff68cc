/*
 * Generates 12-m scheduling blocks from small projects and checks their observing groups,
 * on-source time, check-source target, refusal of goals that cannot be handled, and survival of an
 * export and re-import. Goals are built in code, each with one single-point field at declination
 * -30 and one window at the representative frequency, and are placed in a proposal owned by a
 * project. Two entry points are used: the static generate(project), which also stores the blocks
 * in the project's plan, and generateSchedBlocks(goal), which only returns the blocks for one
 * goal.
 */
package alma.obsprep.services.generator.refactored.sbbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.data.ScienceGoalData;
import alma.obsprep.bo.obsproject.data.SinglePointData;
import alma.obsprep.bo.obsproject.data.TargetParametersData;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.DelayCalParameters;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager.ObservingGroupType;

public class TwelveMSBGeneratorTest {

	@BeforeClass
	public static void init() {
		// Runs once, ahead of every business object the tests build.
		InitServices.initModelSupportClasses();
	}

	/** A goal on a source at declination -30 with one window at its representative frequency. */
	private static ScienceGoal goal(double frequencyGHz, double resolutionArcsec, double sensitivityMJy) {
		ScienceGoal goal = ScienceGoalData.createScienceGoal();
		goal.setName("Goal at " + frequencyGHz);
		// Each value is given with its unit, so the arguments mean GHz, arcsec and mJy.
		goal.getPerformanceParameters().getRepresentativeFrequency().setContentAndUnit(frequencyGHz, "GHz");
		goal.getPerformanceParameters().getDesiredAngularResolution().setContentAndUnit(resolutionArcsec, "arcsec");
		goal.getPerformanceParameters().getDesiredSensitivity().setContentAndUnit(sensitivityMJy, "mJy");
		TargetParameters target = TargetParametersData.createTargetParameters();
		target.setSourceName("NGC 253");
		target.getSourceCoordinates().getLatitude().setContentAndUnit(-30, "deg");
		target.addField(SinglePointData.createSinglePoint());
		goal.addTargetParameters(target);
		goal.getSpectralSetupParameters().addScienceSpectralWindow(0, 1,
				ScienceSpectralWindow.createScienceSpectralWindow(frequencyGHz, "continuum", 1875, 31.25));
		return goal;
	}

	private static ObsProject project(ScienceGoal... goals) {
		ObsProject project = ObsProject.createObsProject();
		ObsProposal proposal = ObsProposal.createObsProposal();
		project.setObsProposal(proposal);
		// Goals are added in the order given, so the first goal is the one read back at index 0.
		for (ScienceGoal goal : goals) proposal.addAbstractScienceGoal(goal);
		return project;
	}

	/** The field source names of each group's targets, as "group: name, name; group: ...". */
	private static String groups(SchedBlock sb) {
		// Each entry is the index, a space, the group name, a colon, then each target's field
		// source name followed by a comma; entries are separated by a space and the final one is
		// trimmed, as the expected strings show.
		StringBuilder s = new StringBuilder();
		for (ObservingGroup g : sb.getObservingGroup()) {
			s.append(g.getIndex()).append(' ').append(g.getName()).append(':');
			for (OrderedTarget ot : g.getOrderedTarget()) s.append(' ').append(ot.getTarget().getFieldSource().getName()).append(',');
			s.append(' ');
		}
		return s.toString().trim();
	}

	/**
	 * Sums, in seconds, the integration time of the first science parameters of every target that
	 * has any; targets without science parameters add nothing.
	 */
	private static double onSourceSecs(SchedBlock sb) {
		double secs = 0;
		for (ObservingGroup g : sb.getObservingGroup())
			for (OrderedTarget ot : g.getOrderedTarget()) {
				Target t = ot.getTarget();
				if (t.getScienceParametersList().length > 0) secs += t.getScienceParametersList()[0].getIntegrationTime().getContentInUnits("s");
			}
		return secs;
	}

	@Test
	public void goalBecomesSchedBlockWithGroupsThatSavesAndReopens() throws Exception {
		// 100 GHz, 1 arcsec and 0.05 mJy: a goal that needs more than the 120 s minimum on source.
		ObsProject project = project(goal(100, 1.0, 0.05));
		List<SchedBlock> sbs = TwelveMSBGenerator.generate(project);

		// The static entry point stores the single block in the project's plan as well as
		// returning it.
		assertEquals(1, project.getObsPlan().getSchedBlock().length);
		SchedBlock sb = sbs.get(0);
		// Calibrators are group 1 and science is group 2, with the pointing template and phase
		// calibrator inside the science group.
		assertEquals("1 Calibrators 1: BANDPASS calibrator, AMPLITUDE calibrator, POINTING calibrator, "
				+ "2 Science 1: NGC 253, Pointing Template (Science Group), PHASE calibrator,", groups(sb));
		ScienceGoal goal = project.getObsProposal().getAbstractScienceGoalScienceGoal()[0];
		// The expected on-source time is the calculator's single-point figure for the 12-m array,
		// compared with the sum over all targets.
		double expected = new ObservingTimeCalculator(goal).singlePointOnSourceTime(Array.ARRAY_12M, goal.getSoleTargetParameters(), false)
				.getContentInUnits("s");
		assertEquals(expected, onSourceSecs(sb), 1e-6);
		// Over 120 s, so the minimum-time rule tested below cannot explain the match.
		assertTrue(expected > 120);
		// The 100 GHz representative frequency falls in band 3.
		assertEquals("ALMA_RB_03", sb.getSchedulingConstraints().getRepresentativeReceiverBand());

		// The whole project goes through a byte buffer; equal XML and group strings show the
		// groups and their targets survive.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImpexFactory.exportProject(project, out);
		SchedBlock back = ImpexFactory.importProject(new ByteArrayInputStream(out.toByteArray())).getObsPlan().getSchedBlock()[0];
		assertEquals(sb.toXml(), back.toXml());
		assertEquals(groups(sb), groups(back));
		// After reading back, the representative target still resolves to the science source.
		assertEquals("NGC 253", back.getSchedulingConstraints().getRepresentativeTarget().getFieldSource().getName());
	}

	@Test
	public void highBandsAndLongBaselinesGetACheckSource() throws Exception {
		// 650 GHz is above 600 and 0.05 arcsec is finer than 1, so the first two goals get a check
		// source; the third, at 100 GHz and 1 arcsec, does not.
		for (ScienceGoal goal : new ScienceGoal[] { goal(650, 1.0, 5), goal(100, 0.05, 0.05), goal(100, 1.0, 0.05) }) {
			// Index 1 is the science group, after the calibrators at index 0.
			OrderedTarget[] science = new TwelveMSBGenerator().generateSchedBlocks(goal)[0].getObservingGroup()[1].getOrderedTarget();
			boolean checkSource = goal.getPerformanceParameters().getDesiredAngularResolution().getContent() < 1
					|| goal.getPerformanceParameters().getRepresentativeFrequency().getContent() > 600;
			// A check source is a fourth target in the science group, after the three of the plain
			// goal.
			assertEquals(goal.getName(), checkSource ? 4 : 3, science.length);
			if (checkSource) {
				DelayCalParameters check = science[3].getTarget().getDelayCalParametersList()[0];
				assertEquals("Check source parameters", check.getName());
				assertEquals("Check source", science[3].getTarget().getFieldSource().getName());
				// A cycle time of 1200 s, which is 20 minutes.
				assertEquals(1200.0, check.getCycleTime().getContentInUnits("s"), 1e-9);
			}
		}
	}

	@Test
	public void groupKeepsTheTypeItWasRegisteredWith() throws Exception {
		ObservingGroupManager manager = new ObservingGroupManager();
		// Registering science before calibrators still gives each name back its own type.
		manager.getObservingGroupIndex(ObservingGroupType.SCIENCE, 1);
		manager.getObservingGroupIndex(ObservingGroupType.CALIBRATOR, 1);
		assertEquals(ObservingGroupType.SCIENCE, manager.getObservingGroupType("Science 1"));
		assertEquals(ObservingGroupType.CALIBRATOR, manager.getObservingGroupType("Calibrators 1"));
	}

	@Test
	public void shortGoalIsRaisedToTheMinimumTimeOnSource() {
		// 100 mJy needs little time, so the on-source total is raised to exactly 120 s.
		assertEquals(120.0, onSourceSecs(new TwelveMSBGenerator().generateSchedBlocks(goal(100, 1.0, 100))[0]), 1e-9);
	}

	@Test
	public void goalThatCannotBeHandledIsRefusedWithItsReason() throws Exception {
		// The second goal has zero sensitivity.
		ObsProject project = project(goal(100, 1.0, 0.05), goal(100, 1.0, 0));
		try {
			TwelveMSBGenerator.generate(project);
			fail("a goal without sensitivity was generated");
		} catch (WizardSBGenerationException e) {
			assertEquals("Science goal 'Goal at 100.0': The desired sensitivity must be positive.", e.getMessage());
		}
		// One refused goal stops the whole project: no block is stored, not even the valid first
		// goal's.
		assertEquals(0, project.getObsPlan().getSchedBlock().length);
		ScienceGoal twoBands = goal(100, 1.0, 0.05);
		twoBands.getSpectralSetupParameters().addScienceSpectralWindow(0, 2,
				ScienceSpectralWindow.createScienceSpectralWindow(230, "CO 2-1", 1875, 31.25));
		try {
			new TwelveMSBGenerator().generateSchedBlocks(twoBands);
			fail("windows in two bands were generated");
		} catch (WizardSBGenerationException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("outside receiver band 3"));
		}
	}
}
