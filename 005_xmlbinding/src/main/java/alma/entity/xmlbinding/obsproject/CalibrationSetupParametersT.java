package alma.entity.xmlbinding.obsproject;

/**
 * The calibration setup of a science goal.
 */
public class CalibrationSetupParametersT implements java.io.Serializable {

}
