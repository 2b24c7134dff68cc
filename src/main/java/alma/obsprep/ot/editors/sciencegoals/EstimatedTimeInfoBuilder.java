/*
 * Builds the HTML summary of estimated observing time that the science goal panel shows, working
 * from one PerformanceParameters object and its parent ScienceGoal. The constructor resolves the
 * parent goal, and info() then works through a fixed sequence. It rejects invalid setups with an
 * early message, runs an ObservingTimeCalculator for the 12-m array and then for the ACA, and
 * appends rows to two parallel label and value lists. build() turns the paired lists into a
 * two-column HTML table preceded by a fixed note. No state is kept between calls apart from the
 * two references set at construction.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.entity.xmlbinding.obsproject.types.PerformanceParametersTTimingConstraintsTypeType;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.FieldTypeInfo;
import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.services.calibration.CalType;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.ObservingTimeCalculator.Overheads;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.etc.editor.WaterVaporColumns;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Time;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.UserSensitivity;

import java.util.EnumSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Class designed to populate the estimated time information table for the ScienceGoal panel, by taking
 * the data included within the Performance Parameters.
 */
public class EstimatedTimeInfoBuilder {

	/**
	 * Source of the requested sensitivity, bandwidth, timing constraints, ACA/TP flags and time
	 * override read by info().
	 */
	private PerformanceParameters pp;
	/**
	 * Parent science goal of pp; it supplies the spectral setup, targets and overhead times, and
	 * is never null once construction succeeds.
	 */
	private ScienceGoal sg;
	private Log.Logger logger = Log.logger(this);

	/**
	 * Fails with IllegalArgumentException when the parameters are not attached to a science goal,
	 * so info() can dereference sg without checks.
	 */
	public EstimatedTimeInfoBuilder(PerformanceParameters pp) {
		this.pp = pp;

		sg = pp.getScienceGoal();

		if (sg==null)
			throw new IllegalArgumentException("Can not find the parent ScienceGoal from this PerformanceParameters");
	}

