/*
 * Abstract base that gives every field a name through one plain getter and setter, with no checks.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * A field of a target.
 */
public abstract class FieldT implements java.io.Serializable {

    /**
     * Null until set; duplicate or empty names are not rejected.
     */
    private java.lang.String _name;

    public java.lang.String getName()
    {
        return this._name;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

}
