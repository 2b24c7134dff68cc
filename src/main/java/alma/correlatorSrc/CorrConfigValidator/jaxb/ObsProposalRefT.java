/*
 * JAXB mapping of the XML type ObsProposalRefT; it adds nothing to its superclass EntityRefT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ObsProposalRefT")
public class ObsProposalRefT extends EntityRefT {
}
