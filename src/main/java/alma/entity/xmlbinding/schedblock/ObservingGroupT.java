/*
 * Holds an index, a name and a list of ordered targets; targets are appended through
 * addOrderedTarget and read back as a fresh array.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * A group of targets observed in turn.
 */
public class ObservingGroupT implements java.io.Serializable {

    /**
     * Defaults to 0; the index is stored as given and is not checked for uniqueness among groups.
     */
    private int _index;

    private java.lang.String _name;

    private java.util.ArrayList<alma.entity.xmlbinding.schedblock.OrderedTargetT> _orderedTargetList = new java.util.ArrayList<alma.entity.xmlbinding.schedblock.OrderedTargetT>();

    public int getIndex()
    {
        return this._index;
    }

    public void setIndex(int index)
    {
        this._index = index;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public void addOrderedTarget(alma.entity.xmlbinding.schedblock.OrderedTargetT vOrderedTarget)
    {
        _orderedTargetList.add(vOrderedTarget);
    }

    public alma.entity.xmlbinding.schedblock.OrderedTargetT[] getOrderedTarget()
    {
        // Returns targets in the order they were added, not sorted by their own index fields, so a
        // caller who wants index order must sort the copy.
        return _orderedTargetList.toArray(new alma.entity.xmlbinding.schedblock.OrderedTargetT[_orderedTargetList.size()]);
    }

}
