/*
 * Gathers the values shown in a proposal summary from an ObsProposal and its science goals. The
 * constructor only keeps the proposal and creates an empty problem list and goal-summary list.
 * collectInfo must be called to fill the other fields, which the summary model then publishes.
 * Each run builds a ScienceGoalSummaryParameters per goal, converts requested times to hours and
 * turns per-goal flags into short display texts. The nested types label ARC executives, PI contact
 * rows and extra-time reasons.
 */
package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.obsproposal.TimeAllocationBreakdown;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.ot.valdef.DefaultProblemListModel;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public class ProposalSummaryParameters implements SummaryDocument {

	/**
	 * EnumSet iterates in declaration order, so continuous monitoring is always named before extra
	 * time in getExtraTime.
	 */
	private enum ReasonsForExtraTime {
		CONTINUOUSMONITORING("continuous monitoring"), USERDEFINEDTIME("extra time");
		String description;

		public String getDescription() {
			return description;
		}

		private ReasonsForExtraTime(String description) {
			this.description = description;
		}

	}

	public enum ARC {
		NA(Investigator.ALLOWEDEXEC_NA), EU(Investigator.ALLOWEDEXEC_EU), EA(Investigator.ALLOWEDEXEC_EA), CL(
				Investigator.ALLOWEDEXEC_CL), OTHER(Investigator.ALLOWEDEXEC_OTHER);

		private String label;

		private ARC(String label) {
			this.label = label;
		}

		@Override
		public String toString() {
			return label;
		}

		public String getName() {
			return label;
		}

		/**
		 * Matches either the constant name, such as "EU", or its label, and returns null when
		 * nothing matches.
		 */
		public static ARC getARC(String e) {
			for (ARC arc : values())
				if (arc.name().equals(e) || arc.label.equals(e))
					return arc;
			return null;
		}

	}

	enum PIContactProperty {
		TITLE, NAME, EMAIL("E-MAIL"), PHONE1("PHONE[FIRST]"), PHONE2("PHONE[SECOND]"), FAX, INSTITUTE(
				"INSTITUTE &/OR DEPT."), ADDRESS("ADDRESS"), STREET("STREET ADDRESS"), POSTCODE("POSTCODE/ZIP CODE"), CITY(
				"TOWN/CITY"), REGION("COUNTY/STATE/REGION"), COUNTRY, EXECUTIVE("ALMA EXECUTIVE"), PREFERREDARC(
				"PREFERRED ARC[EA/EU/NA]");

		private String label;

		/**
		 * Constants declared without a label use their own name, so FAX prints as "FAX".
		 */
		PIContactProperty() {
			this.label = name();
		}

		PIContactProperty(String label) {
			this.label = label;
		}

		@Override
		public String toString() {
			return label;
		}

	}
	
	class PIContactInfo {
		private Investigator pi;

        PIContactInfo(Investigator pi) {
			setPI(pi);
		}

        void setPI(Investigator pi) {
        	this.pi = pi;
        }

        String getInfo(PIContactProperty prop) {
        	// An HTML non-breaking space stands for a missing value. It is returned for a null PI,
        	// for TITLE, FAX and ADDRESS, and through default for every property not listed, such
        	// as CITY or COUNTRY.
        	String none = "&nbsp;";
        	
        	if (pi == null) return none;
        	switch (prop) {
			case TITLE: return none;
			case NAME: return pi.getFullName();
			case EMAIL: return pi.getEMail();
			case PHONE1: return pi.getTelephone();
			case PHONE2:return pi.getMobile();
			case FAX: return none;
			case INSTITUTE: return pi.getOrganisation();
			case EXECUTIVE : return pi.getAssociatedExec();
			case ADDRESS: return none;
			default: return none;
			}
        }
	  }

	protected class ScienceGoalInfo {
		String sgname;
		String sourceName;
		SkyCoordinates sourceCoordinates;
		Frequency representativeFrequency;
		ReceiverBand receiverBand;
		Angle angularResolution;
		boolean useACA;
		boolean sgNonStandardMode;

		ScienceGoalInfo(ScienceGoal sg) {
            sgname = sg.getNameOrDefault();
            TargetParameters soleTarget = sg.getSoleTargetParameters();

            // Without a sole target, sourceName and sourceCoordinates stay null.
            if (soleTarget != null) {
                sourceName = soleTarget.getSourceName();
                sourceCoordinates = soleTarget.getSourceCoordinates();
            }
            PerformanceParameters pp = sg.getPerformanceParameters();
            representativeFrequency = pp.getRepresentativeFrequencyWithSkyOffset();
            // The receiver band is looked up from the representative frequency just read.
            receiverBand = ReceiverBand.getReceiverBand(representativeFrequency);
            angularResolution = pp.getDesiredAngularResolution();
            useACA = pp.getUseACA();
            // True only when the goal's mode equals ScienceGoal.MODE_OTHER.
            sgNonStandardMode  = sg.getMode().equals(ScienceGoal.MODE_OTHER);
        }
    }

	protected String projectCode;
	protected String astronomicalCategoryString;
	protected String title;
	protected String piName;
	protected String piInstitute;
	protected Investigator[] copis;
	protected Investigator[] cois;
	protected String copiNames;
	protected Time total12mTime;
	protected Time totalOtherTime;
	protected Time total12mNonStandardTime;
	protected TimeAllocationBreakdown execshares;
	protected boolean resubmission;
	protected boolean student;
	protected String abstractString;
	protected List<ScienceGoalInfo> scienceGoalInfo;
	protected String timeConstraints;
	protected String extraTime;
	protected PIContactInfo piContactInfo;
	protected String recentPublications;
	protected List<ScienceGoalSummaryParameters> sgSummary;
	private ObsProposal obsProposal;
	private ProblemListModel problems;

	public ProposalSummaryParameters(ObsProposal obsProp) {
		this.obsProposal = obsProp;
		// Until collectInfo runs, all other fields keep their defaults, null or false.
		problems = new DefaultProblemListModel();
		sgSummary = new ArrayList<ScienceGoalSummaryParameters>();
	}

	public ObsProposal getObsProposal() {
		return obsProposal;
	}

	public ObsProposal getUserObject() {
		return getObsProposal();
	}

	public ProblemListModel getProblems() {
		return problems;
	}

	public void collectInfo() {
		ObsProposal obsProposal = getObsProposal();

		try {
			obsProposal.getProposalFeedback().fill();
		} catch (Exception ex) {
			Log.logger(this).warning(ex.getMessage());
		}
		
		// Collect all the Science Goal Summary Info
		sgSummary.clear();
		for (ScienceGoal sg : obsProposal.getAbstractScienceGoalScienceGoal()) {
			ScienceGoalSummaryParameters sgParam = new ScienceGoalSummaryParameters(sg);
			sgParam.collectInfo();
			sgSummary.add(sgParam);
		}

		projectCode = getProjectCode();
		title = obsProposal.getTitle();
		astronomicalCategoryString = obsProposal.getScientificCategoryString();
		total12mTime = getTotal12mTime();
		totalOtherTime = getTotalOtherTime();
		total12mNonStandardTime = getTotal12mNonStandardTime();
		Investigator pi = obsProposal.getPrincipalInvestigator();
		// The principal investigator must be present, since a null PI makes getFullName throw
		// NullPointerException.
		piName = pi.getFullName();
		piInstitute = pi.getOrganisation();
		piContactInfo = new PIContactInfo(pi);
		copis = null;
		cois = obsProposal.getCoInvestigator();
		execshares = getTimeAllocationBreakdown();
		resubmission = getResubmission();
		student = obsProposal.getStudentProject();
		abstractString = obsProposal.getAbstract();
		scienceGoalInfo = getScienceGoalInfo();
		timeConstraints = getTimeConstraints();
		extraTime = getExtraTime();
	}

	protected String getProjectCode() {
		try {
			return getObsProposal().getObsProject().getCode();
		} catch (UnknownEntityException uee) {
			return "Unknown";
		}
	}

	protected Date getDateSubmitted() {
		return getObsProposal().getDateReceived();
	}

	protected TimeAllocationBreakdown getTimeAllocationBreakdown() {
		return getObsProposal().getProposalFeedback().getTimeAllocationBreakdown();
	}

	protected Time getTotal12mTime() {
		Time t12m = getObsProposal().getTotalRequestedTime(Array.ARRAY_12M, false);
		// convertToUnit changes the Time object returned by the proposal to hours before it is
		// handed back.
		t12m.convertToUnit(Time.UNIT_H);
		return t12m;
	}

	protected Time getTotalOtherTime() {
		Time ttp = getObsProposal().getTotalRequestedTime(Array.ARRAY_TP, false);
		Time t7m = getObsProposal().getTotalRequestedTime(Array.ARRAY_7M, false);
		// The larger of the TP and 7 m totals is used, not their sum: TP 2 h and 7 m 5 h give 5 h.
		// On a tie, isGreaterThan is false and the 7 m value is kept.
		Time tot = ttp.isGreaterThan(t7m) ? ttp : t7m;
		tot.convertToUnit(Time.UNIT_H);
		return tot;
	}

	protected Time getTotal12mNonStandardTime() {
		Time t12mNonStandard = getObsProposal().getTotal12mNonStandardTime();
		t12mNonStandard.convertToUnit(Time.UNIT_H);
		return t12mNonStandard;
	}

	protected boolean getResubmission() {
		return false;
	}

	protected String getTimeConstraints() {
		String tc = "There are time constraints.";
		String ntc = "NONE";
		// Stops at the first time-constrained goal. With none, or with no goals at all, the text
		// is "NONE".
		for (ScienceGoal scienceGoal : getObsProposal().getAbstractScienceGoalScienceGoal()) {
			if (scienceGoal.getPerformanceParameters().getIsTimeConstrained())
				return tc;
		}
		return ntc;
	}

	public String capitalizeFirstLetter(String original) {
		// An empty string comes back unchanged, and a null argument throws NullPointerException at
		// length().
		if (original.length() == 0)
			return original;
		return original.substring(0, 1).toUpperCase() + original.substring(1);
	}

	protected String getExtraTime() {
		String none = "No";
		EnumSet<ReasonsForExtraTime> needsExtraTime = EnumSet.noneOf(ReasonsForExtraTime.class);
		StringBuffer txt = new StringBuffer("");
		for (ScienceGoal scienceGoal : getObsProposal().getAbstractScienceGoalScienceGoal()) {
			PerformanceParameters param = scienceGoal.getPerformanceParameters();
			if (param.getNeedsMoreTime())
				needsExtraTime.add(ReasonsForExtraTime.USERDEFINEDTIME);
			// Monitoring counts only when the goal is time-constrained and has at least one
			// monitoring constraint.
			if (param.getIsTimeConstrained() && param.getMonitoringConstraintCount() > 0)
				needsExtraTime.add(ReasonsForExtraTime.CONTINUOUSMONITORING);
		}

		// Generate Text
		if (!needsExtraTime.isEmpty()) {
			// Example: with both reasons the text is "Continuous monitoring and extra time
			// requested."; with only user-defined time it is "Extra time requested."; with neither
			// it is "No". Only the first description is capitalised, and " and " goes only between
			// entries.
			int i = 1;
			for (ReasonsForExtraTime value : needsExtraTime) {
				if (i == 1)
					txt.append(capitalizeFirstLetter(value.getDescription()));
				else
					txt.append(value.getDescription());
				if (i < needsExtraTime.size())
					txt.append(" and ");
				i++;
			}
			txt.append(" requested.");
			return txt.toString();
		} else
			return none;
	}

	protected List<ScienceGoalInfo> getScienceGoalInfo() {
		List<ScienceGoalInfo> sl = new ArrayList<ScienceGoalInfo>();
		// Builds a fresh list on each call, with one entry per science goal in proposal order.
		for (ScienceGoal sg : getObsProposal().getAbstractScienceGoalScienceGoal()) {
			ScienceGoalInfo sgi = new ScienceGoalInfo(sg);
			sl.add(sgi);
		}
		return sl;
	}

}
