/*
 * Checks the observing-time estimate for a science goal. The `goal` helper builds a goal with a
 * chosen sensitivity, declination and pointing count, and the tests pass it to
 * ObservingTimeCalculator. They compare on-source, requested and overhead times across the arrays,
 * then check the HTML table EstimatedTimeInfoBuilder renders from the goal's performance
 * parameters, including the text shown when no estimate can be made. `goal` is public static so
 * other test classes reuse the same goal. The model support classes must be set up once before any
 * goal is built.
 */
package alma.obsprep.ot.editors.sciencegoals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.entity.xmlbinding.obsproject.SpectralSetupParametersT;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.data.ScienceGoalData;
import alma.obsprep.bo.obsproject.data.SinglePointData;
import alma.obsprep.bo.obsproject.data.TargetParametersData;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.valuetypes.Time;

public class EstimatedTimeInfoBuilderTest {

	@BeforeClass
	public static void init() {
		// Done once for the class, before the first goal is created.
		InitServices.initModelSupportClasses();
	}

	/** A goal at 345 GHz over 1.875 GHz, one target at the declination with the pointings. */
	public static ScienceGoal goal(double rmsMJy, double decDeg, int pointings) {
		ScienceGoal sg = ScienceGoalData.createScienceGoal();
		// Values are written as bare contents on the bound object, so they keep the units the new
		// goal already carries; the helper's comment reads them as GHz and the sensitivity as mJy.
		PerformanceParametersT pp = (PerformanceParametersT) sg.getPerformanceParameters().getmCastor();
		pp.getRepresentativeFrequency().setContent(345);
		pp.getDesiredSensitivity().setContent(rmsMJy);
		pp.getDesiredAngularResolution().setContent(0.5);
		pp.getDesiredLargestScale().setContent(3);
		// The sensitivity is to be met over the aggregate bandwidth rather than over a chosen
		// resolution.
		pp.setDesiredSensitivityFrequencyMeasure(PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_AGGREGATEBANDWIDTH);
		TargetParameters tp = TargetParametersData.createTargetParameters();
		tp.getSourceCoordinates().getLatitude().setContentAndUnit(decDeg, "deg");
		// Each pointing is a separate single-point field; a count of zero leaves the target with
		// no field.
		for (int i = 0; i < pointings; i++) {
			tp.addField(SinglePointData.createSinglePoint());
		}
		sg.addTargetParameters(tp);
		sg.getSpectralSetupParameters().addScienceSpectralWindow(0, 0,
				ScienceSpectralWindow.createScienceSpectralWindow(345.796, "CO v=0 3-2", 1875, 0.488));
		return sg;
	}

	/**
	 * Converts to seconds so the assertions compare plain doubles.
	 */
	private static double secs(Time t) {
		return t.getContentInUnits(Time.UNIT_S);
	}

	@Test
	public void timesScaleWithSensitivityAndPointings() throws Exception {
		ObservingTimeCalculator one = new ObservingTimeCalculator(goal(0.1, -30, 1));
		ScienceGoal halfRms = goal(0.05, -30, 1);
		ObservingTimeCalculator half = new ObservingTimeCalculator(halfRms);
		ObservingTimeCalculator three = new ObservingTimeCalculator(goal(0.1, -30, 3));
		// t1 is the baseline: rms 0.1, one pointing, 12-m array. The same false flag is passed for
		// all three goals, so the ratios compare like with like.
		double t1 = secs(one.totalOnSourceTime(Array.ARRAY_12M, false));
		// Halving the rms quadruples the time, since noise falls with the square root of time:
		// (0.1 / 0.05)^2 = 4.
		assertEquals(4 * t1, secs(half.totalOnSourceTime(Array.ARRAY_12M, false)), 1e-6 * t1);
		// Each of the three pointings needs the single-pointing time, so the total is 3 * t1.
		assertEquals(3 * t1, secs(three.totalOnSourceTime(Array.ARRAY_12M, false)), 1e-6 * t1);
		TargetParameters tp = halfRms.getSoleTargetParameters();
		// The per-pointing time computed for the target must match the one derived back from the
		// scheduling block.
		assertEquals(secs(half.singlePointOnSourceTime(Array.ARRAY_12M, tp, false)),
				secs(half.singlePointOnSourceTimeFromSB(tp)), 1e-6);

		// the whole time is the policies' ratio of the time on source, in SBs of at most 50 minutes
		double total = secs(half.totalRequestedTime(Array.ARRAY_12M, true, false));
		// With 4 * t1 on source, the requested time is 2.4 times that, i.e. 9.6 * t1.
		assertEquals(2.4 * 4 * t1, total, 1e-6 * total);
		// One execution per started 3000 s (50 min); for example, a total of 7000 s gives
		// ceil(2.33) = 3 executions.
		assertEquals((int) Math.ceil(total / 3000), half.getSBExecutionCount12mExt());
		// The 7-m time is twice, and the total-power time four times, the 12-m requested time.
		assertEquals(2 * total, secs(half.totalRequestedTime(Array.ARRAY_7M)), 1e-6 * total);
		assertEquals(4 * total, secs(half.totalRequestedTime(Array.ARRAY_TP)), 1e-6 * total);
		// The requested time must split exactly into on-source time plus every kind of overhead
		// for the sole target.
		double parts = secs(half.totalOnSourceTime(Array.ARRAY_12M, true)) + secs(halfRms.getOverheadTimes(
				java.util.EnumSet.allOf(ObservingTimeCalculator.Overheads.class), Array.ARRAY_12M, tp, false));
		assertEquals(total, parts, 1e-6 * total);
	}

