/*
 * Empty serializable JAXB mapping of the XML type SkyCoordinatesT, which is placed in namespace
 * Alma/ValueTypes.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SkyCoordinatesT", namespace = "Alma/ValueTypes")
public class SkyCoordinatesT implements Serializable {
}
