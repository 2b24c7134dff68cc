/*
 * Serializable JAXB binding of XML type AdvancedSpectralSetupT, with no members.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AdvancedSpectralSetupT")
public class AdvancedSpectralSetupT implements Serializable {
}
