package alma.entity.xmlbinding.schedblock;

/**
 * A reference to a SchedBlock document.
 */
public class SchedBlockRefT extends alma.entities.commonentity.EntityRefT implements java.io.Serializable {

}
