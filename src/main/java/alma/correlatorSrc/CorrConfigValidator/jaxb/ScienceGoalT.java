/*
 * Adds nothing to its parent except the JAXB ScienceGoalT type binding.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ScienceGoalT", namespace = "Alma/ObsPrep/ObsProject")
public class ScienceGoalT extends AbstractScienceGoalT {
}
