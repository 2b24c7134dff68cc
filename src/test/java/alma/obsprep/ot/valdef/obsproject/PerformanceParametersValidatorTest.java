/*
 * Checks the validator's messages by building a science goal, changing its performance parameters
 * directly through the bound Castor object, and rendering every reported problem as one line
 * starting with E or W. JUnit 4 creates a new instance for each test method, so each test starts
 * from the same passing goal and edits made by one test never reach another. Most tests compare
 * the whole rendered text, so the order in which the validator reports problems is checked as well
 * as the problems themselves.
 */
package alma.obsprep.ot.valdef.obsproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import alma.entity.xmlbinding.obsproject.MonitoringConstraintT;
import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.entity.xmlbinding.obsproject.RectangleT;
import alma.entity.xmlbinding.obsproject.ScienceGoalT;
import alma.entity.xmlbinding.obsproject.SpectralSetupParametersT;
import alma.entity.xmlbinding.obsproject.TargetParametersT;
import alma.entity.xmlbinding.obsproject.TemporalParametersT;
import alma.entity.xmlbinding.obsproject.VisitConstraintT;
import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.data.ScienceGoalData;
import alma.obsprep.ot.editors.sciencegoals.EstimatedTimeInfoBuilderTest;
import alma.obsprep.ot.gui.feedback.ProblemTableModel;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.util.BusinessObjects;

/**
 * The rules of PerformanceParametersValidator on a goal at 345 GHz of 0.5 arcsec resolution, a
 * largest scale of 3 arcsec and 0.1 mJy, that passes them all.
 */
public class PerformanceParametersValidatorTest {

	/**
	 * Milliseconds in a day, used to place constraint dates relative to the current clock.
	 */
	private static final long DAY = 24 * 3600 * 1000L;

	/**
	 * Not final because some tests switch to another goal; validate() always reads this field, so
	 * reassigning it changes what is validated.
	 */
	private ScienceGoal sg = EstimatedTimeInfoBuilderTest.goal(0.1, -30, 1);

	/**
	 * Bound once to the starting goal's parameters; after sg is reassigned this still refers to
	 * the first goal, which is why missingAndNonPositiveValues fetches its own reference.
	 */
	private final PerformanceParametersT pp = (PerformanceParametersT) sg.getPerformanceParameters().getmCastor();

	@BeforeClass
	public static void init() {
		// Runs once before any test instance exists, and so before the field initialisers build
		// the first goal.
		InitServices.initModelSupportClasses();
	}

	/** @return the problems found, one "E description" or "W description" a line */
	private String validate() {
		// A new table on every call, so problems from an earlier validate() never appear in a
		// later result.
		ProblemTableModel problems = new ProblemTableModel();
		// The validator is given the current sg, so edits made through pp or through a reassigned
		// sg are what it sees.
		new PerformanceParametersValidator().validate(BusinessObjects.all(new ScienceGoal((ScienceGoalT) sg.getmCastor())), problems);
		StringBuilder s = new StringBuilder();
		// Severity becomes the E or W prefix, and the lines keep the order the table holds them
		// in, which the exact comparisons depend on.
		for (int i = 0; i < problems.getSize(); i++) {
			s.append(problems.getProblemAt(i).isError() ? "E " : "W ").append(problems.getProblemAt(i).getDescription()).append('\n');
		}
		return s.toString();
	}

	/**
	 * Sets the three values most rules depend on, then validates; the changes stay on pp, so a
	 * later plain validate() in the same test still sees them.
	 */
	private String validate(double resolution, double largestScale, boolean aca) {
		pp.getDesiredAngularResolution().setContent(resolution);
		pp.getDesiredLargestScale().setContent(largestScale);
		pp.setUseACA(aca);
		return validate();
	}

	/**
	 * Fills any value-with-unit type and returns it with its own type, so the result goes straight
	 * to a setter that expects TimeT or DoubleWithUnitT.
	 */
	private static <T extends DoubleWithUnitT> T value(T value, double content, String unit) {
		value.setContent(content);
		value.setUnit(unit);
		return value;
	}

	private static Date inDays(double days) {
		// Negative days give past dates; inDays(-10) is ten days of milliseconds before now, and
		// the cast drops any fraction of a millisecond.
		return new Date(System.currentTimeMillis() + (long) (days * DAY));
	}

