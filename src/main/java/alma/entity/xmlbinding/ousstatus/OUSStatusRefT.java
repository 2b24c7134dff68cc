package alma.entity.xmlbinding.ousstatus;

/**
 * A reference to an OUSStatus document.
 */
public class OUSStatusRefT extends alma.entities.commonentity.EntityRefT implements java.io.Serializable {

}
