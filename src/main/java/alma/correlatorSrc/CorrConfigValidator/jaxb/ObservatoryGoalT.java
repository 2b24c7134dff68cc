/*
 * JAXB mapping of ObservatoryGoalT in namespace Alma/ObsPrep/ObsProject; it adds nothing to
 * AbstractScienceGoalT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ObservatoryGoalT", namespace = "Alma/ObsPrep/ObsProject")
public class ObservatoryGoalT extends AbstractScienceGoalT {
}
