package alma.entity.xmlbinding.schedblock;

/**
 * The parameters of a pointing calibration.
 */
public class PointingCalParametersT extends alma.entity.xmlbinding.schedblock.CalibratorParametersT implements java.io.Serializable {

}
