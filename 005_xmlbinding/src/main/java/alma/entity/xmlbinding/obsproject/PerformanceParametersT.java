package alma.entity.xmlbinding.obsproject;

/**
 * The performance wanted of a science goal.
 */
public class PerformanceParametersT implements java.io.Serializable {

    private alma.entity.xmlbinding.valuetypes.FrequencyT _representativeFrequency;

    public alma.entity.xmlbinding.valuetypes.FrequencyT getRepresentativeFrequency()
    {
        return this._representativeFrequency;
    }

    public void setRepresentativeFrequency(alma.entity.xmlbinding.valuetypes.FrequencyT representativeFrequency)
    {
        this._representativeFrequency = representativeFrequency;
    }

}
