/*
 * A field that always counts as one pointing in TargetParameters' totals.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.SinglePointT;

/**
 * A field of one pointing.
 */
public class SinglePoint extends Field {

	public SinglePoint(SinglePointT castor) {
		super(castor);
	}

	@Override
	public int getNumberOfPointings() {
		return 1;
	}
}