	/**
	 * Each check below that finds an unusable setup returns at once with a short message or table,
	 * so later steps can assume valid input. Any failure from the time calculator becomes a single
	 * message string that replaces every computed cell. The final row holds the overall science
	 * goal time.
	 */
	public String info() {

		SpectralSetupParameters ssetup = sg.getSpectralSetupParameters();
        // The three ACA conflicts return a bare HTML message without the table or its leading
        // note.
        if ( ssetup.isSpectralScan() &&  sg.getPerformanceParameters().getUseACA()){
        	return "<html> The ACA cannot be selected when a science goal is configured as a spectral scan.</html>";
        }

        if (ssetup.isFullPolarisation() &&  sg.getPerformanceParameters().getUseACA() ){
        	return "<html> The ACA cannot be selected when full polarization is requested.</html>";
        }
        if (pp.getIsTimeConstrained() && sg.getPerformanceParameters().getUseACA()) {
        	return "<html> Time constrained observing and the use of the ACA is not permitted.</html>";
        }

        //initialize the object pointers
        Integer visits = 1;
        // At most one of visits and continuousVisits changes from its default, because the
        // constraint type below is matched by if/else-if.
        Integer continuousVisits = 0;
        // Running sum of all monitoring lengths, filled only for continuous monitoring.
        Time continuousTime = Time.createTimeSec(0);
        MonitoringConstraint[] monits;
        //cannot have visit and continuous

        TargetParameters tp = sg.getSoleTargetParameters();

		ObservingTimeCalculator otc = new ObservingTimeCalculator(sg);

		// The constraint type is stored as a string, so it is compared with the enum constant's
		// toString().
		if (pp.getIsTimeConstrained() && pp.getTimingConstraintsType() != null)  {

			if (pp.getTimingConstraintsType().equals(PerformanceParametersTTimingConstraintsTypeType.MULTIPLEVISITS.toString())) {
	        	visits = pp.getVisitConstraintCount();
	        } else if (pp.getTimingConstraintsType().equals(PerformanceParametersTTimingConstraintsTypeType.CONTINUOUSMONITORING.toString()) ) {
	        	monits = pp.getMonitoringConstraint();
	        	for ( MonitoringConstraint m: monits) {
	        		// Each monitoring length is adjusted for full polarization before it is added.
	        		// For example, two constraints of 1 h each give 2 h here when the calculator
	        		// leaves them unchanged.
	        		continuousTime.aggregate(otc.adjustForFullPolarization(m.getMonitoringLength()));
	        	}
	        	// Counts every monitoring constraint, so a non-zero count selects the
	        	// continuous-monitoring total row at the end.
	        	continuousVisits = pp.getMonitoringConstraint().length;
	        }
		}


		String exception = null;
		List<String> labels = new java.util.ArrayList<String>();
		List<String> values = new java.util.ArrayList<String>();

		Array arr = Array.ARRAY_12M;
		UserSensitivity uSens = pp.getDesiredSensitivity();
		Sensitivity sens = Sensitivity.createSensitivity();
		// The requested sensitivity is copied into a plain Sensitivity in default units and then
		// converted to its friendly unit for display and for the zero test.
		sens.setContentAndUnit(uSens.getContentInDefaultUnits(), uSens.defaultUnit());
		sens.convertToUnit(sens.getFriendlyUnit());
		// A sensitivity within 1e-9 of zero makes every time estimate meaningless, so only the
		// invalid value is shown.
		if (sens.isZero(1e-9)) {
			labels.add("Requested Sensitivity");
			values.add(sens + " (Invalid)");
			return (build(labels, values));
		}

		if (tp.getType().equals(FieldTypeInfo.F_SingleRectangle.getValue())) {
			// Only the first field rectangle is checked. A zero long or short side means the field
			// is not yet defined.
			Rectangle rec = tp.getFieldRectangle()[0];
			if (rec.getLong().isZero() || rec.getShort().isZero()) {
				labels.add("Rectangle definition incomplete - please define the rectangle in your field setup correctly");
				values.add("");
				return (build(labels, values));
			}
		}
		Frequency freq;
		// Spectral scans use the representative frequency, and other setups use the frequency in
		// the sky frame.
		if (ssetup.isSpectralScan())
			freq = sg.getRepresentativeFrequency();
		else
			freq = sg.getRepresentativeFrequencyInSky();

		// A non-scan setup without spectral windows has nothing to compute yet.
		if (ssetup.getScienceSpectralWindowCount() == 0 && !ssetup.isSpectralScan()) {
			// Here there is no information to fill out yet (e.g. first time viewing the science goal)
			labels.add("");
			values.add("No Spectral Window/Element is set.");
			return (build(labels, values));
		}

		// If user has selected USER values, frequency width must have a valid values
		if (PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_USER.equals(pp.getDesiredSensitivityFrequencyMeasure())) {
			// With the USER bandwidth measure, a zero or negative width would give no usable
			// sensitivity bandwidth.
			if (pp.getDesiredSensitivityReferenceFrequencyWidth().getContent() <= 0) {
				labels.add("");
				values.add("Positive \"Frequency Width\" value must be set in choosing \"User\" type as \"Bandwidth used for Sensitivity\".");
				return (build(labels, values));
			}
		}

		Frequency boi = pp.getSensitivityFrequencyWidth();
		Time boiTime = null, soUniqueScience = null, fiveNThirtySixNUniqueScience = null, totalScience = null,
				fiveNThirtySixNMinUniqueScience = null, sbSciWithOverheads = null, sbCalOverheads = null,
				tp7mtime = Time.createTime(), tptime = Time.createTime(), totalCalOverheads = Time.createTime();
		// Fallbacks used when the calculator throws before setting these values; wvr 0 is still
		// passed to the water-vapour label lookup.
		Integer numConfig = 1;
		Integer wvr = 0;
		Integer numSBs = null;

		//exception handling with the calculator starts here.......
		try {
			// Values shown in brackets come from the sensitivity calculation, and the values
			// before the brackets come from the scheduling-block generator path.
			soUniqueScience = otc.singlePointOnSourceTime(Array.ARRAY_12M, tp, false).convertToFriendlyUnit();
			totalScience = otc.totalOnSourceTime(Array.ARRAY_12M, false).convertToFriendlyUnit();
			boiTime = otc.singlePointOnSourceTimeFromSB(tp).convertToFriendlyUnit();
			fiveNThirtySixNUniqueScience = otc.getTotal12mExtendedArraySBScienceIntegrationTime(true).convertToFriendlyUnit();
			// Total requested 12-m time over all SB executions; it feeds the per-execution row,
			// the joint-array estimate and the final science goal total.
			fiveNThirtySixNMinUniqueScience = otc.totalRequestedTime(arr, true, false).convertToFriendlyUnit();
			numSBs = otc.getSBExecutionCount12mExt();
			numConfig = otc.numberOfAntennaConfigurations();

			sbSciWithOverheads = sg.getOverheadTimes(EnumSet.of(Overheads.ONSOURCEOVERHEADS), arr, sg.getSoleTargetParameters(), true).convertToFriendlyUnit();
			
			// Sum of calibration execution, overhead and slew times over all executions, shown as
			// total calibration time.
			sbCalOverheads = sg.getOverheadTimes(EnumSet.of(Overheads.CALIBRATIONEXECTIMES,Overheads.CALIBRATIONOVERHEADS,Overheads.CALIBRATIONSLEWTIME), arr, sg.getSoleTargetParameters(), false);
			assert(sbCalOverheads != null);
			
			//calibration overheads per SB execution
			totalCalOverheads = sg.getOverheadTimes(EnumSet.of(Overheads.CALIBRATIONOVERHEADS,Overheads.CALIBRATIONSLEWTIME), arr, sg.getSoleTargetParameters(), false).divide(numSBs);
			assert(totalCalOverheads != null);

			if (fiveNThirtySixNUniqueScience != null) {
				logger.fine("Total 12m ext array on-source time from SB generator "+fiveNThirtySixNUniqueScience.convertToFriendlyUnit());
			}

			logger.fine("Total 12m ext array on-source time from SB OTC "+fiveNThirtySixNUniqueScience.convertToFriendlyUnit());
			numConfig = otc.numberOfAntennaConfigurations();
			wvr = otc.getWaterVapourContentUsed();
		} catch (InvalidObsProgramParametersException e) {
			exception = e.getMessage();
		}  catch (UnknownEntityException e) {
			exception = e.getMessage();
		} catch (InvalidFrequencyException e) {
			exception = e.getMessage();
		} catch (SourceNeverVisibleException e) {
			exception = e.getMessage();
		}

		if (exception != null) {
			// Remove prefix classnames up to the last 'word' at the start of the exception message
			Pattern pat = Pattern.compile("([\\$\\w\\.]*:[ ])*(.*)",
					Pattern.CASE_INSENSITIVE);
			Matcher matcher = pat.matcher(exception);
			if (matcher.matches()) {
				exception = matcher.group(matcher.groupCount()).trim();
			} else {
				exception = exception.trim();
			}
		}
		Integer estTargetNumPointings = 0;
		// Pointings are summed over every target of the goal, while the times above use only the
		// sole target.
		for (TargetParameters targetParameters: sg.gettrueTargetParameters()) {
			estTargetNumPointings+=targetParameters.getNumberOfPointings();
		}
		labels.add("<b>Input Parameters</b>");
		values.add("");
		labels.add("Requested sensitivity");
		values.add(String.format("%.4g %s", sens.getContentInUnits(sens.getFriendlyUnit()), sens.getFriendlyUnit()));
		labels.add("Bandwidth used for sensitivity");
		String boiStr = TextUtils.format(boi, 3);
		// A user-entered bandwidth not stored in the model unit is shown in the user's own unit
		// with three decimals.
		if (pp.isUserSpecificFrequencyWidth() && (boi instanceof UserFrequency) ) {
			UserFrequency ui = (UserFrequency) boi;
			if (!ui.inModelUnit())
				boiStr = String.format("%.3f %s", ui.getUserContent(), ui.getUserUnit());
		}
		values.add(boiStr);
		labels.add("Representative frequency (sky, first source)");
		values.add(TextUtils.format(freq, 2));
		labels.add("Precipitable water vapour (all sources)");
		values.add(WaterVaporColumns.getWVIndexLabel(wvr));
		labels.add("");
		values.add("");

		// 12 m results section.
		labels.add("<b>Time required for largest 12-m array");
		values.add("");

		labels.add("Time on source per pointing (first source)");
		// Each calculated row falls back to the cleaned exception message, since the Time values
		// stay null after a failure.
		values.add(exception != null ? exception : TextUtils.format(boiTime.convertToFriendlyUnit(), 2) + " [" + StringUtils.trim(TextUtils.format(soUniqueScience.convertToFriendlyUnit(), 2)) + "]");
		labels.add("Total number of pointings (all sources)");
		values.add(estTargetNumPointings.toString());
		labels.add("Number of tunings");
		values.add(Integer.toString(otc.getNumRetunings()));

		labels.add("Total time on source");
		values.add(exception != null ? exception : TextUtils.format(fiveNThirtySixNUniqueScience.convertToFriendlyUnit(), 2) + " [" + StringUtils.trim(TextUtils.format(totalScience.convertToFriendlyUnit(), 2)) + "]");
		labels.add("Total calibration time");
		values.add(exception != null ? exception : TextUtils.format(sbCalOverheads.convertToFriendlyUnit(), 2));
		labels.add("Other overheads");
		values.add(exception != null ? exception : TextUtils.format(sbSciWithOverheads.convertToFriendlyUnit(), 2));
		labels.add("Total time for 1 SB execution");
		values.add(exception != null ? exception : TextUtils.format(fiveNThirtySixNMinUniqueScience.divide(numSBs).convertToFriendlyUnit(), 2));
		labels.add("Number of SB executions");
		values.add(exception != null ? exception : numSBs.toString());
		labels.add("Total time to complete SB");
		values.add(exception != null ? exception : TextUtils.format(fiveNThirtySixNMinUniqueScience.convertToFriendlyUnit(), 2));

        if ( pp.getNeedsMoreTime() ) {
        	Time override = pp.getDesiredTime().deepCopy();
        	labels.add("Time override");
        	values.add(TextUtils.format(override.convertToFriendlyUnit(), 2));
        }

		labels.add("");
		values.add("");

		// After a calculator failure the calibration breakdown and array totals are skipped,
		// because they depend on numSBs and the summary.
		if (exception != null) {
			return build(labels, values);
		}

		//print out the calibration breakdown per SB execution
		labels.add("<b>Calibration Breakdown per SB execution</b>");
		values.add("");
		// Each calibration type's total time and execution count are divided by the SB execution
		// count. The count uses integer division, so 7 executions over 3 SBs shows as "2 x".
		for (ObservingTimeCalculator.TimeSummary sum : otc.getTimeSummary().values()) {
			Time opTime = sum.getTotalTime().divide(numSBs).convertToFriendlyUnit();
			Long numExecs = sum.getNumExec()/numSBs.intValue();
			CalType calType = sum.getType();
			// The Delay calibration type is displayed under a different name.
			String type = calType.toString().equals("Delay")?"Phase reference check source":calType.toString();
			String info = numExecs + " x " + type.toString();
			labels.add("&nbsp;"+info);
			values.add(exception != null ? exception : TextUtils.format(opTime.convertToFriendlyUnit(), 2));
		}
		//total Calibration aspect
		labels.add("Calibration overheads");
		values.add(exception != null ? exception : TextUtils.format(totalCalOverheads.convertToFriendlyUnit(), 2));
		labels.add("");
		values.add("");
        boolean shown = false;

        if ( numConfig > 1) {
        	// The shown flag ensures the Additional Arrays header appears once, whether it is
        	// first needed here or in the ACA block.
        	if ( !shown) { labels.add("<b>Additional Arrays</b>"); values.add("");  shown = true; }
        	labels.add("Number of additional 12-m configurations");
        	values.add(String.format("%d", numConfig-1));
        	labels.add("Time required for additional 12-m");
        	// The additional-configuration estimate is based on the requested 12-m time, or on the
        	// user's override when more time is requested.
        	Time jointTime = fiveNThirtySixNMinUniqueScience.deepCopy();
            if ( pp.getNeedsMoreTime() ) {
            	jointTime = pp.getDesiredTime().deepCopy();
            }
            try {
                Time  extraTime = otc.getTimeForSecond12mCompactArray(jointTime, true);
            	values.add(TextUtils.format(extraTime.convertToFriendlyUnit(), 2));
			} catch (InvalidObsProgramParametersException e) {
				values.add(e.getMessage());
			}
        }
		Boolean useACA = pp.gettrueUseACA();
		Boolean useTP = pp.gettrueUseTP();
        if (Boolean.TRUE.equals(useACA) ) {
        	if ( !shown) { labels.add("<b>Additional Arrays</b>"); values.add("");  shown = true; }

        	labels.add("ACA 7-m time (t_12m x 2)");
        	try {
				// A 7-m failure stores its message in exception and shows it in this row. tp7mtime
				// then keeps its initial value for the maximum below.
				tp7mtime = otc.totalRequestedTime(Array.ARRAY_7M).convertToFriendlyUnit();
			} catch (InvalidObsProgramParametersException e) {
				exception = e.getMessage();
			}
        	values.add(exception != null ? exception : TextUtils.format(tp7mtime, 2));
        	if (Boolean.TRUE.equals(useTP)) {
        		labels.add("ACA TP time (t_12m x 4)");
        		try {
        			tptime = otc.totalRequestedTime(Array.ARRAY_TP).convertToFriendlyUnit();
        			values.add(TextUtils.format(tptime, 2));
        		} catch (InvalidObsProgramParametersException e) {
        			values.add(e.getMessage());
        		}
			}
			//What is the max of tp and 7m?
			Time max = tp7mtime.isGreaterThan(tptime)?tp7mtime:tptime;
			labels.add("Total ACA time (max[t_7-m,t_TP])");
			values.add(TextUtils.format(max, 2));
			labels.add("");
			values.add("");
        }
        // The science goal total starts from the override when one is set, otherwise from the
        // requested 12-m time.
        Time sgTime = fiveNThirtySixNMinUniqueScience;
        if ( pp.getNeedsMoreTime() ) {
        	sgTime = pp.getDesiredTime().deepCopy().convertToFriendlyUnit();
        }
        Time sgScienceTime = otc.adjustForFullPolarization(sgTime).convertToFriendlyUnit();

        try {
        	//take the max
        	Time max = tp7mtime.isGreaterThan(tptime)?tp7mtime:tptime;
        	// Adds the second compact 12-m array time and the ACA maximum. If the compact-array
        	// call throws, the addition is abandoned and the polarization-adjusted time alone is
        	// reported.
        	sgScienceTime = sgScienceTime.plus(otc.getTimeForSecond12mCompactArray(sgScienceTime, true)).plus(max).convertToFriendlyUnit();
        } catch (InvalidObsProgramParametersException e) {
			Log.logger(this).info("Unable to determine the total time for a science goal "+e.getMessage());
		}

        // Multiple visits multiply the single-visit total. Continuous monitoring instead reports
        // the summed monitoring lengths gathered at the start.
        if (visits > 1) {
        	labels.add("Number of visits");
        	values.add(visits.toString());
        	//the science goal time is multiplied by the number of visits
        	labels.add("<h3>Estimated total time for science goal</h3>");
        	values.add("<h3>"+TextUtils.format(sgScienceTime.multiply(visits).convertToFriendlyUnit(), 2)+"</h3>");
        } else if (continuousVisits > 0) {
        	labels.add("No of continuous monitoring visits");
        	values.add(continuousVisits.toString());
        	labels.add("<h3>Total continuous monitoring time for science goal</h3>");
        	values.add("<h3>"+TextUtils.format(continuousTime.convertToFriendlyUnit(), 2)+"</h3>");
        }  else {
        	labels.add("<h3>Estimated total time for science goal</h3>");
        	values.add("<h3>"+TextUtils.format(sgScienceTime.convertToFriendlyUnit(), 2)+"</h3>");
        }
		return build(labels, values);

	}

