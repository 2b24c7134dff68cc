/*
 * Adds an integration time, for science observations, to the entity part id and name inherited
 * from ObservingParametersT.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * The parameters of a science observation.
 */
public class ScienceParametersT extends alma.entity.xmlbinding.schedblock.ObservingParametersT implements java.io.Serializable {

    /**
     * A value carried with its unit rather than a TimeT like the calibration times, so the unit
     * travels with it and is not checked here.
     */
    private alma.entity.xmlbinding.valuetypes.DoubleWithUnitT _integrationTime;

    public alma.entity.xmlbinding.valuetypes.DoubleWithUnitT getIntegrationTime()
    {
        return this._integrationTime;
    }

    public void setIntegrationTime(alma.entity.xmlbinding.valuetypes.DoubleWithUnitT integrationTime)
    {
        this._integrationTime = integrationTime;
    }

}
