/*
 * Empty serializable JAXB mapping of the XML type UserFrequencyT, which is placed in namespace
 * Alma/ValueTypes.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "UserFrequencyT", namespace = "Alma/ValueTypes")
public class UserFrequencyT implements Serializable {
}
