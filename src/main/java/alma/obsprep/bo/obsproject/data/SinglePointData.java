/*
 * Factory for a single-pointing field, wrapping a new, unfilled binding object.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.SinglePointT;
import alma.obsprep.bo.obsproject.SinglePoint;

/**
 * Makes new single-pointing fields.
 */
public class SinglePointData {

	public static SinglePoint createSinglePoint() {
		return new SinglePoint(new SinglePointT());
	}
}
