/*
 * Serializable JAXB binding of XML type HolographyParametersT, with no members.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "HolographyParametersT")
public class HolographyParametersT implements Serializable {
}
