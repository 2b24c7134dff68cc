/*
 * Mutable record of a calibrator: its source name, its sky coordinates and a calibration intent
 * string. Each accessor stores or returns its field directly, with no checks and no derived
 * values.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * A calibrator that the user chose, with its intended use.
 */
public class CalibrationTargetParametersT implements java.io.Serializable {

    /**
     * Null until set; any string is accepted.
     */
    private java.lang.String _sourceName;

    /**
     * Stores the caller's SkyCoordinatesT reference itself, so later changes to that object show
     * through this record.
     */
    private alma.entity.xmlbinding.valuetypes.SkyCoordinatesT _sourceCoordinates;

    /**
     * A free string; no set of allowed intents is enforced here.
     */
    private java.lang.String _calibrationIntent;

    public java.lang.String getSourceName()
    {
        return this._sourceName;
    }

    public void setSourceName(java.lang.String sourceName)
    {
        this._sourceName = sourceName;
    }

    /**
     * Returns the stored reference, or null if setSourceCoordinates was never called.
     */
    public alma.entity.xmlbinding.valuetypes.SkyCoordinatesT getSourceCoordinates()
    {
        return this._sourceCoordinates;
    }

    public void setSourceCoordinates(alma.entity.xmlbinding.valuetypes.SkyCoordinatesT sourceCoordinates)
    {
        this._sourceCoordinates = sourceCoordinates;
    }

    public java.lang.String getCalibrationIntent()
    {
        return this._calibrationIntent;
    }

    public void setCalibrationIntent(java.lang.String calibrationIntent)
    {
        this._calibrationIntent = calibrationIntent;
    }

}
