/*
 * JAXB type AngularVelocityT in Alma/ValueTypes; it adds nothing to DoubleWithUnitT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AngularVelocityT", namespace = "Alma/ValueTypes")
public class AngularVelocityT extends DoubleWithUnitT {
}
