/*
 * Empty serializable JAXB mapping of the XML type ObsProposal, which is placed in namespace
 * Alma/ObsPrep/ObsProposal.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ObsProposal", namespace = "Alma/ObsPrep/ObsProposal")
public class ObsProposal implements Serializable {
}
