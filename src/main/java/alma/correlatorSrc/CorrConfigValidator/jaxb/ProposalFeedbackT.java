/*
 * Empty serializable JAXB mapping of the XML type ProposalFeedbackT; it binds no properties.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProposalFeedbackT")
public class ProposalFeedbackT implements Serializable {
}
