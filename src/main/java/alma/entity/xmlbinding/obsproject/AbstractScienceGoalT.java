/*
 * Abstract base that holds two free-text strings, a name and a note, for subclasses to inherit
 * through plain getters and setters.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * The common part of science goals.
 */
public abstract class AbstractScienceGoalT implements java.io.Serializable {

    /**
     * Null until set; no trimming, length or uniqueness check is applied.
     */
    private java.lang.String _name;

    /**
     * Optional text, left null unless setNote is called.
     */
    private java.lang.String _note;

    public java.lang.String getName()
    {
        return this._name;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public java.lang.String getNote()
    {
        return this._note;
    }

    public void setNote(java.lang.String note)
    {
        this._note = note;
    }

}
