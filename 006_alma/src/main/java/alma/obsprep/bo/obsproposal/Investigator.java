package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.InvestigatorT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * An investigator of a proposal.
 */
public class Investigator extends BusinessObject {

	private final InvestigatorT castor;

	public Investigator(InvestigatorT castor) {
		super(castor);
		this.castor = castor;
	}

	public String getFullName() {
		return castor.getFullName();
	}

	public void setFullName(String fullName) {
		castor.setFullName(fullName);
	}

	/** The investigator's ALMA ID in the user database. */
	public String getUserId() {
		return castor.getUserId();
	}

	public void setUserId(String userId) {
		castor.setUserId(userId);
	}

	public String getEMail() {
		return castor.getEmail();
	}

	public void setEMail(String email) {
		castor.setEmail(email);
	}
}
