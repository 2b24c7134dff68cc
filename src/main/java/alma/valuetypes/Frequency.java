/*
 * A frequency over a binding, with GHz and MHz views and the matching wavelength.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;

/**
 * A frequency.
 */
public class Frequency extends ValueUnitPair<Frequency> {

	public static final String UNIT_GHZ = "GHz";
	public static final String UNIT_MHZ = "MHz";

	public static Frequency createFrequency() {
		// The factory binds a FrequencyT, while the public constructor takes any DoubleWithUnitT.
		Frequency f = new Frequency(new FrequencyT());
		f.setContentAndUnit(0.0, UNIT_GHZ);
		return f;
	}

	public double getContentInGHz() {
		return getContentInUnits(UNIT_GHZ);
	}

	public double getContentInMHz() {
		return getContentInUnits(UNIT_MHZ);
	}

	public void setContentInMHz(double content) {
		setContentAndUnit(content, UNIT_MHZ);
	}

	public Length getWavelength() {
		// The wavelength is Velocity.C divided by the frequency in Hz (GHz times 1e9), stored in
		// metres. Because this is double arithmetic, a zero frequency raises no exception.
		return Length.createLength(Velocity.C / (getContentInGHz() * 1e9), Length.UNIT_M);
	}

	public double getWavelengthM() {
		return getWavelength().getContentInUnits(Length.UNIT_M);
	}

	public Frequency(DoubleWithUnitT castor) {
		super(castor);
	}
}
