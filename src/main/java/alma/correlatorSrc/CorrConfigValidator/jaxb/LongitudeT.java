/*
 * JAXB type LongitudeT in Alma/ValueTypes; it adds nothing to DoubleWithUnitT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "LongitudeT", namespace = "Alma/ValueTypes")
public class LongitudeT extends DoubleWithUnitT {
}
