/*
 * Finds the sky bandwidth of a spectral setup's windows as the union of their frequency ranges.
 * getCalculator makes a calculator for a setup and either a target's velocity or zero velocity.
 * calculatePerPoln shifts each window's centre by that velocity and merges the ranges; for a
 * spectral scan it returns the scan's achieved range instead. calculate then scales that result by
 * the setup's polarisation factor.
 */
package alma.obsprep.bo.obsproject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

/**
 * The bandwidth the spectral windows of a setup cover in the sky, where windows overlap counted
 * once; that of a spectral scan is its range.
 */
public class NonOverlappingBandwidthCalculator {

	private final SpectralSetupParameters ssp;

	private final Velocity velocity;

	private NonOverlappingBandwidthCalculator(SpectralSetupParameters ssp, Velocity velocity) {
		this.ssp = ssp;
		this.velocity = velocity;
	}

	/**
	 * @return the calculator of the windows as seen from the target, at rest without one
	 */
	public static NonOverlappingBandwidthCalculator getCalculator(SpectralSetupParameters ssp, TargetParameters target) {
		return new NonOverlappingBandwidthCalculator(ssp, target == null ? Velocity.createVelocity() : target.getSourceVelocity());
	}

	/**
	 * @return the calculator of the windows as seen from the target the properties are expected
	 *         of, at rest for properties of no target
	 */
	public static NonOverlappingBandwidthCalculator getCalculator(SpectralSetupParameters ssp, ExpectedProperties ep) {
		// Only properties whose parent is a TargetParameters carry a velocity; all others are
		// taken at rest.
		return getCalculator(ssp, ep.getParent() instanceof TargetParameters ? (TargetParameters) ep.getParent() : null);
	}

	/**
	 * @return the bandwidth of one polarisation; null without windows or a scan that can be tuned
	 */
	public Frequency calculatePerPoln() {
		if (ssp.isSpectralScan()) {
			try {
				return ssp.getSpectralScan().getTunings().getAchievedScanRange().range();
			} catch (UnableToFindSolutionException | SpectralScan.SpectralScanTunings.SpectralScanTuningException e) {
				// A scan whose tunings can't be solved has no bandwidth, given as null.
				return null;
			}
		}
		List<double[]> edges = new ArrayList<double[]>();
		for (ScienceSpectralWindow w : ssp.getScienceSpectralWindow()) {
			double center = velocity.dopplerShift(w.getCenterFrequency()).getContentInGHz();
			double half = w.getBandWidth().getContentInGHz() / 2;
			// Each window becomes its lower and upper edge in GHz: a centre of 100 and a width of
			// 2 give 99 to 101.
			edges.add(new double[] { center - half, center + half });
		}
		// Sorting by lower edge lets a single pass merge the ranges.
		edges.sort(Comparator.comparingDouble(e -> e[0]));
		double covered = 0, reached = Double.NEGATIVE_INFINITY;
		for (double[] e : edges) {
			// Only the part above the highest edge reached so far is added. After 99 to 101, a
			// window of 99.5 to 101.5 adds 0.5 and one of 104.5 to 105.5 adds 1, for 3.5 GHz; a
			// window inside the covered range adds 0.
			covered += Math.max(0, e[1] - Math.max(e[0], reached));
			reached = Math.max(reached, e[1]);
		}
		// The edge stays at negative infinity only when the setup has no windows.
		if (reached == Double.NEGATIVE_INFINITY)
			return null;
		Frequency f = Frequency.createFrequency();
		f.setContentAndUnit(covered, Frequency.UNIT_GHZ);
		return f;
	}

	/**
	 * @return the bandwidth of all polarisations the setup observes
	 */
	public Frequency calculate() {
		Frequency perPoln = calculatePerPoln();
		// With a factor of 2, 3.5 GHz per polarisation gives 7 GHz; a null result passes through
		// unchanged.
		return perPoln == null ? null : perPoln.multiply(ssp.getPolarizationFactor());
	}
}
