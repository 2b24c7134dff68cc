/*
 * JAXB mapping of OpticalPointingScienceGoalT in namespace Alma/ObsPrep/ObsProject; it adds
 * nothing to AbstractScienceGoalT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "OpticalPointingScienceGoalT", namespace = "Alma/ObsPrep/ObsProject")
public class OpticalPointingScienceGoalT extends AbstractScienceGoalT {
}
