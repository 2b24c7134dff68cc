/*
 * Pairs a justification key string with its free text; both start null and are stored unchanged,
 * with no check that the key is known.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * A technical justification of a science goal.
 */
public class TechnicalJustificationT implements java.io.Serializable {

    private java.lang.String _justificationKey;

    /**
     * Stored whole; this class sets no length limit.
     */
    private java.lang.String _justificationText;

    public java.lang.String getJustificationKey()
    {
        return this._justificationKey;
    }

    public void setJustificationKey(java.lang.String justificationKey)
    {
        this._justificationKey = justificationKey;
    }

    public java.lang.String getJustificationText()
    {
        return this._justificationText;
    }

    public void setJustificationText(java.lang.String justificationText)
    {
        this._justificationText = justificationText;
    }

}
