/*
 * Collects what a science goal asks of the observation: resolution, sensitivity, largest scale and
 * dynamic range, a representative frequency, array-use flags, a requested time and timing
 * constraints. Scalar settings are plain fields that are set and read directly. The three
 * constraint collections only grow through their add methods and are read back as copied arrays.
 * Nothing here links the time-constraint flag, its type and the lists, so callers must keep them
 * in agreement.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * The performance wanted of a science goal.
 */
public class PerformanceParametersT implements java.io.Serializable {

    /**
     * Quantities with units stay as DoubleWithUnitT objects; this class does no unit conversion or
     * range check, and each starts null.
     */
    private alma.entity.xmlbinding.valuetypes.DoubleWithUnitT _desiredAngularResolution;

    private alma.entity.xmlbinding.valuetypes.DoubleWithUnitT _desiredSensitivity;

    private alma.entity.xmlbinding.valuetypes.DoubleWithUnitT _desiredLargestScale;

    /**
     * Primitive, so it reads 0.0 until set and cannot express "not given" the way the object
     * fields can with null.
     */
    private double _desiredDynamicRange;

    /**
     * Like the other boolean flags here, false on a new instance until its setter runs.
     */
    private boolean _isPointSource;

    private alma.entity.xmlbinding.valuetypes.FrequencyT _representativeFrequency;

    /**
     * Free string, stored as given; its allowed values are not checked here.
     */
    private java.lang.String _desiredSensitivityFrequencyMeasure;

    private alma.entity.xmlbinding.valuetypes.FrequencyT _desiredSensitivityReferenceFrequencyWidth;

    private boolean _useACA;

    private boolean _useTP;

    private boolean _needsMoreTime;

    private alma.entity.xmlbinding.valuetypes.TimeT _desiredTime;

    /**
     * Only a flag: setting it true adds no constraint entries and leaves the type null until
     * setTimingConstraintsType is called.
     */
    private boolean _isTimeConstrained;

    /**
     * One of the two enum constants, or null when never set.
     */
    private alma.entity.xmlbinding.obsproject.types.PerformanceParametersTTimingConstraintsTypeType _timingConstraintsType;

    /**
     * The three lists start empty, never null, keep the order of adding, and accept duplicates and
     * null entries.
     */
    private java.util.ArrayList<alma.entity.xmlbinding.obsproject.TemporalParametersT> _temporalParametersList = new java.util.ArrayList<alma.entity.xmlbinding.obsproject.TemporalParametersT>();

    /**
     * Visits refer to one another by integer ids held in VisitConstraintT; this list does not
     * check those ids for uniqueness or for valid links.
     */
    private java.util.ArrayList<alma.entity.xmlbinding.obsproject.VisitConstraintT> _visitConstraintList = new java.util.ArrayList<alma.entity.xmlbinding.obsproject.VisitConstraintT>();

    private java.util.ArrayList<alma.entity.xmlbinding.obsproject.MonitoringConstraintT> _monitoringConstraintList = new java.util.ArrayList<alma.entity.xmlbinding.obsproject.MonitoringConstraintT>();

    public alma.entity.xmlbinding.valuetypes.FrequencyT getRepresentativeFrequency()
    {
        return this._representativeFrequency;
    }

    public void setRepresentativeFrequency(alma.entity.xmlbinding.valuetypes.FrequencyT representativeFrequency)
    {
        this._representativeFrequency = representativeFrequency;
    }

    public alma.entity.xmlbinding.valuetypes.DoubleWithUnitT getDesiredAngularResolution()
    {
        return this._desiredAngularResolution;
    }

    public void setDesiredAngularResolution(alma.entity.xmlbinding.valuetypes.DoubleWithUnitT desiredAngularResolution)
    {
        this._desiredAngularResolution = desiredAngularResolution;
    }

    public alma.entity.xmlbinding.valuetypes.DoubleWithUnitT getDesiredSensitivity()
    {
        return this._desiredSensitivity;
    }

    public void setDesiredSensitivity(alma.entity.xmlbinding.valuetypes.DoubleWithUnitT desiredSensitivity)
    {
        this._desiredSensitivity = desiredSensitivity;
    }

    public alma.entity.xmlbinding.valuetypes.DoubleWithUnitT getDesiredLargestScale()
    {
        return this._desiredLargestScale;
    }

    public void setDesiredLargestScale(alma.entity.xmlbinding.valuetypes.DoubleWithUnitT desiredLargestScale)
    {
        this._desiredLargestScale = desiredLargestScale;
    }

    public double getDesiredDynamicRange()
    {
        return this._desiredDynamicRange;
    }

