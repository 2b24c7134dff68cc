/*
 * Serializable JAXB binding of XML type CalibrationRequirementsT, with no members.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "CalibrationRequirementsT")
public class CalibrationRequirementsT implements Serializable {
}
