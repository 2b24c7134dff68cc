package alma.entity.xmlbinding.schedblock;

/**
 * The identity of a SchedBlock document.
 */
public class SchedBlockEntityT extends alma.entities.commonentity.EntityT implements java.io.Serializable {

}
