/*
 * Serializable JAXB binding of XML type CalibrationTargetPropertiesT, with no members.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "CalibrationTargetPropertiesT")
public class CalibrationTargetPropertiesT implements Serializable {
}
