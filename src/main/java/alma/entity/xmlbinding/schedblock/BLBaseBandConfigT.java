package alma.entity.xmlbinding.schedblock;

/**
 * The baseline correlator setup of one baseband.
 */
public class BLBaseBandConfigT extends alma.entity.xmlbinding.schedblock.AbstractBaseBandConfigT implements java.io.Serializable {

}
