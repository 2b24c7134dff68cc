/*
 * Mutable pair of TimeT values, a monitoring length and an allowed margin, each stored by
 * reference through plain accessors. The code does not relate the two, so a margin longer than the
 * length is accepted.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * A stretch of continuous monitoring of a time-constrained science goal.
 */
public class MonitoringConstraintT implements java.io.Serializable {

    /**
     * Null until set; holds the caller's TimeT object itself.
     */
    private alma.entity.xmlbinding.valuetypes.TimeT _monitoringLength;

    /**
     * Stored independently of the length, with no check on sign or size.
     */
    private alma.entity.xmlbinding.valuetypes.TimeT _allowedMargin;

    public alma.entity.xmlbinding.valuetypes.TimeT getMonitoringLength()
    {
        return this._monitoringLength;
    }

    public void setMonitoringLength(alma.entity.xmlbinding.valuetypes.TimeT monitoringLength)
    {
        this._monitoringLength = monitoringLength;
    }

    /**
     * Returns null if setAllowedMargin was never called.
     */
    public alma.entity.xmlbinding.valuetypes.TimeT getAllowedMargin()
    {
        return this._allowedMargin;
    }

    public void setAllowedMargin(alma.entity.xmlbinding.valuetypes.TimeT allowedMargin)
    {
        this._allowedMargin = allowedMargin;
    }

}
