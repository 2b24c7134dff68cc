package alma.entity.xmlbinding.ousstatus;

/**
 * An observing session.
 */
public class SessionT implements java.io.Serializable {

}
