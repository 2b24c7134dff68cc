/*
 * Empty serializable JAXB mapping of the XML type ScienceParametersT; it binds no properties.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ScienceParametersT")
public class ScienceParametersT implements Serializable {
}
