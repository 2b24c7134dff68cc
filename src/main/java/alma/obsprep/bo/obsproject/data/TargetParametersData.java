/*
 * Builds a target binding with absolute sky coordinates, a centre velocity in km/s with no value
 * set, the TYPE_F_MULTIPLEPOINTS type and fresh expected properties, then wraps it in
 * TargetParameters.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ExpectedPropertiesT;
import alma.entity.xmlbinding.obsproject.TargetParametersT;
import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.entity.xmlbinding.valuetypes.VelocityT;
import alma.obsprep.bo.obsproject.ExpectedProperties;
import alma.obsprep.bo.obsproject.FieldTypeInfo;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Speed;

/**
 * Makes new targets.
 */
public class TargetParametersData {

	public static final String TYPE_F_MULTIPLEPOINTS = FieldTypeInfo.F_MultiplePoints.getValue();

	/**
	 * @return a target at 0, 0 at rest, without expected fluxes, of single pointings, without
	 *         fields
	 */
	public static TargetParameters createTargetParameters() {
		TargetParametersT c = new TargetParametersT();
		// The binding object is taken out of a new SkyCoordinates wrapper, so the target holds the
		// binding rather than the wrapper.
		c.setSourceCoordinates(SkyCoordinates.createAbsoluteCoordinates().getmCastor());
		VelocityT v = new VelocityT();
		v.setCenterVelocity(new DoubleWithUnitT());
		v.getCenterVelocity().setUnit(Speed.UNIT_KM_S);
		c.setSourceVelocity(v);
		c.setType(TYPE_F_MULTIPLEPOINTS);
		// The cast assumes the expected-properties factory wraps an ExpectedPropertiesT.
		c.setExpectedProperties((ExpectedPropertiesT) ExpectedProperties.createExpectedProperties().getmCastor());
		return new TargetParameters(c);
	}
}
