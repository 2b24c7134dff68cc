/*
 * Serializable JAXB binding of XML type DataProcessingParametersT, with no members.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DataProcessingParametersT")
public class DataProcessingParametersT implements Serializable {
}
