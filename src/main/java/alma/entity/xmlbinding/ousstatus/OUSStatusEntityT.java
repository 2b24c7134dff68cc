package alma.entity.xmlbinding.ousstatus;

/**
 * The identity of an OUSStatus document.
 */
public class OUSStatusEntityT extends alma.entities.commonentity.EntityT implements java.io.Serializable {

}
