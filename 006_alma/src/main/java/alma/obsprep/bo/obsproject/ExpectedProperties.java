package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ExpectedPropertiesT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Flux;
import alma.valuetypes.UserFrequency;

/**
 * The fluxes and line width expected of a target.
 */
public class ExpectedProperties extends BusinessObject {

	private final ExpectedPropertiesT castor;

	public ExpectedProperties(ExpectedPropertiesT castor) {
		super(castor);
		this.castor = castor;
	}

	/** The peak continuum flux density. */
	public Flux getExpectedPeakFluxDensity() {
		return new Flux(castor.getExpectedPeakFluxDensity());
	}

	public Flux getExpectedPeakLineFluxDensity() {
		return new Flux(castor.getExpectedPeakLineFluxDensity());
	}

	/**
	 * @return the line width, also as a speed at the science goal's representative frequency
	 */
	public UserFrequency getExpectedLineWidth() {
		UserFrequency width = new UserFrequency(castor.getExpectedLineWidth());
		width.setObservingFrequency(((ScienceGoal) getParent().getParent()).getRepresentativeFrequencyInSky());
		return width;
	}
}