	/**
	 * Labels and values are paired by index, so every label added in info() needs exactly one
	 * value, or values.get(i) fails. Entries are inserted as raw HTML, which is why labels may
	 * carry bold and heading tags.
	 */
	private String build(List<String> labels, List<String> values) {
		StringBuilder sb = new StringBuilder();
		sb.append("<html>"); //$NON-NLS-1$
		sb.append("<head><style>" //$NON-NLS-1$
						+ " table { border-collapse: collapse; }"
						+ "table" //$NON-NLS-1$
						+ "</style></head>"); //$NON-NLS-1$
		sb.append("<body>"); //$NON-NLS-1$
		// <P> gives you two line breaks.
		sb.append("Note: The time in brackets is that required to reach the sensitivity. <P>Operational requirements often mean that the actual observed time <P>is longer, especially for mosaics. Please see the User Manual for more details.<P>");
		sb.append("<table cellpadding=1>"); //$NON-NLS-1$
		for (int i = 0; i < labels.size(); i++) {
			sb.append("<tr><td>").append(labels.get(i)).append("</td><td>").append(values.get(i)).append("</td></tr>");
		}
		sb.append("</table>"); //$NON-NLS-1$
		sb.append("</body></html>"); //$NON-NLS-1$

		return sb.toString();

	}




}
