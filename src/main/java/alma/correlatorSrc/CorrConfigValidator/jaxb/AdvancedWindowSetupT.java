/*
 * JAXB binding of AdvancedWindowSetupT in namespace Alma/ObsPrep/ObsProject, with no members.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AdvancedWindowSetupT", namespace = "Alma/ObsPrep/ObsProject")
public class AdvancedWindowSetupT implements Serializable {
}
