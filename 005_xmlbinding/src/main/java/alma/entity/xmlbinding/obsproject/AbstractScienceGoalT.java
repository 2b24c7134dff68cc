package alma.entity.xmlbinding.obsproject;

/**
 * The common part of science goals.
 */
public abstract class AbstractScienceGoalT implements java.io.Serializable {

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
