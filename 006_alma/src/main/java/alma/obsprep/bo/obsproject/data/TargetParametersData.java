package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ExpectedPropertiesT;
import alma.entity.xmlbinding.obsproject.TargetParametersT;
import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.entity.xmlbinding.valuetypes.VelocityT;
import alma.obsprep.bo.obsproject.FieldTypeInfo;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.valuetypes.Flux;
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
		c.setSourceCoordinates(SkyCoordinates.createAbsoluteCoordinates().getmCastor());
		VelocityT v = new VelocityT();
		v.setCenterVelocity(new DoubleWithUnitT());
		v.getCenterVelocity().setUnit(Speed.UNIT_KM_S);
		c.setSourceVelocity(v);
		c.setType(TYPE_F_MULTIPLEPOINTS);
		ExpectedPropertiesT ep = new ExpectedPropertiesT();
		ep.setExpectedPeakFluxDensity(new DoubleWithUnitT());
		ep.getExpectedPeakFluxDensity().setUnit(Flux.UNIT_MJY);
		ep.setExpectedPeakLineFluxDensity(new DoubleWithUnitT());
		ep.getExpectedPeakLineFluxDensity().setUnit(Flux.UNIT_MJY);
		ep.setExpectedLineWidth(new FrequencyT());
		ep.getExpectedLineWidth().setUnit(Speed.UNIT_KM_S);
		c.setExpectedProperties(ep);
		return new TargetParameters(c);
	}
}
