/*
 * Empty serializable JAXB mapping of the XML type OpticalPointingTargetQueryParametersT; it binds
 * no properties of its own.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "OpticalPointingTargetQueryParametersT")
public class OpticalPointingTargetQueryParametersT implements Serializable {
}
