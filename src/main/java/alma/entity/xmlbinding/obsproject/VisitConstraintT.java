/*
 * Describes one visit by an integer id, the id of the visit it follows, a fixed-start flag, a
 * start time, a required delay and an allowed margin. Visits chain to each other only through
 * these ids, which this class neither resolves nor checks.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * A visit of a time-constrained science goal.
 */
public class VisitConstraintT implements java.io.Serializable {

    /**
     * Primitive int, 0 until set, so two visits left unset both have id 0.
     */
    private int _visitId;

    /**
     * Also 0 when unset, so a value of 0 cannot tell "no previous visit" from "follows visit 0".
     */
    private int _previousVisitId;

    private boolean _isFixedStart;

    /**
     * Stored as given even when the fixed-start flag is false.
     */
    private java.util.Date _startTime;

    private alma.entity.xmlbinding.valuetypes.TimeT _requiredDelay;

    private alma.entity.xmlbinding.valuetypes.TimeT _allowedMargin;

    public int getVisitId()
    {
        return this._visitId;
    }

    public void setVisitId(int visitId)
    {
        this._visitId = visitId;
    }

    public int getPreviousVisitId()
    {
        return this._previousVisitId;
    }

    public void setPreviousVisitId(int previousVisitId)
    {
        this._previousVisitId = previousVisitId;
    }

    public boolean getIsFixedStart()
    {
        return this._isFixedStart;
    }

    public void setIsFixedStart(boolean isFixedStart)
    {
        this._isFixedStart = isFixedStart;
    }

    public java.util.Date getStartTime()
    {
        return this._startTime;
    }

    public void setStartTime(java.util.Date startTime)
    {
        this._startTime = startTime;
    }

    public alma.entity.xmlbinding.valuetypes.TimeT getRequiredDelay()
    {
        return this._requiredDelay;
    }

    public void setRequiredDelay(alma.entity.xmlbinding.valuetypes.TimeT requiredDelay)
    {
        this._requiredDelay = requiredDelay;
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
