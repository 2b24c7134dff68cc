/*
 * Adds the timing shared by every calibration parameter set to the entity part id and name from
 * ObservingParametersT: cycle time, default integration time, subscan duration and a data origin
 * string. The concrete calibration types extend it without adding fields, so they differ only by
 * class.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * The parameters of a calibration.
 */
public abstract class CalibratorParametersT extends alma.entity.xmlbinding.schedblock.ObservingParametersT implements java.io.Serializable {

    /**
     * The three time values are independent fields, and nothing here checks that the integration
     * time or the subscan duration fits inside the cycle time.
     */
    private alma.entity.xmlbinding.valuetypes.TimeT _cycleTime;

    private alma.entity.xmlbinding.valuetypes.TimeT _defaultIntegrationTime;

    private alma.entity.xmlbinding.valuetypes.TimeT _subScanDuration;

    /**
     * Free text, null until set.
     */
    private java.lang.String _dataOrigin;

    public alma.entity.xmlbinding.valuetypes.TimeT getCycleTime()
    {
        return this._cycleTime;
    }

    public void setCycleTime(alma.entity.xmlbinding.valuetypes.TimeT cycleTime)
    {
        this._cycleTime = cycleTime;
    }

    public alma.entity.xmlbinding.valuetypes.TimeT getDefaultIntegrationTime()
    {
        return this._defaultIntegrationTime;
    }

    public void setDefaultIntegrationTime(alma.entity.xmlbinding.valuetypes.TimeT defaultIntegrationTime)
    {
        this._defaultIntegrationTime = defaultIntegrationTime;
    }

    public alma.entity.xmlbinding.valuetypes.TimeT getSubScanDuration()
    {
        return this._subScanDuration;
    }

    public void setSubScanDuration(alma.entity.xmlbinding.valuetypes.TimeT subScanDuration)
    {
        this._subScanDuration = subScanDuration;
    }

    public java.lang.String getDataOrigin()
    {
        return this._dataOrigin;
    }

    public void setDataOrigin(java.lang.String dataOrigin)
    {
        this._dataOrigin = dataOrigin;
    }

}
