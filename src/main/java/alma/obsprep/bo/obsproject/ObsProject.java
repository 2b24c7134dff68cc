/*
 * Wraps a stored project: its name, code, status and cycle, its plan of observing units, and the
 * link to its proposal. The constructor wraps the stored plan once, so createObsProject sets an
 * empty plan before building the wrapper. The proposal wrapper is never read from the stored form;
 * it exists only after setObsProposal, which also writes the references in both directions.
 * getObsProposal therefore throws when a stored reference has no attached wrapper.
 */
package alma.obsprep.bo.obsproject;

import alma.entities.commonentity.EntityT;
import alma.entity.xmlbinding.obsproject.ObsProjectEntityT;
import alma.entity.xmlbinding.obsproject.ObsProjectRefT;
import alma.entity.xmlbinding.obsproject.ObsUnitSetT;
import alma.entity.xmlbinding.obsproposal.ObsProposalRefT;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.bo.EntityIDFactory;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproposal.ObsProposal;

/**
 * An observing project: its proposal and its plan of observing units.
 */
public class ObsProject extends Entity {

	private final alma.entity.xmlbinding.obsproject.ObsProject castor;

	private final ObsUnitSet obsPlan;

	/**
	 * Null until setObsProposal is called; the stored reference alone never fills it.
	 */
	private ObsProposal obsProposal;

	public ObsProject(alma.entity.xmlbinding.obsproject.ObsProject castor) {
		super(castor);
		this.castor = castor;
		// The stored plan must be present; it is wrapped once, and getObsPlan always returns this
		// same object.
		obsPlan = own(new ObsUnitSet(castor.getObsPlan()));
	}

	public static ObsProject createObsProject() {
		alma.entity.xmlbinding.obsproject.ObsProject c = new alma.entity.xmlbinding.obsproject.ObsProject();
		// The entity part and the plan are set before wrapping, since getmCastorEntity and the
		// constructor read them.
		c.setObsProjectEntity(new ObsProjectEntityT());
		c.setObsPlan(new ObsUnitSetT());
		ObsProject project = new ObsProject(c);
		// The id is assigned to the finished wrapper.
		EntityIDFactory.getFactory().assignUniqueEntityId(project);
		return project;
	}

	@Override
	public EntityT getmCastorEntity() {
		return castor.getObsProjectEntity();
	}

	public String getProjectName() {
		return castor.getProjectName();
	}

	public void setProjectName(String projectName) {
		castor.setProjectName(projectName);
	}

	/** The code the archive gives the project; null before. */
	public String getCode() {
		return castor.getCode();
	}

	public void setCode(String code) {
		castor.setCode(code);
	}

	/** The state of the project's life cycle, one of the Status states; null before it is submitted. */
	public String getStatus() {
		return castor.getStatus();
	}

	/** The proposal cycle the project was last submitted to; null before. */
	public String getCycle() {
		return castor.getCycle();
	}

	public void setCycle(String cycle) {
		castor.setCycle(cycle);
	}

	public ObsUnitSet getObsPlan() {
		return obsPlan;
	}

	/**
	 * @throws UnknownEntityException if the project names a proposal that is not loaded
	 */
	public ObsProposal getObsProposal() throws UnknownEntityException {
		// A null proposal with no stored reference is a project without a proposal, and null is
		// returned.
		if (obsProposal == null && castor.getObsProposalRef() != null) {
			throw new UnknownEntityException("Proposal " + castor.getObsProposalRef().getEntityId()
					+ " of project " + getEntityID() + " is not loaded");
		}
		return obsProposal;
	}

	/**
	 * Makes the proposal this project's, referring each to the other.
	 */
	public void setObsProposal(ObsProposal proposal) {
		// The proposal must be non-null, since its id is read next.
		obsProposal = own(proposal);
		ObsProposalRefT ref = new ObsProposalRefT();
		ref.setEntityId(proposal.getEntityID());
		castor.setObsProposalRef(ref);
		// The back reference is written into the proposal's stored form, so saving either entity
		// keeps the link.
		ObsProjectRefT back = new ObsProjectRefT();
		back.setEntityId(getEntityID());
		((alma.entity.xmlbinding.obsproposal.ObsProposal) proposal.getmCastor()).setObsProjectRef(back);
	}
}
