/*
 * Holds one interval as start and end Dates plus an allowed margin as TimeT. The setters store the
 * Date objects themselves, so changing a Date after setting it changes this interval too.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * A time interval in which a time-constrained science goal is to be observed.
 */
public class TemporalParametersT implements java.io.Serializable {

    private java.util.Date _startTime;

    /**
     * An end before the start is accepted unchanged.
     */
    private java.util.Date _endTime;

    private alma.entity.xmlbinding.valuetypes.TimeT _allowedMargin;

    public java.util.Date getStartTime()
    {
        return this._startTime;
    }

    public void setStartTime(java.util.Date startTime)
    {
        this._startTime = startTime;
    }

    public java.util.Date getEndTime()
    {
        return this._endTime;
    }

    public void setEndTime(java.util.Date endTime)
    {
        this._endTime = endTime;
    }

    public alma.entity.xmlbinding.valuetypes.TimeT getAllowedMargin()
    {
        return this._allowedMargin;
    }

    public void setAllowedMargin(alma.entity.xmlbinding.valuetypes.TimeT allowedMargin)
    {
        this._allowedMargin = allowedMargin;
    }

}
