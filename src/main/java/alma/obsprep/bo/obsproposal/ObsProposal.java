/*
 * Wraps the proposal binding and, at construction, builds owned wrappers for its principal
 * investigator, its co-investigators and its feedback. The project and the attached documents are
 * linked by reference. When a reference is stored but the object behind it is not set, their
 * getters throw. Requested time is summed over the science goals by totalTime, which asks each
 * goal, or an ObservingTimeCalculator, for its estimate.
 */
package alma.obsprep.bo.obsproposal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import alma.entities.commonentity.EntityT;
import alma.entity.xmlbinding.obsattachment.ObsAttachmentRefT;
import alma.entity.xmlbinding.obsproposal.InvestigatorT;
import alma.entity.xmlbinding.obsproposal.ObsProposalEntityT;
import alma.entity.xmlbinding.obsproposal.ProposalFeedbackT;
import alma.hla.runtime.obsprep.bo.EntityIDFactory;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsattachment.ObsAttachment;
import alma.obsprep.bo.obsproject.ObsPhase;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.ObservingTimeCalculator.UnableToCalculateTimeEstimateException;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.valuetypes.Time;

/**
 * The proposal of a project: its title, its investigators, its science goals and the documents
 * attached to it.
 */
public class ObsProposal extends ObsPhase {

	private final alma.entity.xmlbinding.obsproposal.ObsProposal castor;

	private final Investigator principalInvestigator;

	/**
	 * Filled once in the constructor and never added to afterwards, so it mirrors the binding's
	 * co-investigators as they were at construction.
	 */
	private final List<Investigator> coInvestigators = new ArrayList<Investigator>();

	private final ProposalFeedback proposalFeedback;

	/**
	 * Set only by setObsAttachment, so it starts null even when the binding holds an attachment
	 * reference.
	 */
	private ObsAttachment obsAttachment;

	public ObsProposal(alma.entity.xmlbinding.obsproposal.ObsProposal castor) {
		super(castor);
		this.castor = castor;
		// The binding must already hold a principal investigator; createObsProposal gives it an
		// empty one for that reason.
		principalInvestigator = own(new Investigator(castor.getPrincipalInvestigator()));
		for (InvestigatorT coi : castor.getCoInvestigator()) {
			coInvestigators.add(own(new Investigator(coi)));
		}
		// Creates the feedback part when it is missing, so getProposalFeedback never returns null.
		if (castor.getProposalFeedback() == null)
			castor.setProposalFeedback(new ProposalFeedbackT());
		proposalFeedback = own(new ProposalFeedback(castor.getProposalFeedback()));
	}

	public static ObsProposal createObsProposal() {
		alma.entity.xmlbinding.obsproposal.ObsProposal c = new alma.entity.xmlbinding.obsproposal.ObsProposal();
		c.setObsProposalEntity(new ObsProposalEntityT());
		c.setPrincipalInvestigator(new InvestigatorT());
		ObsProposal proposal = new ObsProposal(c);
		// The ID is assigned after wrapping, so the factory hands back a proposal that already has
		// its entity ID.
		EntityIDFactory.getFactory().assignUniqueEntityId(proposal);
		return proposal;
	}

	@Override
	public EntityT getmCastorEntity() {
		return castor.getObsProposalEntity();
	}

	/**
	 * @throws UnknownEntityException if the proposal names a project that is not loaded
	 */
	public ObsProject getObsProject() throws UnknownEntityException {
		// Returns null without throwing when the proposal has neither a parent nor a project
		// reference.
		if (getParent() == null && castor.getObsProjectRef() != null) {
			throw new UnknownEntityException("Project " + castor.getObsProjectRef().getEntityId()
					+ " of proposal " + getEntityID() + " is not loaded");
		}
		return (ObsProject) getParent();
	}

	public String getTitle() {
		return castor.getTitle();
	}

	public void setTitle(String title) {
		castor.setTitle(title);
	}

