/*
 * Bundles a receiver band name, a rest frequency and a velocity for a spectral setup. Each is a
 * plain field with a getter and a setter, and the three are never checked against each other.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * The receiver band and rest frequency of a spectral setup.
 */
public class FrequencySetupT implements java.io.Serializable {

    /**
     * The band is free text, and nothing here checks that the rest frequency falls inside it.
     */
    private java.lang.String _receiverBand;

    private alma.entity.xmlbinding.valuetypes.FrequencyT _restFrequency;

    /**
     * Stored beside the rest frequency, and no shifted frequency is computed from the two here.
     */
    private alma.entity.xmlbinding.valuetypes.VelocityT _velocity;

    public java.lang.String getReceiverBand()
    {
        return this._receiverBand;
    }

    public void setReceiverBand(java.lang.String receiverBand)
    {
        this._receiverBand = receiverBand;
    }

    public alma.entity.xmlbinding.valuetypes.FrequencyT getRestFrequency()
    {
        return this._restFrequency;
    }

    public void setRestFrequency(alma.entity.xmlbinding.valuetypes.FrequencyT restFrequency)
    {
        this._restFrequency = restFrequency;
    }

    public alma.entity.xmlbinding.valuetypes.VelocityT getVelocity()
    {
        return this._velocity;
    }

    public void setVelocity(alma.entity.xmlbinding.valuetypes.VelocityT velocity)
    {
        this._velocity = velocity;
    }

}
