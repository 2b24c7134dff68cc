/*
 * Root of a scheduling block that Castor reads from XML: unmarshalSchedBlock parses a Reader into
 * a SchedBlock. It holds the schema version, entity, name and scheduling constraints as single
 * fields, and field sources, spectral specs, observing parameters, targets and observing groups as
 * ordered lists. Each list grows only through its add method and is read back as a fresh array
 * copy, and only observing groups can be cleared. Ordered targets and scheduling constraints hold
 * string target references, which this class stores but never resolves.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * Castor-bound root document of a scheduling block.
 */
public class SchedBlock implements java.io.Serializable {

    /**
     * A new object starts with "13", and the setter replaces it with any string without a check.
     */
    private java.lang.String _schemaVersion = "13";

    /**
     * Null until set, since this class never builds an entity of its own.
     */
    private alma.entity.xmlbinding.schedblock.SchedBlockEntityT _schedBlockEntity;

    private java.lang.String _name;

    private alma.entity.xmlbinding.schedblock.SchedulingConstraintsT _schedulingConstraints;

    /**
     * Field sources keep the order they were added in, and duplicates and nulls are both accepted.
     */
    private java.util.ArrayList<alma.entity.xmlbinding.schedblock.FieldSourceT> _fieldSourceList = new java.util.ArrayList<alma.entity.xmlbinding.schedblock.FieldSourceT>();

    private java.util.ArrayList<alma.entity.xmlbinding.schedblock.SpectralSpecT> _spectralSpecList = new java.util.ArrayList<alma.entity.xmlbinding.schedblock.SpectralSpecT>();

    /**
     * Typed on the abstract base, so science and every kind of calibration parameter share one
     * list in add order.
     */
    private java.util.ArrayList<alma.entity.xmlbinding.schedblock.ObservingParametersT> _observingParametersList = new java.util.ArrayList<alma.entity.xmlbinding.schedblock.ObservingParametersT>();

    private java.util.ArrayList<alma.entity.xmlbinding.schedblock.TargetT> _targetList = new java.util.ArrayList<alma.entity.xmlbinding.schedblock.TargetT>();

    /**
     * The only list with a clear method, so the groups can be rebuilt by clearing them and then
     * adding again.
     */
    private java.util.ArrayList<alma.entity.xmlbinding.schedblock.ObservingGroupT> _observingGroupList = new java.util.ArrayList<alma.entity.xmlbinding.schedblock.ObservingGroupT>();

    public java.lang.String getSchemaVersion()
    {
        return this._schemaVersion;
    }

    public void setSchemaVersion(java.lang.String schemaVersion)
    {
        this._schemaVersion = schemaVersion;
    }

    public alma.entity.xmlbinding.schedblock.SchedBlockEntityT getSchedBlockEntity()
    {
        return this._schedBlockEntity;
    }

    public void setSchedBlockEntity(alma.entity.xmlbinding.schedblock.SchedBlockEntityT schedBlockEntity)
    {
        this._schedBlockEntity = schedBlockEntity;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public alma.entity.xmlbinding.schedblock.SchedulingConstraintsT getSchedulingConstraints()
    {
        return this._schedulingConstraints;
    }

    public void setSchedulingConstraints(alma.entity.xmlbinding.schedblock.SchedulingConstraintsT schedulingConstraints)
    {
        this._schedulingConstraints = schedulingConstraints;
    }

    public void addFieldSource(alma.entity.xmlbinding.schedblock.FieldSourceT vFieldSource)
    {
        _fieldSourceList.add(vFieldSource);
    }

    public alma.entity.xmlbinding.schedblock.FieldSourceT[] getFieldSource()
    {
        // Like every list getter here, it returns a new array in add order; changing the array
        // leaves the stored list alone, but its elements are the stored objects.
        return _fieldSourceList.toArray(new alma.entity.xmlbinding.schedblock.FieldSourceT[_fieldSourceList.size()]);
    }

    public void addSpectralSpec(alma.entity.xmlbinding.schedblock.SpectralSpecT vSpectralSpec)
    {
        _spectralSpecList.add(vSpectralSpec);
    }

    public alma.entity.xmlbinding.schedblock.SpectralSpecT[] getSpectralSpec()
    {
        return _spectralSpecList.toArray(new alma.entity.xmlbinding.schedblock.SpectralSpecT[_spectralSpecList.size()]);
    }

    public void addObservingParameters(alma.entity.xmlbinding.schedblock.ObservingParametersT vObservingParameters)
    {
        _observingParametersList.add(vObservingParameters);
    }

    public alma.entity.xmlbinding.schedblock.ObservingParametersT[] getObservingParameters()
    {
        return _observingParametersList.toArray(new alma.entity.xmlbinding.schedblock.ObservingParametersT[_observingParametersList.size()]);
    }

    public void addTarget(alma.entity.xmlbinding.schedblock.TargetT vTarget)
    {
        _targetList.add(vTarget);
    }

    public alma.entity.xmlbinding.schedblock.TargetT[] getTarget()
    {
        return _targetList.toArray(new alma.entity.xmlbinding.schedblock.TargetT[_targetList.size()]);
    }

    public void addObservingGroup(alma.entity.xmlbinding.schedblock.ObservingGroupT vObservingGroup)
    {
        _observingGroupList.add(vObservingGroup);
    }

    public alma.entity.xmlbinding.schedblock.ObservingGroupT[] getObservingGroup()
    {
        return _observingGroupList.toArray(new alma.entity.xmlbinding.schedblock.ObservingGroupT[_observingGroupList.size()]);
    }

    public void clearObservingGroup()
    {
        _observingGroupList.clear();
    }

    /**
     * Castor builds the object from the reader and the result is cast to SchedBlock; malformed
     * input comes out as a MarshalException and content that fails validation as a
     * ValidationException.
     */
    public static alma.entity.xmlbinding.schedblock.SchedBlock unmarshalSchedBlock(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (alma.entity.xmlbinding.schedblock.SchedBlock) org.exolab.castor.xml.Unmarshaller.unmarshal(alma.entity.xmlbinding.schedblock.SchedBlock.class, reader);
    }

}
