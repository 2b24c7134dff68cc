/*
 * Serializable JAXB binding of XML type ExecutiveFractionT, with no members.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ExecutiveFractionT")
public class ExecutiveFractionT implements Serializable {
}
