/*
 * Loads every antenna configuration once, when the class initializes, from a whitespace-separated
 * resource read in file order, which is taken as most compact first for each array; the last line
 * of an array becomes its most extended. The static queries pick from these lists by comparing a
 * configuration's resolution and recoverable scale, both in arcsec, with what is asked. Instances
 * are immutable and, keeping Object's equals, are compared by identity.
 */
package alma.obsprep.services.experts;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Length;

/**
 * An antenna configuration of an array, from the table configurations.txt: its name, its shortest
 * and longest baselines, whether the ACA may observe with it and whether it has long baselines.
 * The resolution of a configuration is the wavelength over its longest baseline, the largest scale
 * it recovers 0.6 wavelengths over its shortest.
 */
public class Configuration {

	/**
	 * Per-array lists in file order; they must run from the most compact, since the queries below
	 * rely on that order.
	 */
	private static final Map<RequestedArray, List<Configuration>> KNOWN = new EnumMap<RequestedArray, List<Configuration>>(RequestedArray.class);

	/** The most extended configuration of each array. */
	public static final Map<RequestedArray, Configuration> MOST_EXTENDED = new EnumMap<RequestedArray, Configuration>(RequestedArray.class);

	/** How many configurations more compact than the best one the second configuration is. */
	private static final int SECOND_CONFIGURATION_STEPS = 3;

