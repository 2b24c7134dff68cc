/*
 * Wraps an investigator binding object and reads or writes its name, ID, contact details and
 * executive straight through to it. Identity rests only on the user ID.
 */
package alma.obsprep.bo.obsproposal;

import java.util.Objects;

import alma.entity.xmlbinding.obsproposal.InvestigatorT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * An investigator of a proposal.
 */
public class Investigator extends BusinessObject {

	/** The executives an investigator may belong to, as their associated executive names them. */
	public static final String ALLOWEDEXEC_NA = "NA", ALLOWEDEXEC_EU = "EU", ALLOWEDEXEC_EA = "EA",
			ALLOWEDEXEC_CL = "CL", ALLOWEDEXEC_OTHER = "OTHER";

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

	public String getTelephone() {
		return castor.getTelephone();
	}

	public String getMobile() {
		return castor.getMobile();
	}

	public String getOrganisation() {
		return castor.getOrganisation();
	}

	/** One of the ALLOWEDEXEC_ names. */
	public String getAssociatedExec() {
		return castor.getAssociatedExec();
	}

	/** Investigators are the same person when they have the same ALMA ID. */
	@Override
	public boolean equals(Object o) {
		// Two investigators with no user ID at all also count as equal, because Objects.equals
		// treats two nulls as equal.
		return o instanceof Investigator && Objects.equals(getUserId(), ((Investigator) o).getUserId());
	}

	@Override
	public int hashCode() {
		// Hashes the same field that equals compares, so equal investigators share a hash code in
		// sets and maps.
		return Objects.hashCode(getUserId());
	}
}
