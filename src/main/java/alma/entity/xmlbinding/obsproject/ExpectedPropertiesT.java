/*
 * Mutable record of what a source is expected to show: two flux densities as DoubleWithUnitT, a
 * line width as FrequencyT, and two desired polarization percentages as plain doubles. The object
 * fields stay null until set, while the doubles start at 0.0. No method checks units, signs or
 * ranges, and nothing is derived from one field to another; every setter stores its argument
 * exactly as given.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * The fluxes and line width expected of a source.
 */
public class ExpectedPropertiesT implements java.io.Serializable {

    /**
     * Holds the caller's DoubleWithUnitT reference itself, so later changes to that object are
     * seen through this getter.
     */
    private alma.entity.xmlbinding.valuetypes.DoubleWithUnitT _expectedPeakFluxDensity;

    /**
     * Kept separate from the continuum peak above; nothing here requires the two to use the same
     * unit.
     */
    private alma.entity.xmlbinding.valuetypes.DoubleWithUnitT _expectedPeakLineFluxDensity;

    /**
     * Typed as FrequencyT, unlike the two fluxes; it is null until setExpectedLineWidth is called.
     */
    private alma.entity.xmlbinding.valuetypes.FrequencyT _expectedLineWidth;

    /**
     * A primitive double that starts at 0.0, so a value never set reads the same as an explicit 0;
     * a value such as 150 is stored without any range check.
     */
    private double _desiredPolarizationPercentage;

    /**
     * Also starts at 0.0 and is independent of the continuum percentage; negative or NaN values
     * are stored as given.
     */
    private double _desiredLinePolarizationPercentage;

    /**
     * Returns null when no flux has been set, so callers must handle a missing value.
     */
    public alma.entity.xmlbinding.valuetypes.DoubleWithUnitT getExpectedPeakFluxDensity()
    {
        return this._expectedPeakFluxDensity;
    }

    public void setExpectedPeakFluxDensity(alma.entity.xmlbinding.valuetypes.DoubleWithUnitT expectedPeakFluxDensity)
    {
        this._expectedPeakFluxDensity = expectedPeakFluxDensity;
    }

    public alma.entity.xmlbinding.valuetypes.DoubleWithUnitT getExpectedPeakLineFluxDensity()
    {
        return this._expectedPeakLineFluxDensity;
    }

    public void setExpectedPeakLineFluxDensity(alma.entity.xmlbinding.valuetypes.DoubleWithUnitT expectedPeakLineFluxDensity)
    {
        this._expectedPeakLineFluxDensity = expectedPeakLineFluxDensity;
    }

    public alma.entity.xmlbinding.valuetypes.FrequencyT getExpectedLineWidth()
    {
        return this._expectedLineWidth;
    }

    public void setExpectedLineWidth(alma.entity.xmlbinding.valuetypes.FrequencyT expectedLineWidth)
    {
        this._expectedLineWidth = expectedLineWidth;
    }

    /**
     * Reads 0.0 both when the value was never set and when zero was set explicitly.
     */
    public double getDesiredPolarizationPercentage()
    {
        return this._desiredPolarizationPercentage;
    }

    public void setDesiredPolarizationPercentage(double desiredPolarizationPercentage)
    {
        this._desiredPolarizationPercentage = desiredPolarizationPercentage;
    }

    public double getDesiredLinePolarizationPercentage()
    {
        return this._desiredLinePolarizationPercentage;
    }

    public void setDesiredLinePolarizationPercentage(double desiredLinePolarizationPercentage)
    {
        this._desiredLinePolarizationPercentage = desiredLinePolarizationPercentage;
    }

}
