/*
 * JAXB type DataRateT in Alma/ValueTypes; it adds nothing to DoubleWithUnitT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DataRateT", namespace = "Alma/ValueTypes")
public class DataRateT extends DoubleWithUnitT {
}
