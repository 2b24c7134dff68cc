/*
 * Empty serializable class that JAXB binds to the OUSStatus XML type.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "OUSStatus", namespace = "Alma/Scheduling/OUSStatus")
public class OUSStatus implements Serializable {
}
