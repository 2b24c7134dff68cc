/*
 * Wraps a science goal's spectral setup: either a list of science spectral windows in groups, or a
 * spectral scan. Derived values such as the first local oscillator, the polarisation products and
 * sensitivity widths come from the windows or the scan. The source velocity and the representative
 * frequency come from the goal above it. getScienceGoal walks up the parents, so those calls need
 * the setup to sit under a ScienceGoal, directly or through a scan.
 */
package alma.obsprep.bo.obsproject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT;
import alma.entity.xmlbinding.obsproject.ScienceSpectralWindowT;
import alma.entity.xmlbinding.obsproject.SpectralScanT;
import alma.entity.xmlbinding.obsproject.SpectralSetupParametersT;
import alma.entity.xmlbinding.obsproject.TargetParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.Velocity;

/**
 * The spectral setup of a science goal: its spectral windows, in groups, or a spectral scan.
 */
public class SpectralSetupParameters extends BusinessObject {

	public static final String POLARISATION_SINGLE = "SINGLE";
	public static final String POLARISATION_DOUBLE = "DOUBLE";
	public static final String POLARISATION_FULL = "FULL";

	/** The type of a setup of continuum windows only. */
	public static final String TYPE_SINGLE_CONTINUUM = "single_continuum";
	/** The type of a setup of spectral line windows. */
	public static final String TYPE_FULL = "full";

	/** The windows a tuning of a spectral scan observes at once. */
	public static final int SPECTRAL_SCAN_WINDOWS_PER_TUNING = 4;

	private final SpectralSetupParametersT castor;

	private final List<ScienceSpectralWindow> windows = new ArrayList<ScienceSpectralWindow>();

	/**
	 * Set once in the constructor from the binding; null for a setup made of windows.
	 */
	private final SpectralScan spectralScan;

	public SpectralSetupParameters(SpectralSetupParametersT castor) {
		super(castor);
		this.castor = castor;
		for (AbstractScienceSpectralWindowT w : castor.getAbstractScienceSpectralWindow()) {
			// Every abstract window in the binding must be a ScienceSpectralWindowT, or this cast
			// fails.
			windows.add(own(new ScienceSpectralWindow((ScienceSpectralWindowT) w)));
		}
		spectralScan = castor.getSpectralScan() == null ? null : own(new SpectralScan(castor.getSpectralScan()));
	}

	/**
	 * @return the science goal this setup belongs to, also for a setup made from a tuning of its
	 *         spectral scan
	 */
	public ScienceGoal getScienceGoal() {
		BusinessObject bo = getParent();
		// Steps past any non-goal parent, such as the spectral scan that owns a setup made by
		// createSPWBasedSSPFromSpectralScanTuning. Without a goal ancestor it returns null, and
		// the goal-based methods below then fail.
		while (bo != null && !(bo instanceof ScienceGoal)) {
			bo = bo.getParent();
		}
		return (ScienceGoal) bo;
	}

	/**
	 * @return the spectral scan, or null if the setup is made of spectral windows
	 */
	public SpectralScan getSpectralScan() {
		return spectralScan;
	}

	/**
	 * @return the velocity of the goal's first target, by which its windows are shifted in the sky;
	 *         at rest without one
	 */
	public Velocity getSourceVelocity() {
		TargetParameters tp = getScienceGoal().getSoleTargetParameters();
		// The raw binding is checked because TargetParameters.getSourceVelocity always wraps the
		// binding value, even when it is absent.
		if (tp == null || ((TargetParametersT) tp.getmCastor()).getSourceVelocity() == null)
			return Velocity.createVelocity();
		return tp.getSourceVelocity();
	}

	public Frequency getRepresentativeFrequency() {
		return getScienceGoal().getRepresentativeFrequency();
	}

	/**
	 * @return the band that receives the goal's representative frequency in the sky, null if none does
	 */
	public ReceiverBand getReceiverBand() {
		return ReceiverBand.getReceiverBand(getScienceGoal().getRepresentativeFrequencyInSky());
	}

	public ScienceSpectralWindow[] getScienceSpectralWindow() {
		return windows.toArray(new ScienceSpectralWindow[windows.size()]);
	}

	public int getScienceSpectralWindowCount() {
		return windows.size();
	}

	public int getAbstractScienceSpectralWindowScienceSpectralWindowCount() {
		return getScienceSpectralWindowCount();
	}

	/**
	 * @return the windows from the lowest centre frequency up
	 */
	public List<ScienceSpectralWindow> getSortedScienceSpectralWindowList() {
		List<ScienceSpectralWindow> sorted = new ArrayList<ScienceSpectralWindow>(windows);
		// Sorts a copy, so the stored order, which follows the binding, is unchanged.
		sorted.sort(Comparator.comparingDouble(w -> w.getCenterFrequency().getContentInGHz()));
		return sorted;
	}

	/**
	 * @return the finest resolution of the windows, or the scan's, also as a speed at the
	 *         representative frequency; null without either
	 */
	public UserFrequency getCriticalResolutionPerPolnSmoothed() {
		// The scan's resolution seeds the search, and the loop then lets any finer window
		// resolution replace it. A tie keeps the value found first.
		Frequency finest = spectralScan == null ? null : new Frequency(castor.getSpectralScan().getSpectralResolution());
		for (ScienceSpectralWindow w : windows) {
			if (finest == null || w.getSpectralResolution().isLessThan(finest))
				finest = w.getSpectralResolution();
		}
		if (finest == null)
			return null;
		UserFrequency resolution = UserFrequency.createUserFrequency();
		resolution.setContentAndUnit(finest);
		resolution.setObservingFrequency(getRepresentativeFrequency().deepCopy());
		return resolution;
	}

