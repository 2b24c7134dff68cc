/*
 * JAXB type AngleT in Alma/ValueTypes; it adds nothing to DoubleWithUnitT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AngleT", namespace = "Alma/ValueTypes")
public class AngleT extends DoubleWithUnitT {
}
