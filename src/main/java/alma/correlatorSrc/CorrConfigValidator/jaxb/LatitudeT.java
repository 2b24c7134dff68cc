/*
 * JAXB type LatitudeT in Alma/ValueTypes; it adds nothing to DoubleWithUnitT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "LatitudeT", namespace = "Alma/ValueTypes")
public class LatitudeT extends DoubleWithUnitT {
}
