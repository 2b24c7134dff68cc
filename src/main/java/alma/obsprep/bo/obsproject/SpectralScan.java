/*
 * Splits a spectral scan's frequency range into adjacent windows of equal width, grouped four per
 * tuning, and checks the tuning count against the observatory policy. It can turn one tuning into
 * an ordinary window-based spectral setup owned by the scan. The setup then reaches its goal
 * through the scan's parents.
 */
package alma.obsprep.bo.obsproject;

import java.util.ArrayList;
import java.util.List;

import alma.entity.xmlbinding.obsproject.SpectralScanT;
import alma.entity.xmlbinding.obsproject.SpectralSetupParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.util.VupRange;
import alma.valuetypes.Frequency;

/**
 * A spectral scan: its frequency range is covered by adjacent windows of one width, one window in
 * each of the four basebands of a tuning.
 */
public class SpectralScan extends BusinessObject {

	private final SpectralScanT castor;

	public SpectralScan(SpectralScanT castor) {
		super(castor);
		this.castor = castor;
	}

	/**
	 * @return the centre frequencies of the windows, tuning by tuning
	 * @throws UnableToFindSolutionException if the range or the window width is empty
	 * @throws SpectralScanTunings.SpectralScanTuningException if the scan needs more tunings than
	 *             the policies allow a goal
	 */
	public SpectralScanTunings getTunings() throws UnableToFindSolutionException {
		// All three values are converted to GHz, so the binding's units may differ from one
		// another.
		double start = new Frequency(castor.getStartFrequency()).getContentInGHz();
		double end = new Frequency(castor.getEndFrequency()).getContentInGHz();
		double width = new Frequency(castor.getBandWidth()).getContentInGHz();
		// A zero or negative width would never advance the loop, and an empty or reversed range
		// gives no windows. Both are rejected before any tuning is built.
		if (width <= 0 || end <= start) {
			throw new UnableToFindSolutionException("No tunings cover " + start + " - " + end + " GHz with windows of " + width + " GHz");
		}
		List<List<Frequency>> tunings = new ArrayList<List<Frequency>>();
		// Windows start at the range's low edge, and one is added while its low edge is still
		// below the end. Start 100, end 110 and width 2 give centres 101, 103, 105, 107 and 109.
		// They form the tunings [101, 103, 105, 107] and [109].
		for (double low = start; low < end; low += width) {
			// A new tuning is opened before the first window and whenever the last tuning already
			// holds four windows.
			if (tunings.isEmpty() || tunings.get(tunings.size() - 1).size() == SpectralSetupParameters.SPECTRAL_SCAN_WINDOWS_PER_TUNING) {
				tunings.add(new ArrayList<Frequency>());
			}
			Frequency center = Frequency.createFrequency();
			center.setContentAndUnit(low + width / 2, Frequency.UNIT_GHZ);
			tunings.get(tunings.size() - 1).add(center);
		}
		int max = AlmaPolicies.getInstance().getMaxRetuningsPerGoal();
		// The count is checked only after every tuning is built. The exception is unchecked, so it
		// passes through callers that handle only UnableToFindSolutionException.
		if (tunings.size() > max) {
			throw new SpectralScanTunings.SpectralScanTuningException("The spectral scan needs " + tunings.size()
					+ " tunings, more than the " + max + " allowed");
		}
		return new SpectralScanTunings(tunings, width);
	}

	public SpectralSetupParameters getSpectralSetupParameters() {
		return (SpectralSetupParameters) getParent();
	}

	/**
	 * @return a spectral setup with a window of the scan's width and resolution at each frequency of
	 *         the tuning, belonging to the same science goal
	 */
	public static SpectralSetupParameters createSPWBasedSSPFromSpectralScanTuning(SpectralSetupParameters sspSource,
			List<Frequency> tuning) {
		SpectralScan scan = sspSource.getSpectralScan();
		// The new setup is owned by the scan, not by the goal. Its getScienceGoal therefore walks
		// up through the scan and the source setup to find the goal.
		SpectralSetupParameters ssp = scan.own(new SpectralSetupParameters(new SpectralSetupParametersT()));
		// Width and resolution are converted to MHz, and centres to GHz, because
		// createScienceSpectralWindow takes those units.
		double bandWidth = new Frequency(scan.castor.getBandWidth()).getContentInUnits(Frequency.UNIT_MHZ);
		double resolution = new Frequency(scan.castor.getSpectralResolution()).getContentInUnits(Frequency.UNIT_MHZ);
		for (Frequency center : tuning) {
			// Every window goes into group 0 with a 1-based index taken from the current count, so
			// a tuning of four gives indexes 1 to 4 and names "Scan window 1" to "Scan window 4".
			int index = ssp.getScienceSpectralWindow().length + 1;
			ssp.addScienceSpectralWindow(0, index, ScienceSpectralWindow.createScienceSpectralWindow(
					center.getContentInGHz(), "Scan window " + index, bandWidth, resolution));
		}
		return ssp;
	}

	/**
	 * The tunings of a spectral scan, each as the centre frequencies of its windows.
	 */
	public static class SpectralScanTunings {

		private final List<List<Frequency>> tunings;

		private final double windowWidthGHz;

		SpectralScanTunings(List<List<Frequency>> tunings, double windowWidthGHz) {
			this.tunings = tunings;
			this.windowWidthGHz = windowWidthGHz;
		}

		public List<List<Frequency>> getTunings() {
			return tunings;
		}

		public int getNumberOfTunings() {
			return tunings.size();
		}

		/**
		 * @return from the low edge of the lowest window to the high edge of the highest
		 */
		public VupRange<Frequency> getAchievedScanRange() {
			// Needs at least one tuning with one window; getTunings always builds at least one of
			// each. In the 100 to 110 GHz example the range is 100 to 110. An end of 109 gives the
			// same windows, so the achieved range reaches 110, past the requested end.
			List<Frequency> last = tunings.get(tunings.size() - 1);
			Frequency low = Frequency.createFrequency();
			low.setContentAndUnit(tunings.get(0).get(0).getContentInGHz() - windowWidthGHz / 2, Frequency.UNIT_GHZ);
			Frequency high = Frequency.createFrequency();
			high.setContentAndUnit(last.get(last.size() - 1).getContentInGHz() + windowWidthGHz / 2, Frequency.UNIT_GHZ);
			return new VupRange<Frequency>(low, high);
		}

		/**
		 * Thrown when a spectral scan can't be split into tunings that the policies allow.
		 */
		public static class SpectralScanTuningException extends RuntimeException {

			private static final long serialVersionUID = 1L;

			public SpectralScanTuningException(String message) {
				super(message);
			}
		}
	}
}
