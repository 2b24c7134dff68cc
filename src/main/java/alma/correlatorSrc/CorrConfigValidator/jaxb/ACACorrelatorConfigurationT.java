/*
 * Serializable JAXB binding of XML type ACACorrelatorConfigurationT, with no members.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ACACorrelatorConfigurationT")
public class ACACorrelatorConfigurationT implements Serializable {
}
