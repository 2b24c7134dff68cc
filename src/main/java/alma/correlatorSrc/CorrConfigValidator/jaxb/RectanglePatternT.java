/*
 * JAXB mapping of the XML type RectanglePatternT; it adds nothing to its superclass FieldPatternT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "RectanglePatternT")
public class RectanglePatternT extends FieldPatternT {
}
