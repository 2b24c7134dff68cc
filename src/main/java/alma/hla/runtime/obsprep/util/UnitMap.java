/*
 * Keeps one unit table per value type in a static registry, each table mapping unit names to their
 * size in the type's default unit. getUnitMap walks from the asked class up through its
 * superclasses to the first registered map. Conversion factors are ratios of sizes, and getUnits
 * orders the units by size, largest first.
 */
package alma.hla.runtime.obsprep.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The units of one value type, each with its size in the type's default unit. The tool registers
 * the map of each value type at start (UnitMapConfigurator); a type without its own map uses the
 * one of its nearest supertype.
 */
public class UnitMap {

	/**
	 * Guarded by the static synchronized accessors; only superclasses are searched, never
	 * interfaces.
	 */
	private static final Map<Class<?>, UnitMap> unitMaps = new HashMap<Class<?>, UnitMap>();

	private final String defaultUnit;

	/**
	 * Insertion-ordered, and the sort in getUnits is stable, so units of equal size keep the order
	 * they were added in.
	 */
	private final Map<String, Double> sizes = new LinkedHashMap<String, Double>();

	public UnitMap(String defaultUnit) {
		this.defaultUnit = defaultUnit;
		// The default unit has size 1 by definition.
		sizes.put(defaultUnit, 1.0);
	}

	/**
	 * Adds a unit; size is the value of one such unit in the default unit.
	 */
	public UnitMap add(String unit, double size) {
		// Adding an existing name replaces its size, the default unit's included; returns this so
		// calls can be chained.
		sizes.put(unit, size);
		return this;
	}

	public static synchronized void setUnitMap(Class<?> valueType, UnitMap unitMap) {
		unitMaps.put(valueType, unitMap);
	}

	public static synchronized UnitMap getUnitMap(Class<?> valueType) {
		for (Class<?> c = valueType; c != null; c = c.getSuperclass()) {
			UnitMap map = unitMaps.get(c);
			if (map != null) return map;
		}
		throw new UnitException("No unit map for " + valueType.getName()
				+ " (UnitMapConfigurator.configureUnitMaps() sets them up)");
	}

	/**
	 * @return the units, the largest first
	 */
	public String[] getUnits() {
		List<String> units = new ArrayList<String>(sizes.keySet());
		// Sorted descending by size: with m at 1 and km at 1000, km comes first.
		units.sort(Comparator.comparing(sizes::get).reversed());
		return units.toArray(new String[units.size()]);
	}

	public boolean hasUnit(String unit) {
		return sizes.containsKey(unit);
	}

	public String getDefaultUnit() {
		return defaultUnit;
	}

	/**
	 * @return the number to multiply a value in unit from with to have it in unit to
	 */
	public double getConversionFactor(String from, String to) throws UnitException {
		// Example: converting from km (size 1000) to m (size 1) gives 1000 / 1 = 1000.
		return size(from) / size(to);
	}

	private double size(String unit) {
		Double size = sizes.get(unit);
		// An unknown or null unit throws, and the message lists the known units.
		if (size == null) throw new UnitException("Unknown unit '" + unit + "', expected one of " + sizes.keySet());
		return size;
	}
}
