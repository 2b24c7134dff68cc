/*
 * Wraps a baseband specification binding object and reads the sky frequency at its centre as a
 * Frequency value.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BaseBandSpecificationT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Frequency;

/**
 * A baseband by its name and the sky frequency at its centre.
 */
public class BaseBandSpecification extends BusinessObject {

	/**
	 * Kept beside the superclass reference so the accessor can use the concrete binding type
	 * without a cast.
	 */
	private final BaseBandSpecificationT castor;

	public BaseBandSpecification(BaseBandSpecificationT castor) {
		super(castor);
		this.castor = castor;
	}

	public Frequency getCenterFrequency() {
		return new Frequency(castor.getCenterFrequency());
	}
}
