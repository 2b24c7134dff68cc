/*
 * JAXB mapping of the XML type ObsAttachmentRefT; it adds nothing to its superclass EntityRefT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ObsAttachmentRefT")
public class ObsAttachmentRefT extends EntityRefT {
}
