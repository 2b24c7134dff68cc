package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Frequency;

/**
 * The performance wanted of a science goal.
 */
public class PerformanceParameters extends BusinessObject {

	private final PerformanceParametersT castor;

	public PerformanceParameters(PerformanceParametersT castor) {
		super(castor);
		this.castor = castor;
	}

	public Frequency getRepresentativeFrequency() {
		return new Frequency(castor.getRepresentativeFrequency());
	}
}
