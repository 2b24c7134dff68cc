/*
 * Empty serializable JAXB mapping of the XML type ReceiverTimeT; it binds no properties.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ReceiverTimeT")
public class ReceiverTimeT implements Serializable {
}
