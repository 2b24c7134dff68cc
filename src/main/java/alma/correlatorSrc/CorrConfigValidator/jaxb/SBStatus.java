/*
 * Empty serializable JAXB mapping of the XML type SBStatus, which is placed in namespace
 * Alma/Scheduling/SBStatus.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SBStatus", namespace = "Alma/Scheduling/SBStatus")
public class SBStatus implements Serializable {
}
