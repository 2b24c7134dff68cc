/*
 * Holds a scheduling block's spectral setup as plain fields: an entity part id, a name, a
 * frequency setup and a correlator configuration, each read and replaced whole by its getter and
 * setter. The setters keep the object they are given, so a caller that later changes that object
 * also changes this setup.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * The receiver and correlator setup of a scheduling block.
 */
public class SpectralSpecT implements java.io.Serializable {

    /**
     * The part id by which a target's spectralSpecRef names this setup; null until set.
     */
    private java.lang.String _entityPartId;

    private java.lang.String _name;

    private alma.entity.xmlbinding.schedblock.FrequencySetupT _frequencySetup;

    private alma.entity.xmlbinding.schedblock.CorrelatorConfigurationT _correlatorConfiguration;

    public java.lang.String getEntityPartId()
    {
        return this._entityPartId;
    }

    public void setEntityPartId(java.lang.String entityPartId)
    {
        this._entityPartId = entityPartId;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public alma.entity.xmlbinding.schedblock.FrequencySetupT getFrequencySetup()
    {
        return this._frequencySetup;
    }

    public void setFrequencySetup(alma.entity.xmlbinding.schedblock.FrequencySetupT frequencySetup)
    {
        this._frequencySetup = frequencySetup;
    }

    public alma.entity.xmlbinding.schedblock.CorrelatorConfigurationT getCorrelatorConfiguration()
    {
        return this._correlatorConfiguration;
    }

    public void setCorrelatorConfiguration(alma.entity.xmlbinding.schedblock.CorrelatorConfigurationT correlatorConfiguration)
    {
        this._correlatorConfiguration = correlatorConfiguration;
    }

}