	public Investigator getPrincipalInvestigator() {
		return principalInvestigator;
	}

	/**
	 * @throws UnknownEntityException if the proposal names attached documents that are not loaded
	 */
	public ObsAttachment getObsAttachment() throws UnknownEntityException {
		// A proposal loaded with an attachment reference throws here until setObsAttachment is
		// called, because nothing else sets the field.
		if (obsAttachment == null && castor.getObsAttachmentRef() != null) {
			throw new UnknownEntityException("Attached documents " + castor.getObsAttachmentRef().getEntityId()
					+ " of proposal " + getEntityID() + " are not loaded");
		}
		return obsAttachment;
	}

	public void setObsAttachment(ObsAttachment attachment) {
		// Keeps the owned wrapper and the stored reference in step. The attachment must already
		// carry its entity ID.
		obsAttachment = own(attachment);
		ObsAttachmentRefT ref = new ObsAttachmentRefT();
		ref.setEntityId(attachment.getEntityID());
		castor.setObsAttachmentRef(ref);
	}

	public Investigator[] getCoInvestigator() {
		// Returns a new array, so changing it leaves the proposal's list unchanged.
		return coInvestigators.toArray(new Investigator[coInvestigators.size()]);
	}

	public ProposalFeedback getProposalFeedback() {
		return proposalFeedback;
	}

	public String getScientificCategoryString() {
		return castor.getScientificCategory();
	}

	public String getAbstract() {
		return castor.getAbstract();
	}

	public boolean getStudentProject() {
		return castor.getStudentProject();
	}

	/** Whether the proposal is for targets of opportunity. */
	public boolean isToO() {
		return castor.getToO();
	}

	/** When the archive received the proposal; null before it is submitted. */
	public Date getDateReceived() {
		return castor.getDateReceived();
	}

	/**
	 * @return the time the science goals ask of the array: the 12m array in all its
	 *         configurations, the 7m and total power arrays for the goals that use them; a goal
	 *         whose time can't be estimated counts none
	 */
	public Time getTotalRequestedTime(Array array, boolean adjustForFullPolarization) {
		return totalTime(array, adjustForFullPolarization, false);
	}

	/**
	 * @return the 12m time of the science goals of a non-standard mode
	 */
	public Time getTotal12mNonStandardTime() {
		return totalTime(Array.ARRAY_12M, false, true);
	}

	private Time totalTime(Array array, boolean adjustForFullPolarization, boolean nonStandardOnly) {
		// Starts from zero hours, so a proposal with no goals, or none that qualify, gives 0 h.
		Time total = Time.createTime(0, Time.UNIT_H);
		for (ScienceGoal sg : getAbstractScienceGoalScienceGoal()) {
			PerformanceParameters pp = sg.getPerformanceParameters();
			// Only goals in MODE_OTHER count when just the non-standard time is asked for.
			if (nonStandardOnly && !ScienceGoal.MODE_OTHER.equals(sg.getMode()))
				continue;
			try {
				// Every goal counts for the 12m array. For the 7m array a goal needs useACA. For
				// total power it needs both useACA and useTP: a goal with useACA true and useTP
				// false adds to 7m but not to total power.
				if (array == Array.ARRAY_12M)
					total = total.plus(sg.getTotalTimeForSGWithoutACA(adjustForFullPolarization));
				else if (pp.getUseACA() && (array == Array.ARRAY_7M || pp.getUseTP()))
					total = total.plus(new ObservingTimeCalculator(sg).totalRequestedTime(array, true, adjustForFullPolarization));
			} catch (UnableToCalculateTimeEstimateException | InvalidObsProgramParametersException | InvalidFrequencyException
					| SourceNeverVisibleException e) {
				// a goal without an estimate counts none; its summary shows why
			}
		}
		// Each failed estimate has already been skipped by the catch, so the total can be lower
		// than the goals' real needs.
		return total;
	}
}
