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
}
