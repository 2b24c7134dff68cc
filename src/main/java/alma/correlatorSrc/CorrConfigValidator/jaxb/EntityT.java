/*
 * Serializable JAXB binding of XML type EntityT, with no members.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "EntityT")
public class EntityT implements Serializable {
}
