/*
 * Pairs a flag that marks calibration as system-defined with an ordered list of
 * CalibrationTargetParametersT entries. Entries can only be appended and read back as an array, so
 * the list never shrinks.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * The calibration setup of a science goal.
 */
public class CalibrationSetupParametersT implements java.io.Serializable {

    /**
     * Starts true on every new instance, so calibration counts as system-defined until
     * setSystemDefinedCalibration(false) is called.
     */
    private boolean _systemDefinedCalibration = true;

    /**
     * Keeps insertion order; duplicate and null entries are kept as given.
     */
    private java.util.ArrayList<alma.entity.xmlbinding.obsproject.CalibrationTargetParametersT> _calibrationTargetParametersList = new java.util.ArrayList<alma.entity.xmlbinding.obsproject.CalibrationTargetParametersT>();

    public boolean isSystemDefinedCalibration()
    {
        return this._systemDefinedCalibration;
    }

    public void setSystemDefinedCalibration(boolean systemDefinedCalibration)
    {
        this._systemDefinedCalibration = systemDefinedCalibration;
    }

    public void addCalibrationTargetParameters(alma.entity.xmlbinding.obsproject.CalibrationTargetParametersT vCalibrationTargetParameters)
    {
        _calibrationTargetParametersList.add(vCalibrationTargetParameters);
    }

    /**
     * Returns a fresh array sized to the list, so edits to it do not reach the list; with no
     * entries it returns an empty array.
     */
    public alma.entity.xmlbinding.obsproject.CalibrationTargetParametersT[] getCalibrationTargetParameters()
    {
        return _calibrationTargetParametersList.toArray(new alma.entity.xmlbinding.obsproject.CalibrationTargetParametersT[_calibrationTargetParametersList.size()]);
    }

}
