/*
 * JAXB type IntTimeSourceT in Alma/ValueTypes; it adds nothing to DoubleWithUnitT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "IntTimeSourceT", namespace = "Alma/ValueTypes")
public class IntTimeSourceT extends DoubleWithUnitT {
}
