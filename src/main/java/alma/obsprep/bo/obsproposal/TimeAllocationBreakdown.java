/*
 * Looks up one executive's share in a stored time breakdown by exact executive name.
 */
package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ExecutiveFractionT;
import alma.entity.xmlbinding.obsproposal.TimeAllocationBreakdownT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * The shares of a proposal's time by executive.
 */
public class TimeAllocationBreakdown extends BusinessObject {

	private final TimeAllocationBreakdownT castor;

	public TimeAllocationBreakdown(TimeAllocationBreakdownT castor) {
		super(castor);
		this.castor = castor;
	}

	/**
	 * @return the share of the executive of that name, null if it gives none
	 */
	public ExecutiveFraction getExecutiveFraction(String executive) {
		// Returns the first match and wraps it anew on each call. Every stored executive name must
		// be non-null for equals to be called on it; a null argument matches nothing and gives
		// null.
		for (ExecutiveFractionT f : castor.getExecutiveFraction()) {
			if (f.getExecutive().equals(executive))
				return own(new ExecutiveFraction(f));
		}
		return null;
	}
}
