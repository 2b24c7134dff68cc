package alma.entity.xmlbinding.schedblock;

/**
 * The parameters of a phase calibration.
 */
public class PhaseCalParametersT extends alma.entity.xmlbinding.schedblock.CalibratorParametersT implements java.io.Serializable {

}
