/*
 * JAXB mapping of StorageVolumeT in namespace Alma/ValueTypes; it adds nothing to DoubleWithUnitT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "StorageVolumeT", namespace = "Alma/ValueTypes")
public class StorageVolumeT extends DoubleWithUnitT {
}
