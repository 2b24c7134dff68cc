package alma.entity.xmlbinding.schedblock;

/**
 * The parameters of a focus calibration.
 */
public class FocusCalParametersT extends alma.entity.xmlbinding.schedblock.CalibratorParametersT implements java.io.Serializable {

}
