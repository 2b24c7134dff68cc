package alma.obsprep.bo.obsproposal;

import alma.entities.commonentity.EntityT;
import alma.entity.xmlbinding.obsattachment.ObsAttachmentRefT;
import alma.entity.xmlbinding.obsproposal.InvestigatorT;
import alma.entity.xmlbinding.obsproposal.ObsProposalEntityT;
import alma.hla.runtime.obsprep.bo.EntityIDFactory;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsattachment.ObsAttachment;
import alma.obsprep.bo.obsproject.ObsPhase;
import alma.obsprep.bo.obsproject.ObsProject;

/**
 * The proposal of a project: its title, its investigators, its science goals and the documents
 * attached to it.
 */
public class ObsProposal extends ObsPhase {

	private final alma.entity.xmlbinding.obsproposal.ObsProposal castor;

	private final Investigator principalInvestigator;

	private ObsAttachment obsAttachment;

	public ObsProposal(alma.entity.xmlbinding.obsproposal.ObsProposal castor) {
		super(castor);
		this.castor = castor;
		principalInvestigator = own(new Investigator(castor.getPrincipalInvestigator()));
	}

	public static ObsProposal createObsProposal() {
		alma.entity.xmlbinding.obsproposal.ObsProposal c = new alma.entity.xmlbinding.obsproposal.ObsProposal();
		c.setObsProposalEntity(new ObsProposalEntityT());
		c.setPrincipalInvestigator(new InvestigatorT());
		ObsProposal proposal = new ObsProposal(c);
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
		if (obsAttachment == null && castor.getObsAttachmentRef() != null) {
			throw new UnknownEntityException("Attached documents " + castor.getObsAttachmentRef().getEntityId()
					+ " of proposal " + getEntityID() + " are not loaded");
		}
		return obsAttachment;
	}

	public void setObsAttachment(ObsAttachment attachment) {
		obsAttachment = own(attachment);
		ObsAttachmentRefT ref = new ObsAttachmentRefT();
		ref.setEntityId(attachment.getEntityID());
		castor.setObsAttachmentRef(ref);
	}
}
