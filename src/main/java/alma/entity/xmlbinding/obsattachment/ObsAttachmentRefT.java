package alma.entity.xmlbinding.obsattachment;

/**
 * A reference to an ObsAttachment document.
 */
public class ObsAttachmentRefT extends alma.entities.commonentity.EntityRefT implements java.io.Serializable {

}
