package alma.entity.xmlbinding.obsproject;

import java.util.ArrayList;

/**
 * 
 * 
 *   The science goal contains specific observing parameters and results. 
 * One project may have multiple science goals.
 */
public class ScienceGoalT extends alma.entity.xmlbinding.obsproject.AbstractScienceGoalT implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private alma.entity.xmlbinding.obsproject.types.ScienceGoalTModeType _mode = alma.entity.xmlbinding.obsproject.types.ScienceGoalTModeType.valueOf("Standard");

    /**
     * The estimated times and the parameter objects stay null until set. Their getters return null
     * rather than a default.
     */
    private alma.entity.xmlbinding.valuetypes.TimeT _estimatedTotalTime;

    /**
     * 0 is both the starting value and a legal priority, so the number alone cannot tell "not
     * given" from "given as 0". _has_userPriority carries that difference.
     */
    private int _userPriority = 0;

    /**
     * keeps track of state for field: _userPriority
     */
    private boolean _has_userPriority;

    /**
     * This is a raw list. The typed add and set methods are its only writers, which keeps the
     * String casts in the getters valid.
     */
    private java.util.ArrayList _requiredReceiverBandsList;

    private alma.entity.xmlbinding.valuetypes.TimeT _estimated12mTime;

    private alma.entity.xmlbinding.valuetypes.TimeT _estimated7mTime;

    private alma.entity.xmlbinding.valuetypes.TimeT _estimatedTPTime;

    private alma.entity.xmlbinding.valuetypes.TimeT _estimatedACATime;

    private alma.entity.xmlbinding.obsproject.CalibrationSetupParametersT _calibrationSetupParameters;

    private alma.entity.xmlbinding.obsproject.PerformanceParametersT _performanceParameters;

    private alma.entity.xmlbinding.obsproject.SpectralSetupParametersT _spectralSetupParameters;

    private java.util.ArrayList _targetParametersList;

    private java.util.ArrayList _technicalJustificationList;


      //----------------/
     //- Constructors -/
    //----------------/

    public ScienceGoalT() {
        super();
        // This repeats the field initializer's Standard default through the setter. setMode can be
        // overridden, so a subclass override runs here before that subclass's own fields are
        // initialized.
        setMode(alma.entity.xmlbinding.obsproject.types.ScienceGoalTModeType.valueOf("Standard"));
        // The three lists are created here and never reassigned, so every collection method can
        // use them without a null check.
        _requiredReceiverBandsList = new ArrayList();
        _targetParametersList = new ArrayList();
        _technicalJustificationList = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * @param vRequiredReceiverBands
     */
    public void addRequiredReceiverBands(java.lang.String vRequiredReceiverBands)
        throws java.lang.IndexOutOfBoundsException
    {
        // The value is not checked. Nulls and duplicates are accepted and kept in insertion order.
        _requiredReceiverBandsList.add(vRequiredReceiverBands);
    } //-- void addRequiredReceiverBands(java.lang.String) 

    /**
     * 
     * @param index
     * @param vRequiredReceiverBands
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addRequiredReceiverBands(int index, java.lang.String vRequiredReceiverBands)
        throws java.lang.IndexOutOfBoundsException
    {
        // ArrayList accepts an index from 0 up to the current count inclusive. Elements from that
        // position onward shift up by one.
        _requiredReceiverBandsList.add(index, vRequiredReceiverBands);
    } //-- void addRequiredReceiverBands(int, java.lang.String) 

    /**
     * 
     * @param vTargetParameters
     */
    public void addTargetParameters(alma.entity.xmlbinding.obsproject.TargetParametersT vTargetParameters)
        throws java.lang.IndexOutOfBoundsException
    {
        // Nulls and duplicates are accepted. Order of insertion is kept.
        _targetParametersList.add(vTargetParameters);
    } //-- void addTargetParameters(alma.entity.xmlbinding.obsproject.TargetParametersT) 

    /**
     * 
     * @param index
     * @param vTargetParameters
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addTargetParameters(int index, alma.entity.xmlbinding.obsproject.TargetParametersT vTargetParameters)
        throws java.lang.IndexOutOfBoundsException
    {
        // Inserting at the current count appends. Later targets shift up by one.
        _targetParametersList.add(index, vTargetParameters);
    } //-- void addTargetParameters(int, alma.entity.xmlbinding.obsproject.TargetParametersT) 

    /**
     * 
     * @param vTechnicalJustification
     */
    public void addTechnicalJustification(alma.entity.xmlbinding.obsproject.TechnicalJustificationT vTechnicalJustification)
        throws java.lang.IndexOutOfBoundsException
    {
        // Nulls and duplicates are accepted. Order of insertion is kept.
        _technicalJustificationList.add(vTechnicalJustification);
    } //-- void addTechnicalJustification(alma.entity.xmlbinding.obsproject.TechnicalJustificationT) 

    /**
     * 
     * @param index
     * @param vTechnicalJustification
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addTechnicalJustification(int index, alma.entity.xmlbinding.obsproject.TechnicalJustificationT vTechnicalJustification)
        throws java.lang.IndexOutOfBoundsException
    {
        // Inserting at the current count appends. Later justifications shift up by one.
        _technicalJustificationList.add(index, vTechnicalJustification);
    } //-- void addTechnicalJustification(int, alma.entity.xmlbinding.obsproject.TechnicalJustificationT) 

    /**
     * Method clearRequiredReceiverBands
     * 
     */
    public void clearRequiredReceiverBands()
    {
        // Only the list is emptied, and the String entries it held are not touched.
        _requiredReceiverBandsList.clear();
    } //-- void clearRequiredReceiverBands() 

    /**
     * Method clearTargetParameters
     * 
     */
    public void clearTargetParameters()
    {
        // The target objects are dropped from this goal but are not otherwise changed.
        _targetParametersList.clear();
    } //-- void clearTargetParameters() 

    /**
     * Method clearTechnicalJustification
     * 
     */
    public void clearTechnicalJustification()
    {
        _technicalJustificationList.clear();
    } //-- void clearTechnicalJustification() 

    /**
     * Method deleteUserPriority
     * 
     */
    public void deleteUserPriority()
    {
        // Only the presence flag is cleared. _userPriority keeps its last value, so
        // getUserPriority still returns that number after deletion, and callers must check
        // hasUserPriority first.
        this._has_userPriority= false;
    } //-- void deleteUserPriority() 

    /**
     * Method enumerateRequiredReceiverBands
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateRequiredReceiverBands()
    {
        // The enumeration walks the live list, not a copy. If elements are added or removed before
        // it finishes, ArrayList's iterator throws ConcurrentModificationException on the next
        // step.
        return new org.exolab.castor.util.IteratorEnumeration(_requiredReceiverBandsList.iterator());
    } //-- java.util.Enumeration enumerateRequiredReceiverBands() 

    /**
     * Method enumerateTargetParameters
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateTargetParameters()
    {
        // The same live-list rule applies: changing the target list during enumeration makes the
        // next step throw ConcurrentModificationException.
        return new org.exolab.castor.util.IteratorEnumeration(_targetParametersList.iterator());
    } //-- java.util.Enumeration enumerateTargetParameters() 

    /**
     * Method enumerateTechnicalJustification
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateTechnicalJustification()
    {
        // The same live-list rule applies: changing the justification list during enumeration
        // makes the next step throw ConcurrentModificationException.
        return new org.exolab.castor.util.IteratorEnumeration(_technicalJustificationList.iterator());
    } //-- java.util.Enumeration enumerateTechnicalJustification() 

    /**
     * Method getCalibrationSetupParameters
     * 
     * @return CalibrationSetupParametersT
     */
    public alma.entity.xmlbinding.obsproject.CalibrationSetupParametersT getCalibrationSetupParameters()
    {
        return this._calibrationSetupParameters;
    } //-- alma.entity.xmlbinding.obsproject.CalibrationSetupParametersT getCalibrationSetupParameters() 

    /**
     * Returns the value of field 'estimated12mTime'.
     * 
     * @return TimeT
     * @return the value of field 'estimated12mTime'.
     */
    public alma.entity.xmlbinding.valuetypes.TimeT getEstimated12mTime()
    {
        return this._estimated12mTime;
    } //-- alma.entity.xmlbinding.valuetypes.TimeT getEstimated12mTime() 

    /**
     * Returns the value of field 'estimated7mTime'.
     * 
     * @return TimeT
     * @return the value of field 'estimated7mTime'.
     */
    public alma.entity.xmlbinding.valuetypes.TimeT getEstimated7mTime()
    {
        return this._estimated7mTime;
    } //-- alma.entity.xmlbinding.valuetypes.TimeT getEstimated7mTime() 

    /**
     * Returns the value of field 'estimatedACATime'.
     * 
     * @return TimeT
     * @return the value of field 'estimatedACATime'.
     */
    public alma.entity.xmlbinding.valuetypes.TimeT getEstimatedACATime()
    {
        return this._estimatedACATime;
    } //-- alma.entity.xmlbinding.valuetypes.TimeT getEstimatedACATime() 

    /**
     * Returns the value of field 'estimatedTPTime'.
     * 
     * @return TimeT
     * @return the value of field 'estimatedTPTime'.
     */
    public alma.entity.xmlbinding.valuetypes.TimeT getEstimatedTPTime()
    {
        return this._estimatedTPTime;
    } //-- alma.entity.xmlbinding.valuetypes.TimeT getEstimatedTPTime() 

    /**
     * Returns the value of field 'estimatedTotalTime'.
     * 
     * @return TimeT
     * @return the value of field 'estimatedTotalTime'.
     */
    public alma.entity.xmlbinding.valuetypes.TimeT getEstimatedTotalTime()
    {
        return this._estimatedTotalTime;
    } //-- alma.entity.xmlbinding.valuetypes.TimeT getEstimatedTotalTime() 

    /**
     * Returns the value of field 'mode'.
     * 
     * @return ScienceGoalTModeType
     * @return the value of field 'mode'.
     */
    public alma.entity.xmlbinding.obsproject.types.ScienceGoalTModeType getMode()
    {
        return this._mode;
    } //-- alma.entity.xmlbinding.obsproject.types.ScienceGoalTModeType getMode() 

    /**
     * Method getPerformanceParameters
     * 
     * @return PerformanceParametersT
     */
    public alma.entity.xmlbinding.obsproject.PerformanceParametersT getPerformanceParameters()
    {
        return this._performanceParameters;
    } //-- alma.entity.xmlbinding.obsproject.PerformanceParametersT getPerformanceParameters() 

    /**
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public java.lang.String getRequiredReceiverBands(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _requiredReceiverBandsList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return (java.lang.String) _requiredReceiverBandsList.get(index);
    } //-- java.lang.String getRequiredReceiverBands(int) 

    /**
     * Method getRequiredReceiverBands
     * 
     * @return String
     */
    public java.lang.String[] getRequiredReceiverBands()
    {
        // Replacing slots in the returned array leaves the list untouched. An empty list gives a
        // zero-length array.
        int size = _requiredReceiverBandsList.size();
        java.lang.String[] mArray = new java.lang.String[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (java.lang.String) _requiredReceiverBandsList.get(index);
        }
        return mArray;
    } //-- java.lang.String[] getRequiredReceiverBands() 

    /**
     * Method getRequiredReceiverBandsCount
     * 
     * @return int
     */
    public int getRequiredReceiverBandsCount()
    {
        return _requiredReceiverBandsList.size();
    } //-- int getRequiredReceiverBandsCount() 

    /**
     * Method getSpectralSetupParameters
     * 
     * @return SpectralSetupParametersT
     */
    public alma.entity.xmlbinding.obsproject.SpectralSetupParametersT getSpectralSetupParameters()
    {
        return this._spectralSetupParameters;
    } //-- alma.entity.xmlbinding.obsproject.SpectralSetupParametersT getSpectralSetupParameters() 

    /**
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public alma.entity.xmlbinding.obsproject.TargetParametersT getTargetParameters(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _targetParametersList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return (alma.entity.xmlbinding.obsproject.TargetParametersT) _targetParametersList.get(index);
    } //-- alma.entity.xmlbinding.obsproject.TargetParametersT getTargetParameters(int) 

    /**
     * Method getTargetParameters
     * 
     * @return TargetParametersT
     */
    public alma.entity.xmlbinding.obsproject.TargetParametersT[] getTargetParameters()
    {
        // The array is new on every call, and an empty list gives a zero-length array, never null.
        // The TargetParametersT objects are shared, so changing one through the array changes it
        // in this goal too.
        int size = _targetParametersList.size();
        alma.entity.xmlbinding.obsproject.TargetParametersT[] mArray = new alma.entity.xmlbinding.obsproject.TargetParametersT[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (alma.entity.xmlbinding.obsproject.TargetParametersT) _targetParametersList.get(index);
        }
        return mArray;
    } //-- alma.entity.xmlbinding.obsproject.TargetParametersT[] getTargetParameters() 

    /**
     * Method getTargetParametersCount
     * 
     * @return int
     */
    public int getTargetParametersCount()
    {
        return _targetParametersList.size();
    } //-- int getTargetParametersCount() 

    /**
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public alma.entity.xmlbinding.obsproject.TechnicalJustificationT getTechnicalJustification(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _technicalJustificationList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return (alma.entity.xmlbinding.obsproject.TechnicalJustificationT) _technicalJustificationList.get(index);
    } //-- alma.entity.xmlbinding.obsproject.TechnicalJustificationT getTechnicalJustification(int) 

    /**
     * Method getTechnicalJustification
     * 
     * @return TechnicalJustificationT
     */
    public alma.entity.xmlbinding.obsproject.TechnicalJustificationT[] getTechnicalJustification()
    {
        // The array is new on every call, and an empty list gives a zero-length array. The
        // elements are shared with the list, not copied.
        int size = _technicalJustificationList.size();
        alma.entity.xmlbinding.obsproject.TechnicalJustificationT[] mArray = new alma.entity.xmlbinding.obsproject.TechnicalJustificationT[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (alma.entity.xmlbinding.obsproject.TechnicalJustificationT) _technicalJustificationList.get(index);
        }
        return mArray;
    } //-- alma.entity.xmlbinding.obsproject.TechnicalJustificationT[] getTechnicalJustification() 

    /**
     * Method getTechnicalJustificationCount
     * 
     * @return int
     */
    public int getTechnicalJustificationCount()
    {
        return _technicalJustificationList.size();
    } //-- int getTechnicalJustificationCount() 

    /**
     * Returns the value of field 'userPriority'.
     * 
     * @return int
     * @return the value of field 'userPriority'.
     */
    public int getUserPriority()
    {
        // When hasUserPriority is false this returns either the initial 0 or the value that was in
        // place before deleteUserPriority.
        return this._userPriority;
    } //-- int getUserPriority() 

    /**
     * Method hasUserPriority
     * 
     * @return boolean
     */
    public boolean hasUserPriority()
    {
        // This is the only way to tell whether getUserPriority holds a real value.
        return this._has_userPriority;
    } //-- boolean hasUserPriority() 

    /**
     * Method isValid
     * 
     * @return boolean
     */
    public boolean isValid()
    {
        try {
            // Only ValidationException is turned into false. Any other exception raised during
            // validation reaches the caller.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        
        // Failures while writing XML surface to the caller as MarshalException or
        // ValidationException.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        
        // This writes the same content as SAX events to the handler instead of text. It fails the
        // same way as the Writer form, and can also throw IOException.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Method removeRequiredReceiverBands
     * 
     * @param vRequiredReceiverBands
     * @return boolean
     */
    public boolean removeRequiredReceiverBands(java.lang.String vRequiredReceiverBands)
    {
        // Only the first element equal to the argument under String.equals is removed. Further
        // duplicates stay, and false means nothing matched.
        return _requiredReceiverBandsList.remove(vRequiredReceiverBands);
    } //-- boolean removeRequiredReceiverBands(java.lang.String) 

    /**
     * Method removeTargetParameters
     * 
     * @param vTargetParameters
     * @return boolean
     */
    public boolean removeTargetParameters(alma.entity.xmlbinding.obsproject.TargetParametersT vTargetParameters)
    {
        // Matching goes through TargetParametersT.equals, and only the first match is removed. The
        // result is false when none matched.
        return _targetParametersList.remove(vTargetParameters);
    } //-- boolean removeTargetParameters(alma.entity.xmlbinding.obsproject.TargetParametersT) 

    /**
     * Method removeTechnicalJustification
     * 
     * @param vTechnicalJustification
     * @return boolean
     */
    public boolean removeTechnicalJustification(alma.entity.xmlbinding.obsproject.TechnicalJustificationT vTechnicalJustification)
    {
        // Matching goes through TechnicalJustificationT.equals, and only the first match is
        // removed. The result is false when none matched.
        return _technicalJustificationList.remove(vTechnicalJustification);
    } //-- boolean removeTechnicalJustification(alma.entity.xmlbinding.obsproject.TechnicalJustificationT) 

    /**
     * Method setCalibrationSetupParameters
     * 
     * @param calibrationSetupParameters
     */
    public void setCalibrationSetupParameters(alma.entity.xmlbinding.obsproject.CalibrationSetupParametersT calibrationSetupParameters)
    {
        this._calibrationSetupParameters = calibrationSetupParameters;
    } //-- void setCalibrationSetupParameters(alma.entity.xmlbinding.obsproject.CalibrationSetupParametersT) 

    /**
     * Sets the value of field 'estimated12mTime'.
     * 
     * @param estimated12mTime the value of field 'estimated12mTime'
     */
    public void setEstimated12mTime(alma.entity.xmlbinding.valuetypes.TimeT estimated12mTime)
    {
        this._estimated12mTime = estimated12mTime;
    } //-- void setEstimated12mTime(alma.entity.xmlbinding.valuetypes.TimeT) 

    /**
     * Sets the value of field 'estimated7mTime'.
     * 
     * @param estimated7mTime the value of field 'estimated7mTime'
     */
    public void setEstimated7mTime(alma.entity.xmlbinding.valuetypes.TimeT estimated7mTime)
    {
        this._estimated7mTime = estimated7mTime;
    } //-- void setEstimated7mTime(alma.entity.xmlbinding.valuetypes.TimeT) 

    /**
     * Sets the value of field 'estimatedACATime'.
     * 
     * @param estimatedACATime the value of field 'estimatedACATime'
     */
    public void setEstimatedACATime(alma.entity.xmlbinding.valuetypes.TimeT estimatedACATime)
    {
        this._estimatedACATime = estimatedACATime;
    } //-- void setEstimatedACATime(alma.entity.xmlbinding.valuetypes.TimeT) 

    /**
     * Sets the value of field 'estimatedTPTime'.
     * 
     * @param estimatedTPTime the value of field 'estimatedTPTime'
     */
    public void setEstimatedTPTime(alma.entity.xmlbinding.valuetypes.TimeT estimatedTPTime)
    {
        this._estimatedTPTime = estimatedTPTime;
    } //-- void setEstimatedTPTime(alma.entity.xmlbinding.valuetypes.TimeT) 

    /**
     * Sets the value of field 'estimatedTotalTime'.
     * 
     * @param estimatedTotalTime the value of field
     * 'estimatedTotalTime'.
     */
    public void setEstimatedTotalTime(alma.entity.xmlbinding.valuetypes.TimeT estimatedTotalTime)
    {
        this._estimatedTotalTime = estimatedTotalTime;
    } //-- void setEstimatedTotalTime(alma.entity.xmlbinding.valuetypes.TimeT) 

    /**
     * Sets the value of field 'mode'.
     * 
     * @param mode the value of field 'mode'.
     */
    public void setMode(alma.entity.xmlbinding.obsproject.types.ScienceGoalTModeType mode)
    {
        this._mode = mode;
    } //-- void setMode(alma.entity.xmlbinding.obsproject.types.ScienceGoalTModeType) 

    /**
     * Method setPerformanceParameters
     * 
     * @param performanceParameters
     */
    public void setPerformanceParameters(alma.entity.xmlbinding.obsproject.PerformanceParametersT performanceParameters)
    {
        this._performanceParameters = performanceParameters;
    } //-- void setPerformanceParameters(alma.entity.xmlbinding.obsproject.PerformanceParametersT) 

    /**
     * 
     * @param index
     * @param vRequiredReceiverBands
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setRequiredReceiverBands(int index, java.lang.String vRequiredReceiverBands)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _requiredReceiverBandsList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // The element is replaced in place, so the count does not change.
        _requiredReceiverBandsList.set(index, vRequiredReceiverBands);
    } //-- void setRequiredReceiverBands(int, java.lang.String) 

    /**
     * Method setRequiredReceiverBands
     * 
     * @param requiredReceiverBandsArray
     */
    public void setRequiredReceiverBands(java.lang.String[] requiredReceiverBandsArray)
    {
        //-- copy array
        _requiredReceiverBandsList.clear();
        // The list has already been cleared, so a null array throws NullPointerException and
        // leaves the list empty. Null entries inside the array are copied as they are.
        for (int i = 0; i < requiredReceiverBandsArray.length; i++) {
            _requiredReceiverBandsList.add(requiredReceiverBandsArray[i]);
        }
    } //-- void setRequiredReceiverBands(java.lang.String[]) 

    /**
     * Method setSpectralSetupParameters
     * 
     * @param spectralSetupParameters
     */
    public void setSpectralSetupParameters(alma.entity.xmlbinding.obsproject.SpectralSetupParametersT spectralSetupParameters)
    {
        this._spectralSetupParameters = spectralSetupParameters;
    } //-- void setSpectralSetupParameters(alma.entity.xmlbinding.obsproject.SpectralSetupParametersT) 

    /**
     * 
     * @param index
     * @param vTargetParameters
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setTargetParameters(int index, alma.entity.xmlbinding.obsproject.TargetParametersT vTargetParameters)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _targetParametersList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // The target is replaced in place, so the count does not change.
        _targetParametersList.set(index, vTargetParameters);
    } //-- void setTargetParameters(int, alma.entity.xmlbinding.obsproject.TargetParametersT) 

    /**
     * Method setTargetParameters
     * 
     * @param targetParametersArray
     */
    public void setTargetParameters(alma.entity.xmlbinding.obsproject.TargetParametersT[] targetParametersArray)
    {
        //-- copy array
        _targetParametersList.clear();
        // The list has already been cleared, so a null array throws NullPointerException and
        // leaves no targets. Null entries are copied without a check.
        for (int i = 0; i < targetParametersArray.length; i++) {
            _targetParametersList.add(targetParametersArray[i]);
        }
    } //-- void setTargetParameters(alma.entity.xmlbinding.obsproject.TargetParametersT[]) 

    /**
     * 
     * @param index
     * @param vTechnicalJustification
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setTechnicalJustification(int index, alma.entity.xmlbinding.obsproject.TechnicalJustificationT vTechnicalJustification)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _technicalJustificationList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // The justification is replaced in place, so the count does not change.
        _technicalJustificationList.set(index, vTechnicalJustification);
    } //-- void setTechnicalJustification(int, alma.entity.xmlbinding.obsproject.TechnicalJustificationT) 

    /**
     * Method setTechnicalJustification
     * 
     * @param technicalJustificationArray
     */
    public void setTechnicalJustification(alma.entity.xmlbinding.obsproject.TechnicalJustificationT[] technicalJustificationArray)
    {
        //-- copy array
        _technicalJustificationList.clear();
        // The list has already been cleared, so a null array throws NullPointerException and
        // leaves the list empty. Null entries are copied without a check.
        for (int i = 0; i < technicalJustificationArray.length; i++) {
            _technicalJustificationList.add(technicalJustificationArray[i]);
        }
    } //-- void setTechnicalJustification(alma.entity.xmlbinding.obsproject.TechnicalJustificationT[]) 

    /**
     * Sets the value of field 'userPriority'.
     * 
     * @param userPriority the value of field 'userPriority'.
     */
    public void setUserPriority(int userPriority)
    {
        this._userPriority = userPriority;
        // Any value, including 0, marks the priority as present. Only deleteUserPriority clears
        // the mark again.
        this._has_userPriority = true;
    } //-- void setUserPriority(int) 

    /**
     * Method unmarshalScienceGoalT
     * 
     * @param reader
     */
    public static alma.entity.xmlbinding.obsproject.ScienceGoalT unmarshalScienceGoalT(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The target class is given explicitly, so the cast matches the type Castor is asked to
        // build from the reader's XML.
        return (alma.entity.xmlbinding.obsproject.ScienceGoalT) org.exolab.castor.xml.Unmarshaller.unmarshal(alma.entity.xmlbinding.obsproject.ScienceGoalT.class, reader);
    } //-- alma.entity.xmlbinding.obsproject.ScienceGoalT unmarshalScienceGoalT(java.io.Reader) 

    /**
     * Method validate
     * 
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // validate() returns nothing. A failed check shows up only as the ValidationException it
        // throws.
        new org.exolab.castor.xml.Validator().validate(this);
    } //-- void validate() 

}
