package alma.entity.xmlbinding.obsproject;

/**
 * A technical justification of a science goal.
 */
public class TechnicalJustificationT implements java.io.Serializable {

    private java.lang.String _justificationKey;

    public java.lang.String getJustificationKey()
    {
        return this._justificationKey;
    }

    public void setJustificationKey(java.lang.String justificationKey)
    {
        this._justificationKey = justificationKey;
    }

}