	static {
		// A read failure makes class initialization fail, so the first use throws
		// ExceptionInInitializerError and later ones NoClassDefFoundError.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Configuration.class.getResourceAsStream("configurations.txt"), StandardCharsets.UTF_8))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				// Fields are array name, configuration name, shortest and longest baseline in
				// metres, ACA allowed and long baseline.
				String[] f = line.trim().split("\\s+");
				// Lines starting with # and lines with fewer than six fields, blank ones included,
				// are skipped; an unknown array name or a malformed number throws and fails the
				// class initialization.
				if (line.startsWith("#") || f.length < 6) continue;
				RequestedArray array = RequestedArray.valueOf(f[0]);
				Configuration c = new Configuration(array, f[1], Double.parseDouble(f[2]), Double.parseDouble(f[3]),
						Boolean.parseBoolean(f[4]), Boolean.parseBoolean(f[5]));
				if (!KNOWN.containsKey(array)) KNOWN.put(array, new ArrayList<Configuration>());
				KNOWN.get(array).add(c);
				// Overwritten for each line of the array, so the last one listed wins.
				MOST_EXTENDED.put(array, c);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the antenna configurations", e);
		}
	}

	private final RequestedArray array;

	private final String name;

	private final double minBaselineM;

	private final double maxBaselineM;

	private final boolean acaAllowed;

	private final boolean longBaseline;

	private Configuration(RequestedArray array, String name, double minBaselineM, double maxBaselineM, boolean acaAllowed,
			boolean longBaseline) {
		this.array = array;
		this.name = name;
		this.minBaselineM = minBaselineM;
		this.maxBaselineM = maxBaselineM;
		this.acaAllowed = acaAllowed;
		this.longBaseline = longBaseline;
	}

	/**
	 * @return the configurations of the array, from the most compact
	 */
	public static List<Configuration> getKnownConfigurations(RequestedArray array) {
		List<Configuration> known = KNOWN.get(array);
		// A read-only view, so callers cannot reorder the list the queries rely on; an array with
		// no lines gives an empty list.
		return known == null ? Collections.<Configuration>emptyList() : Collections.unmodifiableList(known);
	}

	public static Configuration getBestConfiguration(Angle resolution, Frequency frequency, RequestedArray array,
			TargetParameters[] targets) throws InvalidConfigurationParametersException {
		return getBestConfiguration(resolution.getContentInUnits(Angle.UNIT_ARCSEC), frequency.getContentInGHz(), array, targets);
	}

	/**
	 * @return the most compact configuration of the array that reaches the resolution at the frequency
	 * @throws InvalidConfigurationParametersException if none does
	 */
	public static Configuration getBestConfiguration(double resolutionArcsec, double frequencyGHz, RequestedArray array,
			TargetParameters[] targets) throws InvalidConfigurationParametersException {
		// The first, most compact match wins. For example, at 230 GHz, wavelength about 1.30 mm, a
		// 1000 m longest baseline resolves about 0.27 arcsec, so it is chosen for a requested 0.3
		// if no earlier one reaches that.
		for (Configuration c : getKnownConfigurations(array)) {
			if (c.resolutionArcsec(frequencyGHz) <= resolutionArcsec) return c;
		}
		throw new InvalidConfigurationParametersException("No configuration of the " + array + " array reaches "
				+ resolutionArcsec + " arcsec at " + frequencyGHz + " GHz");
	}

	/**
	 * @return the more compact configuration observed with the given one, for the larger scales
	 * @throws InvalidConfigurationParametersException if the given one is its array's most compact
	 */
	public static Configuration getSecondConfiguration(Configuration best) throws InvalidConfigurationParametersException {
		// Found by identity; a configuration not in the list gives -1 and throws like the most
		// compact one.
		int index = getKnownConfigurations(best.array).indexOf(best);
		if (index <= 0) {
			throw new InvalidConfigurationParametersException("No configuration is more compact than " + best.name);
		}
		// Three steps more compact, clamped at the start: index 5 gives 2, index 2 gives 0.
		return getKnownConfigurations(best.array).get(Math.max(0, index - SECOND_CONFIGURATION_STEPS));
	}

	/**
	 * @return whether the largest scale is beyond what the best configuration recovers
	 */
	public static boolean getIsSecondConfigurationRequired(Configuration best, double largestScaleArcsec, double frequencyGHz,
			TargetParameters[] targets, RequestedArray array) throws InvalidConfigurationParametersException {
		// Strictly greater, so a scale exactly at the limit stays with the best configuration; a
		// non-positive frequency throws from getRecoverableScale.
		return largestScaleArcsec > best.getRecoverableScale(frequencyGHz, targets, array);
	}

	/**
	 * @throws UnableToDetermineConfigurationException if the array has no configurations
	 */
	public static Configuration getMostCompactConfiguration(RequestedArray array) throws UnableToDetermineConfigurationException {
		if (getKnownConfigurations(array).isEmpty()) {
			throw new UnableToDetermineConfigurationException("No configuration of the " + array + " array is known");
		}
		// Index 0 is the array's first listed line.
		return getKnownConfigurations(array).get(0);
	}

	public static Set<Configuration> getLongBaseLineConfigurations() {
		// A new set on each call, filled from every array's configurations that have the
		// long-baseline flag.
		Set<Configuration> longBaseline = new HashSet<Configuration>();
		for (List<Configuration> known : KNOWN.values()) {
			for (Configuration c : known) {
				if (c.longBaseline) longBaseline.add(c);
			}
		}
		return longBaseline;
	}

	/**
	 * @return the finest resolution of this configuration at the frequency, in arcsec
	 */
	public double getAchievableResolution(double frequencyGHz, TargetParameters[] targets, RequestedArray array)
			throws InvalidConfigurationParametersException {
		checkFrequency(frequencyGHz);
		return resolutionArcsec(frequencyGHz);
	}

	/**
	 * @return the largest scale this configuration recovers at the frequency, in arcsec
	 */
	public double getRecoverableScale(double frequencyGHz, TargetParameters[] targets, RequestedArray array)
			throws InvalidConfigurationParametersException {
		checkFrequency(frequencyGHz);
		// For example, at 100 GHz, wavelength about 3.0 mm, a 15 m shortest baseline gives 0.6 ×
		// 41.2, about 24.7 arcsec.
		return 0.6 * arcsecOver(minBaselineM, frequencyGHz);
	}

	public boolean acaAllowed() {
		return acaAllowed;
	}

	private static void checkFrequency(double frequencyGHz) throws InvalidConfigurationParametersException {
		// Written negated so that NaN, which fails every comparison, is rejected along with zero
		// and negatives.
		if (!(frequencyGHz > 0)) {
			throw new InvalidConfigurationParametersException("The frequency " + frequencyGHz + " GHz is not positive");
		}
	}

	private double resolutionArcsec(double frequencyGHz) {
		// Does no frequency check of its own; getBestConfiguration calls it directly.
		return arcsecOver(maxBaselineM, frequencyGHz);
	}

	/** The wavelength at the frequency over the baseline, in arcsec. */
	private static double arcsecOver(double baselineM, double frequencyGHz) {
		Frequency frequency = Frequency.createFrequency();
		frequency.setContentAndUnit(frequencyGHz, Frequency.UNIT_GHZ);
		// Radians to degrees, then times 3600 for arcsec.
		return Math.toDegrees(frequency.getWavelengthM() / baselineM) * 3600;
	}

	public String getName() {
		return name;
	}

	public Length getMaxBaselineVUP() {
		// A new Length in metres on each call.
		return Length.createLength(maxBaselineM, Length.UNIT_M);
	}

	/** Thrown when an array has no configuration to choose. */
	public static class UnableToDetermineConfigurationException extends Exception {

		private static final long serialVersionUID = 1L;

		public UnableToDetermineConfigurationException(String message) {
			super(message);
		}
	}
}
