/*
 * Single and dual polarization, each with a display label for choice lists.
 */
package alma.common.sensitivitycalculatorcore.enumerations;

/**
 * Polarizations the calculator offers, shown by label.
 */
public enum Polarization {
	SINGLE("Single"), DUAL("Dual");

	private final String label;

	Polarization(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Labels in declaration order, {"Single", "Dual"}, in a new array on each call.
	 */
	public static String[] getLabels() {
		Polarization[] values = values();
		String[] labels = new String[values.length];
		for (int i = 0; i < values.length; i++)
			labels[i] = values[i].label;
		return labels;
	}
}
