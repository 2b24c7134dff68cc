package alma.entity.xmlbinding.ousstatus;

/**
 * The state choice of an OUSStatus.
 */
public class OUSStatusChoice implements java.io.Serializable {

}