    public void setDesiredDynamicRange(double desiredDynamicRange)
    {
        this._desiredDynamicRange = desiredDynamicRange;
    }

    public boolean getIsPointSource()
    {
        return this._isPointSource;
    }

    public void setIsPointSource(boolean isPointSource)
    {
        this._isPointSource = isPointSource;
    }

    public java.lang.String getDesiredSensitivityFrequencyMeasure()
    {
        return this._desiredSensitivityFrequencyMeasure;
    }

    public void setDesiredSensitivityFrequencyMeasure(java.lang.String desiredSensitivityFrequencyMeasure)
    {
        this._desiredSensitivityFrequencyMeasure = desiredSensitivityFrequencyMeasure;
    }

    public alma.entity.xmlbinding.valuetypes.FrequencyT getDesiredSensitivityReferenceFrequencyWidth()
    {
        return this._desiredSensitivityReferenceFrequencyWidth;
    }

    public void setDesiredSensitivityReferenceFrequencyWidth(alma.entity.xmlbinding.valuetypes.FrequencyT desiredSensitivityReferenceFrequencyWidth)
    {
        this._desiredSensitivityReferenceFrequencyWidth = desiredSensitivityReferenceFrequencyWidth;
    }

    public boolean getUseACA()
    {
        return this._useACA;
    }

    public void setUseACA(boolean useACA)
    {
        this._useACA = useACA;
    }

    public boolean getUseTP()
    {
        return this._useTP;
    }

    public void setUseTP(boolean useTP)
    {
        this._useTP = useTP;
    }

    public boolean getNeedsMoreTime()
    {
        return this._needsMoreTime;
    }

    public void setNeedsMoreTime(boolean needsMoreTime)
    {
        this._needsMoreTime = needsMoreTime;
    }

    public alma.entity.xmlbinding.valuetypes.TimeT getDesiredTime()
    {
        return this._desiredTime;
    }

    public void setDesiredTime(alma.entity.xmlbinding.valuetypes.TimeT desiredTime)
    {
        this._desiredTime = desiredTime;
    }

    public boolean getIsTimeConstrained()
    {
        return this._isTimeConstrained;
    }

    public void setIsTimeConstrained(boolean isTimeConstrained)
    {
        this._isTimeConstrained = isTimeConstrained;
    }

    public alma.entity.xmlbinding.obsproject.types.PerformanceParametersTTimingConstraintsTypeType getTimingConstraintsType()
    {
        return this._timingConstraintsType;
    }

    public void setTimingConstraintsType(alma.entity.xmlbinding.obsproject.types.PerformanceParametersTTimingConstraintsTypeType timingConstraintsType)
    {
        this._timingConstraintsType = timingConstraintsType;
    }

    /**
     * Appends to the end, so getTemporalParameters returns intervals in the order they were added,
     * not sorted by time.
     */
    public void addTemporalParameters(alma.entity.xmlbinding.obsproject.TemporalParametersT vTemporalParameters)
    {
        _temporalParametersList.add(vTemporalParameters);
    }

    public alma.entity.xmlbinding.obsproject.TemporalParametersT[] getTemporalParameters()
    {
        // Copies into a new array of exactly the list's size: with two intervals added it returns
        // length 2, and with none a length-0 array, never null. Changing the array does not change
        // the list, but its elements are the same objects.
        return _temporalParametersList.toArray(new alma.entity.xmlbinding.obsproject.TemporalParametersT[_temporalParametersList.size()]);
    }

    public void addVisitConstraint(alma.entity.xmlbinding.obsproject.VisitConstraintT vVisitConstraint)
    {
        _visitConstraintList.add(vVisitConstraint);
    }

    public alma.entity.xmlbinding.obsproject.VisitConstraintT[] getVisitConstraint()
    {
        // Same copy rule as getTemporalParameters.
        return _visitConstraintList.toArray(new alma.entity.xmlbinding.obsproject.VisitConstraintT[_visitConstraintList.size()]);
    }

    public void addMonitoringConstraint(alma.entity.xmlbinding.obsproject.MonitoringConstraintT vMonitoringConstraint)
    {
        // Appends without looking at the visit constraints, so a caller may fill both lists even
        // though the type field holds only one kind.
        _monitoringConstraintList.add(vMonitoringConstraint);
    }

    public alma.entity.xmlbinding.obsproject.MonitoringConstraintT[] getMonitoringConstraint()
    {
        return _monitoringConstraintList.toArray(new alma.entity.xmlbinding.obsproject.MonitoringConstraintT[_monitoringConstraintList.size()]);
    }

}
