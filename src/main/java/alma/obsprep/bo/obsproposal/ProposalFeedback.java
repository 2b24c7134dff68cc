/*
 * Works out how a proposal's time is shared among executives from its investigators and stores the
 * result in the feedback binding, keeping an owned breakdown wrapper beside it. fill must be
 * called while the feedback's parent is the ObsProposal, and the breakdown stays null until it is
 * called or was already stored.
 */
package alma.obsprep.bo.obsproposal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import alma.entity.xmlbinding.obsproposal.ExecutiveFractionT;
import alma.entity.xmlbinding.obsproposal.ProposalFeedbackT;
import alma.entity.xmlbinding.obsproposal.TimeAllocationBreakdownT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * What the tool works out about its proposal for the reviewers: how the time is shared among
 * the executives.
 */
public class ProposalFeedback extends BusinessObject {

	/**
	 * OTHER is left out on purpose, so any executive name not in this list, null included, is
	 * counted as OTHER.
	 */
	private static final List<String> EXECUTIVES = Arrays.asList(Investigator.ALLOWEDEXEC_NA, Investigator.ALLOWEDEXEC_EU,
			Investigator.ALLOWEDEXEC_EA, Investigator.ALLOWEDEXEC_CL);

	private final ProposalFeedbackT castor;

	private TimeAllocationBreakdown timeAllocationBreakdown;

	public ProposalFeedback(ProposalFeedbackT castor) {
		super(castor);
		this.castor = castor;
		// A stored breakdown is wrapped at load, so getTimeAllocationBreakdown gives it without
		// calling fill.
		if (castor.getTimeAllocationBreakdown() != null)
			timeAllocationBreakdown = own(new TimeAllocationBreakdown(castor.getTimeAllocationBreakdown()));
	}

	/**
	 * Shares the time among the executives: the PI and each co-investigator give the executive
	 * they belong to an equal share, OTHER for one of no executive of the list.
	 */
	public void fill() {
		ObsProposal proposal = (ObsProposal) getParent();
		List<Investigator> investigators = new ArrayList<Investigator>(Arrays.asList(proposal.getCoInvestigator()));
		// The PI is put first, so the LinkedHashMap lists the PI's executive first in the
		// breakdown.
		investigators.add(0, proposal.getPrincipalInvestigator());
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (Investigator i : investigators) {
			String exec = EXECUTIVES.contains(i.getAssociatedExec()) ? i.getAssociatedExec() : Investigator.ALLOWEDEXEC_OTHER;
			counts.put(exec, counts.containsKey(exec) ? counts.get(exec) + 1 : 1);
		}
		TimeAllocationBreakdownT breakdown = new TimeAllocationBreakdownT();
		for (Map.Entry<String, Integer> count : counts.entrySet()) {
			ExecutiveFractionT fraction = new ExecutiveFractionT();
			fraction.setExecutive(count.getKey());
			// Example: PI EU and co-investigators NA, EU and one with no executive give 4 people,
			// so EU gets 2/4 = 0.5, NA 0.25 and OTHER 0.25. The list always holds the PI, so the
			// divisor is never zero.
			fraction.setTimeFraction(count.getValue() / (double) investigators.size());
			breakdown.addExecutiveFraction(fraction);
		}
		// Each call replaces the whole stored breakdown rather than merging into it.
		castor.setTimeAllocationBreakdown(breakdown);
		timeAllocationBreakdown = own(new TimeAllocationBreakdown(breakdown));
	}

	/**
	 * @return the shares fill worked out, null before
	 */
	public TimeAllocationBreakdown getTimeAllocationBreakdown() {
		return timeAllocationBreakdown;
	}
}
