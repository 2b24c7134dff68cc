/*
 * JAXB type CrossPatternT; it adds nothing to FieldPatternT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "CrossPatternT")
public class CrossPatternT extends FieldPatternT {
}
