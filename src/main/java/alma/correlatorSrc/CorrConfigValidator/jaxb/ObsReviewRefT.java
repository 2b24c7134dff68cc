/*
 * JAXB mapping of the XML type ObsReviewRefT; it adds nothing to its superclass EntityRefT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ObsReviewRefT")
public class ObsReviewRefT extends EntityRefT {
}
