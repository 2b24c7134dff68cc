/*
 * Maps water vapour octile indexes to their table labels, and picks the octile for a frequency and
 * declination through the engine.
 */
package alma.obsprep.services.etc.editor;

import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.common.sensitivitycalculatorcore.lookup.AtmosphereTable;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

/**
 * The water vapour octiles, the columns of the atmosphere table.
 */
public class WaterVaporColumns {

	public static String getWVIndexLabel(int wvindex) {
		// An index outside WV_MAP, such as -1, throws ArrayIndexOutOfBoundsException.
		return AtmosphereTable.WV_MAP[wvindex];
	}

	/**
	 * @return the octile an observation at the frequency of a source at the declination is made in
	 */
	public static int wvindexSelector(Frequency frequency, Angle dec) {
		// The frequency goes in as GHz and the declination in degrees.
		return SensitivityCalculatorEngine.selectWaterVapourIndex(frequency.getContentInGHz(), dec.getContentInUnits(Angle.UNIT_DEG));
	}
}
