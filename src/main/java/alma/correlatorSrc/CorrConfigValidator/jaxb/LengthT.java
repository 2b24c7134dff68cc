/*
 * JAXB type LengthT in Alma/ValueTypes; it adds nothing to DoubleWithUnitT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "LengthT", namespace = "Alma/ValueTypes")
public class LengthT extends DoubleWithUnitT {
}
