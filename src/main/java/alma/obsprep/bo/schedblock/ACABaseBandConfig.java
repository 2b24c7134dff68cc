/*
 * The ACA correlator form of a baseband setup, with everything inherited from the base class.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ACABaseBandConfigT;

/**
 * The setup of one baseband of the ACA correlator.
 */
public class ACABaseBandConfig extends AbstractBaseBandConfig {

	public ACABaseBandConfig(ACABaseBandConfigT castor) {
		super(castor);
	}
}
