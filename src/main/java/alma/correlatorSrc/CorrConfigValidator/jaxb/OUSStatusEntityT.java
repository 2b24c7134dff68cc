/*
 * Empty serializable JAXB mapping of the XML type OUSStatusEntityT; it binds no properties.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "OUSStatusEntityT")
public class OUSStatusEntityT implements Serializable {
}
