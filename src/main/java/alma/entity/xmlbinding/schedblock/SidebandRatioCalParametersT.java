package alma.entity.xmlbinding.schedblock;

/**
 * The parameters of a sideband ratio calibration.
 */
public class SidebandRatioCalParametersT extends alma.entity.xmlbinding.schedblock.CalibratorParametersT implements java.io.Serializable {

}
