/*
 * Pairs an executive string with a time fraction in a serializable bean, with no checks on either
 * value.
 */
package alma.entity.xmlbinding.obsproposal;

/**
 * The share of a proposal's time that one executive gives.
 */
public class ExecutiveFractionT implements java.io.Serializable {

    private java.lang.String _executive;

    /**
     * Starts at 0.0 and takes any double, including negative values and NaN.
     */
    private double _timeFraction;

    public double getTimeFraction()
    {
        return this._timeFraction;
    }

    public void setTimeFraction(double timeFraction)
    {
        this._timeFraction = timeFraction;
    }

    public java.lang.String getExecutive()
    {
        return this._executive;
    }

    public void setExecutive(java.lang.String executive)
    {
        this._executive = executive;
    }

}
