package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BaseBandSpecificationT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * A baseband by its name and the sky frequency at its centre.
 */
public class BaseBandSpecification extends BusinessObject {

	public BaseBandSpecification(BaseBandSpecificationT castor) {
		super(castor);
	}
}
