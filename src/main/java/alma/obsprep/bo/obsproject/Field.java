/*
 * Base of the field shapes observed on a target; each subclass counts, from its own stored shape,
 * the 12m-array pointings that cover it.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.FieldT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * A field observed on a target.
 */
public abstract class Field extends BusinessObject {

	protected Field(FieldT castor) {
		super(castor);
	}

	/**
	 * @return the pointings the 12m array observes the field with
	 */
	public abstract int getNumberOfPointings();
}