	/**
	 * @return the first local oscillator: the middle of the windows' frequencies in the sky, the
	 *         representative frequency in the sky without windows
	 */
	public Frequency getLO1Frequency() {
		List<ScienceSpectralWindow> sorted = getSortedScienceSpectralWindowList();
		if (sorted.isEmpty())
			return getScienceGoal().getRepresentativeFrequencyInSky();
		Frequency low = sorted.get(0).getCenterFrequencySky();
		// The midpoint of the lowest and highest sky centres: windows at 100 and 112 GHz in the
		// sky give 100 + (112 - 100) / 2 = 106 GHz.
		return low.plus(sorted.get(sorted.size() - 1).getCenterFrequencySky().minus(low).divide(2));
	}

	/**
	 * @return the polarisation products of the polarisation
	 */
	public CorrPolarization getCorrPolarization() {
		// Single polarisation gives XX, full gives all four products, and double or any other
		// value gives XX_YY.
		if (POLARISATION_SINGLE.equals(getPolarisation()))
			return CorrPolarization.XX;
		return isFullPolarisation() ? CorrPolarization.XX_YY_XY_YX : CorrPolarization.XX_YY;
	}

	/**
	 * Adds the window as the given one of the given group.
	 */
	public void addScienceSpectralWindow(int groupIndex, int index, ScienceSpectralWindow window) {
		ScienceSpectralWindowT w = (ScienceSpectralWindowT) window.getmCastor();
		w.setGroupIndex(groupIndex);
		w.setIndex(index);
		// The wrapper list and the binding both grow at the end, keeping their orders aligned.
		// Indexes are written into the binding before it is appended.
		windows.add(own(window));
		castor.addAbstractScienceSpectralWindow(w);
	}

	public void removeScienceSpectralWindow(ScienceSpectralWindow window) {
		windows.remove(window);
		castor.removeAbstractScienceSpectralWindow((ScienceSpectralWindowT) window.getmCastor());
	}

	public void clearAbstractScienceSpectralWindow() {
		windows.clear();
		castor.clearAbstractScienceSpectralWindow();
	}

	public void setType(String type) {
		castor.setType(type);
	}

	public boolean isSingleContinuum() {
		return TYPE_SINGLE_CONTINUUM.equals(castor.getType());
	}

	public boolean isSpectralScan() {
		return castor.getSpectralScan() != null;
	}

	/**
	 * @return POLARISATION_SINGLE, _DOUBLE or _FULL; a setup that names none has both
	 *         polarisations
	 */
	public String getPolarisation() {
		// A missing value counts as double polarisation, so getPolarizationFactor returns 2 and
		// getCorrPolarization returns XX_YY for it.
		return castor.getPolarisation() == null ? POLARISATION_DOUBLE : castor.getPolarisation();
	}

	public void setPolarisation(String polarisation) {
		castor.setPolarisation(polarisation);
	}

	public boolean isFullPolarisation() {
		return POLARISATION_FULL.equals(getPolarisation());
	}

	/**
	 * @return the polarisations observed, by which the bandwidth of one counts for the sensitivity
	 */
	public int getPolarizationFactor() {
		// Full polarisation also counts as 2, the same as double, since it still observes two
		// polarisations.
		return POLARISATION_SINGLE.equals(getPolarisation()) ? 1 : 2;
	}

	/**
	 * @return the window whose line lies nearest the representative frequency, null without
	 *         windows
	 */
	public ScienceSpectralWindow getRepresentativeWindow() {
		double rep = getScienceGoal().getRepresentativeFrequency().getContentInGHz();
		ScienceSpectralWindow nearest = null;
		for (ScienceSpectralWindow w : windows) {
			// Compares rest centre frequencies with the goal's representative frequency. The
			// strict less-than keeps the earlier window on a tie: with a representative frequency
			// of 230 GHz, windows at 228 and 232 GHz give the first of the two in list order.
			if (nearest == null || Math.abs(w.getCenterFrequency().getContentInGHz() - rep)
					< Math.abs(nearest.getCenterFrequency().getContentInGHz() - rep))
				nearest = w;
		}
		return nearest;
	}

	/**
	 * @return getDesiredSensitivityFrequencyWidth of the measure the goal's performance names
	 */
	public Frequency getDesiredSensitivityFrequencyWidth() {
		return getDesiredSensitivityFrequencyWidth(getScienceGoal().getPerformanceParameters().getDesiredSensitivityFrequencyMeasure());
	}

	/**
	 * @return for PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_AGGREGATEBANDWIDTH the
	 *         width of all windows together (of one tuning of a spectral scan), for any other
	 *         measure the resolution of the representative window (of the scan)
	 */
	public Frequency getDesiredSensitivityFrequencyWidth(String measure) {
		boolean aggregate = PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_AGGREGATEBANDWIDTH.equals(measure);
		SpectralScanT scan = castor.getSpectralScan();
		// A scan takes precedence over any windows: four of its windows are one tuning, so a 1.875
		// GHz scan width gives 7.5 GHz aggregate bandwidth.
		if (scan != null)
			return aggregate ? new Frequency(scan.getBandWidth()).multiply(SPECTRAL_SCAN_WINDOWS_PER_TUNING)
					: new Frequency(scan.getSpectralResolution());
		// Starts from a newly created frequency. With no windows, that frequency is returned as
		// created for either measure.
		Frequency width = Frequency.createFrequency();
		if (aggregate) {
			for (ScienceSpectralWindow w : windows) {
				width.aggregate(w.getBandWidth());
			}
		} else if (!windows.isEmpty()) {
			// Uses the representative window's resolution, which is the window nearest the
			// representative frequency.
			width = getRepresentativeWindow().getSpectralResolution();
		}
		return width;
	}
}
