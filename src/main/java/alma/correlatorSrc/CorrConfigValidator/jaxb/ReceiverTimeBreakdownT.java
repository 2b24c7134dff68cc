/*
 * Empty serializable JAXB mapping of the XML type ReceiverTimeBreakdownT; it binds no properties.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ReceiverTimeBreakdownT")
public class ReceiverTimeBreakdownT implements Serializable {
}
