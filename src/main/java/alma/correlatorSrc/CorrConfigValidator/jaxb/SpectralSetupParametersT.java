/*
 * Empty serializable JAXB mapping of the XML type SpectralSetupParametersT; it binds no
 * properties.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SpectralSetupParametersT")
public class SpectralSetupParametersT implements Serializable {
}
