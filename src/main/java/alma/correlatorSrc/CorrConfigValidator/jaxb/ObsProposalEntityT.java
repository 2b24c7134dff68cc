/*
 * Empty serializable JAXB mapping of the XML type ObsProposalEntityT; it binds no properties.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ObsProposalEntityT")
public class ObsProposalEntityT implements Serializable {
}
