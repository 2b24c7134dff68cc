package alma.entity.xmlbinding.schedblock;

/**
 * The parameters of a bandpass calibration.
 */
public class BandpassCalParametersT extends alma.entity.xmlbinding.schedblock.CalibratorParametersT implements java.io.Serializable {

}
