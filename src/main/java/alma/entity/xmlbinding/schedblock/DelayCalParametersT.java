package alma.entity.xmlbinding.schedblock;

/**
 * The parameters of a delay calibration.
 */
public class DelayCalParametersT extends alma.entity.xmlbinding.schedblock.CalibratorParametersT implements java.io.Serializable {

}
