/*
 * Empty serializable JAXB mapping of the XML type UserSensitivityT; it binds no properties.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "UserSensitivityT")
public class UserSensitivityT implements Serializable {
}
