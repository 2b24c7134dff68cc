/*
 * Publishes a proposal's principal investigator and lets an editor choose another person for the
 * role. The co-investigators are only read.
 */
package alma.obsprep.ot.models.obsproject;

import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.FieldIDs;

import java.util.Arrays;
import java.util.List;

/**
 * The investigators of a proposal. Its PI is published on
 * FieldIDs.investigatorSetPiFID; an investigator set there becomes the PI.
 */
public class ObsProposalModel extends Model {

	public ObsProposalModel(ObsProposal proposal) {
		super(proposal);
	}

	private ObsProposal getObsProposal() {
		return (ObsProposal) getDocument();
	}

	public Investigator getPrincipalInvestigator() {
		return getObsProposal().getPrincipalInvestigator();
	}

	public List<Investigator> getCoInvestigators() {
		// Arrays.asList gives a fixed-size list, so adding to or removing from it throws.
		return Arrays.asList(getObsProposal().getCoInvestigator());
	}

	@Override
	public void publish() {
		publish(FieldIDs.investigatorSetPiFID, getPrincipalInvestigator());
	}

	@Override
	public Object update(Editor source, FieldID fid, Object value) {
		// Compares field IDs by identity, so only this very constant matches.
		if (fid == FieldIDs.investigatorSetPiFID) {
			Investigator chosen = (Investigator) value;
			Investigator pi = getPrincipalInvestigator();
			// The chosen person's ID, name and e-mail are copied into the existing PI object,
			// which stays in the proposal; the chosen object itself is not stored.
			pi.setUserId(chosen.getUserId());
			pi.setFullName(chosen.getFullName());
			pi.setEMail(chosen.getEMail());
			publish();
		}
		// Returns the PI for every field, including fields it ignores.
		return getPrincipalInvestigator();
	}
}
