/*
 * Read-only wrapper around one executive's share of a proposal's time. The breakdown builds these
 * on lookup, and the factory makes an empty one.
 */
package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ExecutiveFractionT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * The share of a proposal's time that one executive gives.
 */
public class ExecutiveFraction extends BusinessObject {

	private final ExecutiveFractionT castor;

	public ExecutiveFraction(ExecutiveFractionT castor) {
		super(castor);
		this.castor = castor;
	}

	/**
	 * @return a share of no time
	 */
	public static ExecutiveFraction createExecutiveFraction() {
		return new ExecutiveFraction(new ExecutiveFractionT());
	}

	/** From 0 to 1. */
	public double getTimeFraction() {
		return castor.getTimeFraction();
	}
}
