/*
 * Places one target reference at an index within an observing group.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * A target of an observing group at its place in the group.
 */
public class OrderedTargetT implements java.io.Serializable {

    private int _index;

    /**
     * A plain string; nothing here resolves it to a target or checks that one exists.
     */
    private java.lang.String _targetRef;

    public int getIndex()
    {
        return this._index;
    }

    public void setIndex(int index)
    {
        this._index = index;
    }

    public java.lang.String getTargetRef()
    {
        return this._targetRef;
    }

    public void setTargetRef(java.lang.String targetRef)
    {
        this._targetRef = targetRef;
    }

}
