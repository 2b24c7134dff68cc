/*
 * JAXB mapping of the XML type PointingPatternT; it adds nothing to its superclass FieldPatternT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "PointingPatternT")
public class PointingPatternT extends FieldPatternT {
}
