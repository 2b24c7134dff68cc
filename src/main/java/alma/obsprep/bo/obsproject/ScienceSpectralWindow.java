/*
 * Wraps one spectral window of a spectral setup: a line's rest centre frequency, its width and
 * resolution, and its place in a group of windows. The factory builds a new binding from plain
 * numbers in fixed units. The sky frequency is found by asking the owning spectral setup for the
 * source velocity, so that call needs the window to belong to a SpectralSetupParameters.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ScienceSpectralWindowT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Frequency;

/**
 * A spectral window of a science goal, around a line at its rest frequency.
 */
public class ScienceSpectralWindow extends BusinessObject {

	/** The part of its baseband that a window uses, all of it if none is set. */
	public static final String GROUPRESOURCEUSE_HALF = "1/2";
	/**
	 * Stored as the plain string through setGroupResourceUse.
	 */
	public static final String GROUPRESOURCEUSE_QUARTER = "1/4";

	private final ScienceSpectralWindowT castor;

	public ScienceSpectralWindow(ScienceSpectralWindowT castor) {
		super(castor);
		this.castor = castor;
	}

	/**
	 * @param centerFrequency the rest frequency of the line in GHz
	 * @param bandWidth the width of the window in MHz
	 * @param spectralResolution the resolution in MHz
	 */
	public static ScienceSpectralWindow createScienceSpectralWindow(double centerFrequency, String transitionName,
			double bandWidth, double spectralResolution) {
		ScienceSpectralWindowT c = new ScienceSpectralWindowT();
		// The centre is given in GHz, but the width and resolution in MHz. A call with 230.538,
		// 1875, 0.5 makes a 1875 MHz wide window at 230.538 GHz.
		c.setCenterFrequency(frequency(centerFrequency, Frequency.UNIT_GHZ));
		c.setTransitionName(transitionName);
		c.setBandWidth(frequency(bandWidth, Frequency.UNIT_MHZ));
		c.setSpectralResolution(frequency(spectralResolution, Frequency.UNIT_MHZ));
		// Group index and index are left unset; SpectralSetupParameters.addScienceSpectralWindow
		// sets both when the window is added.
		return new ScienceSpectralWindow(c);
	}

	private static FrequencyT frequency(double content, String unit) {
		FrequencyT f = new FrequencyT();
		f.setContent(content);
		f.setUnit(unit);
		return f;
	}

	public Frequency getCenterFrequency() {
		// A new Frequency is built over the binding value on every call.
		return new Frequency(castor.getCenterFrequency());
	}

	/** The centre frequency at rest, getCenterFrequency. */
	public Frequency getCenterFrequencyRest() {
		return getCenterFrequency();
	}

	/**
	 * @return the centre frequency as seen from the source's velocity
	 */
	public Frequency getCenterFrequencySky() {
		// Fails with a ClassCastException if the parent is not a SpectralSetupParameters, and with
		// a NullPointerException if it has no parent. It also needs that setup to reach a science
		// goal.
		return ((SpectralSetupParameters) getParent()).getSourceVelocity().dopplerShift(getCenterFrequency());
	}

	public String getTransitionName() {
		return castor.getTransitionName();
	}

	public void setTransitionName(String transitionName) {
		castor.setTransitionName(transitionName);
	}

	public int getGroupIndex() {
		return castor.getGroupIndex();
	}

	public String getGroupResourceUse() {
		return castor.getGroupResourceUse();
	}

	public void setGroupResourceUse(String groupResourceUse) {
		castor.setGroupResourceUse(groupResourceUse);
	}

	public Frequency getBandWidth() {
		return new Frequency(castor.getBandWidth());
	}

	public Frequency getSpectralResolution() {
		return new Frequency(castor.getSpectralResolution());
	}
}
