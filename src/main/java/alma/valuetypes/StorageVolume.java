/*
 * An amount of data held as a value and a unit in a DoubleWithUnitT binding, with
 * createStorageVolume starting it at 0 GB.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;

/**
 * An amount of data.
 */
public class StorageVolume extends ValueUnitPair<StorageVolume> {

	public static final String UNIT_GB = "GB";

	public static StorageVolume createStorageVolume() {
		StorageVolume v = new StorageVolume(new DoubleWithUnitT());
		v.setContentAndUnit(0.0, UNIT_GB);
		return v;
	}

	protected StorageVolume(DoubleWithUnitT castor) {
		super(castor);
	}
}
