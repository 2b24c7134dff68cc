package alma.entity.xmlbinding.obsattachment;

/**
 * The identity of an ObsAttachment document.
 */
public class ObsAttachmentEntityT extends alma.entities.commonentity.EntityT implements java.io.Serializable {

}
