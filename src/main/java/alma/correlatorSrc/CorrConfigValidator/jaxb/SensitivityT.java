/*
 * JAXB mapping of SensitivityT in namespace Alma/ValueTypes; it adds nothing to DoubleWithUnitT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SensitivityT", namespace = "Alma/ValueTypes")
public class SensitivityT extends DoubleWithUnitT {
}
