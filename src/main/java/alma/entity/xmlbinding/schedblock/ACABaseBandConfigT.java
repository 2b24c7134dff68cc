package alma.entity.xmlbinding.schedblock;

/**
 * The ACA correlator setup of one baseband.
 */
public class ACABaseBandConfigT extends alma.entity.xmlbinding.schedblock.AbstractBaseBandConfigT implements java.io.Serializable {

}
