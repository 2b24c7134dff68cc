package alma.entity.xmlbinding.valuetypes;

/**
 * A frequency with its unit.
 */
public class FrequencyT extends alma.entity.xmlbinding.valuetypes.DoubleWithUnitT implements java.io.Serializable {

}
