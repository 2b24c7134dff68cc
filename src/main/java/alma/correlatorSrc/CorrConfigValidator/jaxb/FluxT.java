/*
 * JAXB type FluxT in Alma/ValueTypes; it adds nothing to DoubleWithUnitT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FluxT", namespace = "Alma/ValueTypes")
public class FluxT extends DoubleWithUnitT {
}
