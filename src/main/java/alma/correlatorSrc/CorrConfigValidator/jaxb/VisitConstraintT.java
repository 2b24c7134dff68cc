/*
 * Empty serializable JAXB mapping of the XML type VisitConstraintT; it binds no properties.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "VisitConstraintT")
public class VisitConstraintT implements Serializable {
}
