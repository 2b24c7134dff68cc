package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AbstractBaseBandConfigT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * The correlator setup of one baseband.
 */
public abstract class AbstractBaseBandConfig extends BusinessObject {

	private final BaseBandSpecification baseBandSpecification;

	protected AbstractBaseBandConfig(AbstractBaseBandConfigT castor) {
		super(castor);
		baseBandSpecification = own(new BaseBandSpecification(castor.getBaseBandSpecification()));
	}

	public BaseBandSpecification getBaseBandSpecification() {
		return baseBandSpecification;
	}
}
