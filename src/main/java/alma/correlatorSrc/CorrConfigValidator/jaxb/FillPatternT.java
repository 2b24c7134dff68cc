/*
 * JAXB type FillPatternT; it adds nothing to FieldPatternT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FillPatternT")
public class FillPatternT extends FieldPatternT {
}
