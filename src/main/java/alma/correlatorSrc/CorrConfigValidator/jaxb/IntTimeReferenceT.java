/*
 * JAXB type IntTimeReferenceT in Alma/ValueTypes; it adds nothing to DoubleWithUnitT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "IntTimeReferenceT", namespace = "Alma/ValueTypes")
public class IntTimeReferenceT extends DoubleWithUnitT {
}