	@Test
	public void cleanGoalPassesAndGetsTheDefaultDynamicRange() {
		// An empty string means no problem of either severity.
		assertEquals("", validate());
		// Validation writes a dynamic range of 10 into the goal, so it changes the data as well as
		// reporting on it.
		assertEquals(10, pp.getDesiredDynamicRange(), 0);
	}

	@Test
	public void resolutionTheArrayCannotReachIsAnError() {
		String error = "E Desired Angular resolution is outside the range of possible resolutions for the representative frequency and configurations available.\n";
		// A resolution far too fine and one far too coarse both give this single error and nothing
		// else.
		assertEquals(error, validate(0.001, 0.01, false));
		assertEquals(error, validate(100, 3, false));
	}

	@Test
	public void missingAndNonPositiveValues() {
		// A freshly created goal lacks values and gets other problems too, so only containment is
		// checked.
		sg = ScienceGoalData.createScienceGoal();
		String found = validate();
		assertTrue(found, found.contains("E There is no value for the largest scale\nE There is no value for the desired sensitivity\n"));
		// From here validate() works on this goal; the field pp still refers to the first goal,
		// hence the local variable.
		sg = EstimatedTimeInfoBuilderTest.goal(0, -30, 1);
		PerformanceParametersT pp = (PerformanceParametersT) sg.getPerformanceParameters().getmCastor();
		pp.getDesiredLargestScale().setContent(-1);
		// Asking for more time without setting a desired time gives the own-time warning and the
		// positive-time error.
		pp.setNeedsMoreTime(true);
		assertEquals("E Desired largest scale must be a positive number\nE Desired sensitivity is too small\n"
				+ "W You have entered your own time for this setup\nE Desired time must be a positive number\n", validate());
	}

	@Test
	public void acaAndConfigurationRules() {
		// Each call resets resolution, scale and ACA, so the cases below are independent until
		// total power is switched on at the end.
		assertEquals("W ACA Choice and the OT suggestion for ACA use disagree\n"
				+ "E The ACA cannot be scheduled with the 12-m long baseline configurations\n", validate(0.02, 3, true));
		assertEquals("E LAS is not achievable as only one 12-m configuration this large can be scheduled\n", validate(0.02, 10, false));
		assertEquals("W Largest scale is not achievable with the 12-m array configurations required for the resolution\n",
				validate(0.5, 10, false));
		assertEquals("W It is not possible to use the ACA with the 12-m array configurations required\n", validate(0.1, 3, true));
		assertEquals("E Source angular size cannot be imaged as TP array cannot be used with this spectral setup.\n",
				validate(0.5, 20, true));
		// With total power on, the last values (0.5, 20, ACA) pass every rule.
		pp.setUseTP(true);
		assertEquals("", validate());
	}

	@Test
	public void largestScaleAgainstMapAndFullPolarisationBeam() {
		// The first target gets a 10 by 5 arcsec rectangle, so the goal has a map size to compare
		// against.
		TargetParametersT target = (TargetParametersT) sg.getTargetParameters(0).getmCastor();
		target.setType("F_SingleRectangle");
		RectangleT r = new RectangleT();
		r.setLong(value(new DoubleWithUnitT(), 10, "arcsec"));
		r.setShort(value(new DoubleWithUnitT(), 5, "arcsec"));
		sg.getTargetParameters(0).addField(new Rectangle(r));
		((SpectralSetupParametersT) sg.getSpectralSetupParameters().getmCastor()).setPolarisation("FULL");
		// the primary beam at 345 GHz is 16.9 arcsec
		assertEquals("E The largest angular structure of an extended source can be no more than 1/3 of the antenna beamsize when full polarization is selected\n",
				validate(0.5, 6, true));
		// Without ACA, 12 arcsec exceeds both sides of the 10 by 5 rectangle, so the map-size
		// error is among the results.
		assertTrue(validate(0.5, 12, false).contains("E Largest angular structure requested is larger than your map size.\n"));
		// Marking the target a point source removes every error, leaving at most warnings.
		pp.setIsPointSource(true);
		assertFalse(validate().contains("E "));
	}

