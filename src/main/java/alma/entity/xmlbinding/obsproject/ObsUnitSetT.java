/*
 * Forms a tree in which each set has a name, child sets and scheduling-block references, kept in
 * two separate ordered lists. Children are added and removed one at a time and read back as fresh
 * arrays, so walking the tree means calling getObsUnitSet recursively.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * A set of observing units: nested sets or scheduling blocks.
 */
public class ObsUnitSetT implements java.io.Serializable {

    private java.lang.String _name;

    /**
     * Callers must keep this acyclic: a walk that recurses through getObsUnitSet would not end if
     * a set were added beneath itself.
     */
    private java.util.ArrayList<alma.entity.xmlbinding.obsproject.ObsUnitSetT> _obsUnitSetList = new java.util.ArrayList<alma.entity.xmlbinding.obsproject.ObsUnitSetT>();

    private java.util.ArrayList<alma.entity.xmlbinding.schedblock.SchedBlockRefT> _schedBlockRefList = new java.util.ArrayList<alma.entity.xmlbinding.schedblock.SchedBlockRefT>();

    public java.lang.String getName()
    {
        return this._name;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public void addObsUnitSet(alma.entity.xmlbinding.obsproject.ObsUnitSetT vObsUnitSet)
    {
        _obsUnitSetList.add(vObsUnitSet);
    }

    public boolean removeObsUnitSet(alma.entity.xmlbinding.obsproject.ObsUnitSetT vObsUnitSet)
    {
        // Removes only the first element equal to the argument, and returns false when none
        // matches, leaving the list as it was.
        return _obsUnitSetList.remove(vObsUnitSet);
    }

    public alma.entity.xmlbinding.obsproject.ObsUnitSetT[] getObsUnitSet()
    {
        return _obsUnitSetList.toArray(new alma.entity.xmlbinding.obsproject.ObsUnitSetT[_obsUnitSetList.size()]);
    }

    public void addSchedBlockRef(alma.entity.xmlbinding.schedblock.SchedBlockRefT vSchedBlockRef)
    {
        _schedBlockRefList.add(vSchedBlockRef);
    }

    public boolean removeSchedBlockRef(alma.entity.xmlbinding.schedblock.SchedBlockRefT vSchedBlockRef)
    {
        return _schedBlockRefList.remove(vSchedBlockRef);
    }

    public alma.entity.xmlbinding.schedblock.SchedBlockRefT[] getSchedBlockRef()
    {
        return _schedBlockRefList.toArray(new alma.entity.xmlbinding.schedblock.SchedBlockRefT[_schedBlockRefList.size()]);
    }

}
