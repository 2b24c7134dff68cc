/*
 * Empty serializable JAXB mapping of the XML type UnitDependenciesT; it binds no properties.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "UnitDependenciesT")
public class UnitDependenciesT implements Serializable {
}
