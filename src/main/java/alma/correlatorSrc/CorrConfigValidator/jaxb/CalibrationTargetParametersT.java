/*
 * Serializable JAXB binding of XML type CalibrationTargetParametersT, with no members.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "CalibrationTargetParametersT")
public class CalibrationTargetParametersT implements Serializable {
}
