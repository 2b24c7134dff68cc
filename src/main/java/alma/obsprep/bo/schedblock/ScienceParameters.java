/*
 * Parameters of a science observation, mapping its on-source integration time between
 * IntTimeSource and the binding object's value with unit.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ScienceParametersT;
import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.valuetypes.IntTimeSource;

/**
 * The parameters of a science observation: its time on source.
 */
public class ScienceParameters extends ObservingParameters {

	private final ScienceParametersT castor;

	public ScienceParameters(ScienceParametersT castor) {
		super(castor);
		this.castor = castor;
	}

	public IntTimeSource getIntegrationTime() {
		return new IntTimeSource(castor.getIntegrationTime());
	}

	public void setIntegrationTime(IntTimeSource integrationTime) {
		// Copies only content and unit into a new binding value, so the binding never holds the
		// caller's object.
		DoubleWithUnitT c = new DoubleWithUnitT();
		c.setContent(integrationTime.getContent());
		c.setUnit(integrationTime.getUnit());
		castor.setIntegrationTime(c);
	}
}