	@Test
	public void minimumsAndPolarisationLengthenTheSB() throws Exception {
		// At 10 mJy a pointing needs under ten seconds, so the on-source total is raised to the
		// 120 s minimum.
		ScienceGoal sg = goal(10, -30, 1);
		ObservingTimeCalculator otc = new ObservingTimeCalculator(sg);
		assertTrue(secs(otc.singlePointOnSourceTime(Array.ARRAY_12M, sg.getSoleTargetParameters(), false)) < 10);
		assertEquals(120, secs(otc.totalOnSourceTime(Array.ARRAY_12M, true)), 1e-9);
		// calibrations take longer than the ratio allows for two minutes on source
		double total = secs(otc.totalRequestedTime(Array.ARRAY_12M, true, false));
		assertTrue(total > 2.4 * 120);
		assertEquals(1, otc.getSBExecutionCount12mExt());
		((SpectralSetupParametersT) sg.getSpectralSetupParameters().getmCastor()).setPolarisation("FULL");
		assertEquals(180, otc.totalRequestedTime(Array.ARRAY_12M, true, true).getContentInUnits(Time.UNIT_MIN), 1e-9);
	}

	@Test
	public void tableOfAGoal() {
		// The half-rms goal again, this time with the ACA used, so the table gains the 7-m row.
		ScienceGoal sg = goal(0.05, -30, 1);
		((PerformanceParametersT) sg.getPerformanceParameters().getmCastor()).setUseACA(true);
		String html = new EstimatedTimeInfoBuilder(sg.getPerformanceParameters()).info();
		// 0.05 mJy is shown as 50.00 uJy. The four executions follow from about 3.23 h on the 12-m
		// array at 3000 s each.
		assertTrue(html, html.contains("<tr><td>Requested sensitivity</td><td>50.00 uJy</td></tr>"));
		assertTrue(html, html.contains("<tr><td>Number of SB executions</td><td>4</td></tr>"));
		assertTrue(html, html.contains("<td>&nbsp;4 x Phase</td><td>2.00 min</td>"));
		// The total of 9.70 h is the 12-m time plus this 7-m row, which is twice the 12-m time.
		assertTrue(html, html.contains("<tr><td>ACA 7-m time (t_12m x 2)</td><td>6.47 h</td></tr>"));
		assertTrue(html, html.contains("<h3>Estimated total time for science goal</h3></td><td><h3>9.70 h</h3>"));
	}

	@Test
	public void goalsWithoutEstimateGiveTheReason() throws Exception {
		// A source at +80 degrees is never visible; the builder writes the reason into the table
		// instead of throwing.
		ScienceGoal north = goal(0.1, 80, 1);
		String html = new EstimatedTimeInfoBuilder(north.getPerformanceParameters()).info();
		assertTrue(html, html.contains("<td>Total time on source</td><td>Source at declination +80:00:00.000 is not visible.</td>"));
		try {
			// The calculator itself throws for the on-source time.
			new ObservingTimeCalculator(north).totalOnSourceTime(Array.ARRAY_12M, false);
			fail();
		} catch (SourceNeverVisibleException expected) {
		}
		try {
			// The goal-level total reports the same case as
			// UnableToCalculateTimeEstimateException.
			new ObservingTimeCalculator(north).getTotalTimeForScienceGoal(true);
			fail();
		} catch (ObservingTimeCalculator.UnableToCalculateTimeEstimateException expected) {
		}
		try {
			// A bare goal has no target, and requesting its time fails with the message checked
			// below.
			new ObservingTimeCalculator(ScienceGoalData.createScienceGoal()).totalRequestedTime(Array.ARRAY_12M);
			fail();
		} catch (InvalidObsProgramParametersException expected) {
			assertEquals("The science goal has no target.", expected.getMessage());
		}
		// A zero sensitivity is shown as invalid in place of an estimate.
		html = new EstimatedTimeInfoBuilder(goal(0, -30, 1).getPerformanceParameters()).info();
		assertTrue(html, html.contains("<tr><td>Requested Sensitivity</td><td>0.0 Jy (Invalid)</td></tr>"));
	}
}
