package alma.entity.xmlbinding.schedblock;

/**
 * The parameters of a polarization calibration.
 */
public class PolarizationCalParametersT extends alma.entity.xmlbinding.schedblock.CalibratorParametersT implements java.io.Serializable {

}