	@Test
	public void intervalsOfTimeConstrainedGoals() {
		pp.setIsTimeConstrained(true);
		// Switching on the time constraint with no interval, visit or monitoring constraint gives
		// exactly one error.
		assertEquals("E If the goal is time constrained then at least one constraint must be defined\n", validate());

		TemporalParametersT interval = new TemporalParametersT();
		interval.setStartTime(inDays(-10));
		interval.setEndTime(inDays(-8));
		interval.setAllowedMargin(value(new TimeT(), 1, "d"));
		pp.addTemporalParameters(interval);
		// The &lt; entity is part of the message text itself, so the expected string must contain
		// it literally.
		String window = "W Time-critical observations with a window of opportunity &lt; 14 days may be technically unfeasible.\n";
		// A single two-day interval gives the window warning twice, around the past-interval
		// warning, so both order and repetition are fixed here.
		assertEquals(window + "W All of the time intervals selected are in the past.\n" + window, validate());

		// Using the ACA on a time-constrained goal adds the guarantee error.
		pp.setUseACA(true);
		assertTrue(validate().contains("E Time constrained observing with multiple 12m configurations and/or the ACA cannot be guaranteed\n"));
	}

	@Test
	public void monitoringOfTimeConstrainedGoals() {
		pp.setIsTimeConstrained(true);
		// Own time is not allowed with continuous monitoring, so setting it gives both the warning
		// and the error.
		pp.setNeedsMoreTime(true);
		pp.setDesiredTime(value(new TimeT(), 1, "h"));
		// Three constraints of 40 h each total 120 h, over the 100 h limit in the message; their
		// margins are 7, 8 and 9 days.
		for (int i = 0; i < 3; i++) {
			MonitoringConstraintT m = new MonitoringConstraintT();
			m.setMonitoringLength(value(new TimeT(), 40, "h"));
			m.setAllowedMargin(value(new TimeT(), i + 7, "d"));
			pp.addMonitoringConstraint(m);
		}
		assertEquals("W You have entered your own time for this setup\n"
				+ "E You have specified your own time for this setup, this is not allowed with continuous monitoring\n"
				+ "W The  total time for all monitoring is greater then limit ( max 100.00 hrs, current estimate 120.00 hours )\n", validate());
	}

	/**
	 * Adds a visit to pp and returns it so the test can alter it later; a null start makes a visit
	 * with no fixed start, and every visit gets a one-day required delay.
	 */
	private VisitConstraintT visit(int id, int previous, Date start, double marginDays) {
		VisitConstraintT v = new VisitConstraintT();
		v.setVisitId(id);
		v.setPreviousVisitId(previous);
		v.setIsFixedStart(start != null);
		v.setStartTime(start);
		v.setRequiredDelay(value(new TimeT(), 1, "d"));
		v.setAllowedMargin(value(new TimeT(), marginDays, "d"));
		pp.addVisitConstraint(v);
		return v;
	}

	@Test
	public void visitsOfTimeConstrainedGoals() {
		pp.setIsTimeConstrained(true);
		// Two fixed visits 0.01 day apart, about 14.4 minutes, each with a 10-day margin, so the
		// sum of margins far exceeds their spacing.
		VisitConstraintT first = visit(1, 0, inDays(30), 10);
		VisitConstraintT second = visit(2, 0, inDays(30.01), 10);
		assertTrue(validate().startsWith("W Two visits are closer in time than the sum of their margins - the second might happen before the first!\n"
				+ "E There is not sufficient time between visits (Estimated time for each observation is "));

		// Moving the second visit 30 days into the past adds the past-dates warning as the last
		// line.
		second.setStartTime(inDays(-30));
		assertTrue(validate().endsWith("W The dates for at least one visit are in the past.\n"));

		// the second follows the third and the third the second: reported, and the first visit stays clean
		second.setIsFixedStart(false);
		second.setPreviousVisitId(3);
		visit(3, 2, null, 10);
		// Only this error remains, with none of the spacing or past-date messages from before.
		assertEquals("E The dependencies between your time constraints are not possible\n", validate());

		// the first follows the second, so its chain runs into that loop: reported too
		first.setIsFixedStart(false);
		first.setPreviousVisitId(2);
		assertEquals("E The dependencies between your time constraints are not possible\n", validate());
	}
}
