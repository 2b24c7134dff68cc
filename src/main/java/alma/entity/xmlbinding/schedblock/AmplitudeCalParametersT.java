package alma.entity.xmlbinding.schedblock;

/**
 * The parameters of a amplitude calibration.
 */
public class AmplitudeCalParametersT extends alma.entity.xmlbinding.schedblock.CalibratorParametersT implements java.io.Serializable {

}
