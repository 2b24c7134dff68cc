/*
 * Names a target's field source and spectral setup by part id strings, and collects the ids of its
 * parameter sets and the observing groups it is meant for. The two lists only grow: the add
 * methods append in order and keep duplicates and nulls. The getters hand back new arrays, so
 * editing a returned array leaves the target unchanged.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * A target of a scheduling block: its source, its spectral setup and its parameter sets, by their part ids.
 */
public class TargetT implements java.io.Serializable {

    private java.lang.String _entityPartId;

    /**
     * Only the id is held, not the source object itself.
     */
    private java.lang.String _fieldSourceRef;

    private java.lang.String _spectralSpecRef;

    /**
     * Never null, because it is created with the object and is only ever appended to.
     */
    private java.util.ArrayList<java.lang.String> _observingParametersRefList = new java.util.ArrayList<java.lang.String>();

    private java.util.ArrayList<java.lang.Integer> _intendedObservingGroupList = new java.util.ArrayList<java.lang.Integer>();

    public java.lang.String getEntityPartId()
    {
        return this._entityPartId;
    }

    public void setEntityPartId(java.lang.String entityPartId)
    {
        this._entityPartId = entityPartId;
    }

    public java.lang.String getFieldSourceRef()
    {
        return this._fieldSourceRef;
    }

    public void setFieldSourceRef(java.lang.String fieldSourceRef)
    {
        this._fieldSourceRef = fieldSourceRef;
    }

    public java.lang.String getSpectralSpecRef()
    {
        return this._spectralSpecRef;
    }

    public void setSpectralSpecRef(java.lang.String spectralSpecRef)
    {
        this._spectralSpecRef = spectralSpecRef;
    }

    public void addObservingParametersRef(java.lang.String vObservingParametersRef)
    {
        _observingParametersRefList.add(vObservingParametersRef);
    }

    public java.lang.String[] getObservingParametersRef()
    {
        // The array is sized to the list, so it is filled exactly and has length zero when nothing
        // was added.
        return _observingParametersRefList.toArray(new java.lang.String[_observingParametersRefList.size()]);
    }

    public void addIntendedObservingGroup(java.lang.Integer vIntendedObservingGroup)
    {
        _intendedObservingGroupList.add(vIntendedObservingGroup);
    }

    public java.lang.Integer[] getIntendedObservingGroup()
    {
        // The same copy-out as for the parameter refs; each Integer may be null if a null was
        // added.
        return _intendedObservingGroupList.toArray(new java.lang.Integer[_intendedObservingGroupList.size()]);
    }

}
