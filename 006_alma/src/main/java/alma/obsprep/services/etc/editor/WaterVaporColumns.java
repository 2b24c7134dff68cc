package alma.obsprep.services.etc.editor;

import alma.common.sensitivitycalculatorcore.lookup.AtmosphereTable;

/**
 * The water vapour octiles, the columns of the atmosphere table.
 */
public class WaterVaporColumns {

	public static String getWVIndexLabel(int wvindex) {
		return AtmosphereTable.WV_MAP[wvindex];
	}
}
