/*
 * JAXB mapping of SpectralScanT in namespace Alma/ObsPrep/ObsProject; it adds nothing to
 * AbstractScienceSpectralWindowT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SpectralScanT", namespace = "Alma/ObsPrep/ObsProject")
public class SpectralScanT extends AbstractScienceSpectralWindowT {
}
