/*
 * The baseline correlator form of a baseband setup. Its factory builds a named baseband centred at
 * a sky frequency in GHz, with no spectral windows yet.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BLBaseBandConfigT;
import alma.entity.xmlbinding.schedblock.BaseBandSpecificationT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.valuetypes.Frequency;

/**
 * The setup of one baseband of the baseline (12 m array) correlator.
 */
public class BLBaseBandConfig extends AbstractBaseBandConfig {

	public BLBaseBandConfig(BLBaseBandConfigT castor) {
		super(castor);
	}

	/**
	 * @param centerFrequency the sky frequency at the centre of the baseband, in GHz
	 */
	public static BLBaseBandConfig createBLBaseBandConfig(String baseBandName, double centerFrequency) {
		BaseBandSpecificationT spec = new BaseBandSpecificationT();
		spec.setBaseBandName(baseBandName);
		FrequencyT f = new FrequencyT();
		f.setContent(centerFrequency);
		f.setUnit(Frequency.UNIT_GHZ);
		spec.setCenterFrequency(f);
		BLBaseBandConfigT c = new BLBaseBandConfigT();
		c.setBaseBandSpecification(spec);
		// The specification must be set before wrapping, because the base constructor wraps it
		// straight away.
		return new BLBaseBandConfig(c);
	}
}
