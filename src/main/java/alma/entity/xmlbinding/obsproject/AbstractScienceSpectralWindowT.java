/*
 * Abstract base that holds two int positions, a group index and an index within that group, read
 * and written through plain accessors.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * A spectral window of a science goal, by its group and its index in the group.
 */
public abstract class AbstractScienceSpectralWindowT implements java.io.Serializable {

    /**
     * As an int it defaults to 0 when never set, so an unset group cannot be told apart from group
     * 0.
     */
    private int _groupIndex;

    /**
     * Also defaults to 0; negative values are stored as given, since no range check is made.
     */
    private int _index;

    public int getGroupIndex()
    {
        return this._groupIndex;
    }

    public void setGroupIndex(int groupIndex)
    {
        this._groupIndex = groupIndex;
    }

    public int getIndex()
    {
        return this._index;
    }

    public void setIndex(int index)
    {
        this._index = index;
    }

}
