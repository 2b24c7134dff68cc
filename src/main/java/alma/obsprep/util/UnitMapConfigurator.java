/*
 * Registers a UnitMap for each value type, built from a base unit and a factor for each other
 * unit. Time and IntTimeSource share one map object, and so do Flux and Sensitivity. Each factor
 * gives the unit in terms of the base: "h" is 3600 s, so 1.5 h is 5400 s.
 */
package alma.obsprep.util;

import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.Angle;
import alma.valuetypes.DataRate;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;
import alma.valuetypes.IntTimeSource;
import alma.valuetypes.Length;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Speed;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Temperature;
import alma.valuetypes.Time;

/**
 * Registers the units of the value types. The tool calls this once at start, before any value is
 * converted; subtypes (UserFrequency, Latitude, ...) share their supertype's units.
 */
public class UnitMapConfigurator {

	public static void configureUnitMaps() {
		UnitMap time = new UnitMap(Time.UNIT_S).add("ms", 1e-3).add(Time.UNIT_MIN, 60.0)
				.add(Time.UNIT_H, 3600.0).add(Time.UNIT_D, 86400.0);
		UnitMap.setUnitMap(Time.class, time);
		UnitMap.setUnitMap(IntTimeSource.class, time);
		// The base is GHz, so 345000 MHz is 345 GHz through the 1e-3 factor.
		UnitMap.setUnitMap(Frequency.class, new UnitMap(Frequency.UNIT_GHZ).add("Hz", 1e-9)
				.add("kHz", 1e-6).add(Frequency.UNIT_MHZ, 1e-3).add("THz", 1e3));
		// rad uses 180/π, so π/2 rad is 90 deg. mas is 1/3600000 deg, one thousandth of an arcsec.
		UnitMap.setUnitMap(Angle.class, new UnitMap(Angle.UNIT_DEG).add("rad", 180.0 / Math.PI)
				.add("arcmin", 1.0 / 60).add(Angle.UNIT_ARCSEC, 1.0 / 3600).add("mas", 1.0 / 3600000));
		UnitMap.setUnitMap(Length.class, new UnitMap(Length.UNIT_M).add("mm", 1e-3).add("cm", 1e-2)
				.add(Length.UNIT_KM, 1e3));
		UnitMap fluxDensity = new UnitMap(Flux.UNIT_JY).add(Flux.UNIT_MJY, 1e-3).add("uJy", 1e-6);
		UnitMap.setUnitMap(Flux.class, fluxDensity);
		UnitMap.setUnitMap(Sensitivity.class, fluxDensity);
		// Speed and DataRate count in powers of ten: 1 km/s is 1000 m/s, and 1 GB/s is 1000 MB/s.
		UnitMap.setUnitMap(Speed.class, new UnitMap(Speed.UNIT_M_S).add(Speed.UNIT_KM_S, 1e3));
		UnitMap.setUnitMap(Temperature.class, new UnitMap(Temperature.UNIT_K).add("mK", 1e-3));
		UnitMap.setUnitMap(DataRate.class, new UnitMap(DataRate.UNIT_MB_S).add("kB/s", 1e-3)
				.add("GB/s", 1e3));
		// StorageVolume also counts in powers of ten: 1 TB is 1000 GB and 1 MB is 0.001 GB.
		UnitMap.setUnitMap(StorageVolume.class, new UnitMap(StorageVolume.UNIT_GB).add("kB", 1e-6)
				.add("MB", 1e-3).add("TB", 1e3));
	}
}
