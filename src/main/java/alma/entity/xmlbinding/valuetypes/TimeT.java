package alma.entity.xmlbinding.valuetypes;

/**
 * A time with its unit.
 */
public class TimeT extends alma.entity.xmlbinding.valuetypes.DoubleWithUnitT implements java.io.Serializable {
}
