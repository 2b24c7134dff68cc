/*
 * Wraps the stored expected fluxes, line width and polarisation of a target or of a setup with no
 * target. The private value and set helpers edit fluxes and widths in place, writing content and
 * unit into nodes that must already exist; createExpectedProperties makes sure they do. To be read
 * as a speed, the line width needs a frequency. That frequency comes from referenceFrequency when
 * it is set, by setExpectedLineWidthAndReferenceFrequency or deepCopy, and otherwise from the
 * science goal two levels up.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ExpectedPropertiesT;
import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;
import alma.valuetypes.Speed;
import alma.valuetypes.UserFrequency;

/**
 * The fluxes, line width and polarisation expected of a target.
 */
public class ExpectedProperties extends BusinessObject {

	private final ExpectedPropertiesT castor;

	/** The frequency a line width given as a speed is taken at, for properties of no target. */
	private Frequency referenceFrequency;

	public ExpectedProperties(ExpectedPropertiesT castor) {
		super(castor);
		this.castor = castor;
	}

	/**
	 * @return properties of no flux and no line width, in mJy and km/s
	 */
	public static ExpectedProperties createExpectedProperties() {
		ExpectedPropertiesT ep = new ExpectedPropertiesT();
		// Each value node is created here so that the setters, which only write into existing
		// nodes, work from the start.
		ep.setExpectedPeakFluxDensity(value(new DoubleWithUnitT(), 0, Flux.UNIT_MJY));
		ep.setExpectedPeakLineFluxDensity(value(new DoubleWithUnitT(), 0, Flux.UNIT_MJY));
		ep.setExpectedLineWidth(value(new FrequencyT(), 0, Speed.UNIT_KM_S));
		return new ExpectedProperties(ep);
	}

	/**
	 * Returns the node it was given, so creating and filling a node fit in one expression.
	 */
	private static <T extends DoubleWithUnitT> T value(T c, double content, String unit) {
		c.setContent(content);
		c.setUnit(unit);
		return c;
	}

	/**
	 * @return a copy of no target, whose line width keeps the frequency it is taken at
	 */
	@Override
	public ExpectedProperties deepCopy() {
		ExpectedProperties copy = (ExpectedProperties) super.deepCopy();
		// The original's frequency is read now, while the original can still reach its science
		// goal, so the copy can later give its width as a speed without a parent.
		copy.referenceFrequency = getExpectedLineWidth().getObservingFrequency();
		return copy;
	}

	/** The peak continuum flux density. */
	public Flux getExpectedPeakFluxDensity() {
		return new Flux(castor.getExpectedPeakFluxDensity());
	}

	public void setExpectedPeakFluxDensity(Flux flux) {
		set(castor.getExpectedPeakFluxDensity(), flux);
	}

	public Flux getExpectedPeakLineFluxDensity() {
		return new Flux(castor.getExpectedPeakLineFluxDensity());
	}

	public void setExpectedPeakLineFluxDensity(Flux flux) {
		set(castor.getExpectedPeakLineFluxDensity(), flux);
	}

	private static void set(DoubleWithUnitT c, ValueUnitPair<?> value) {
		// Content and unit are copied as they are, with no conversion: a flux of 5 Jy is stored as
		// 5 with unit Jy.
		value(c, value.getContent(), value.getUnit());
	}

	/**
	 * @return the line width, also as a speed at the science goal's representative frequency
	 */
	public UserFrequency getExpectedLineWidth() {
		UserFrequency width = new UserFrequency(castor.getExpectedLineWidth());
		// Without a reference frequency, these properties must sit two levels below a ScienceGoal,
		// or getParent or the cast fails.
		width.setObservingFrequency(referenceFrequency != null ? referenceFrequency
				: ((ScienceGoal) getParent().getParent()).getRepresentativeFrequencyInSky());
		return width;
	}

	/**
	 * Takes the width and the frequency it is given at.
	 */
	public void setExpectedLineWidthAndReferenceFrequency(UserFrequency width) {
		set(castor.getExpectedLineWidth(), width);
		// Kept so that later reads use the width's own frequency rather than the goal's.
		referenceFrequency = width.getObservingFrequency();
	}

	/** The percentage of the continuum flux that is polarised. */
	public double getDesiredPolarizationPercentage() {
		return castor.getDesiredPolarizationPercentage();
	}

	public void setDesiredPolarizationPercentage(double percentage) {
		castor.setDesiredPolarizationPercentage(percentage);
	}

	/** The percentage of the line flux that is polarised. */
	public double getDesiredLinePolarizationPercentage() {
		return castor.getDesiredLinePolarizationPercentage();
	}

	public void setDesiredLinePolarizationPercentage(double percentage) {
		castor.setDesiredLinePolarizationPercentage(percentage);
	}
}
