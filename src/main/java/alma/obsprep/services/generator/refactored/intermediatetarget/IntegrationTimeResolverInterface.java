/*
 * Contract for looking up a calibration's integration time from a spectral setup, with one method
 * per pairing of array (TP or 7-m) and correlator mode. Each method signals with a checked
 * exception when the setup has no known time.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.valuetypes.Time;

/**
 * Integration times of a calibration on the 7-m and total power arrays, by correlator mode
 * (FDM or TDM).
 */
public interface IntegrationTimeResolverInterface {

	Time getTPFDMIntegrationTimes(SpectralSetupParameters sspSource) throws IntegrationTimeUndeterminedException;

	Time get7mFDMIntegrationTimes(SpectralSetupParameters sspSource) throws IntegrationTimeUndeterminedException;

	Time getTPTDMIntegrationTimes(SpectralSetupParameters sspSource) throws IntegrationTimeUndeterminedException;

	Time get7mTDMIntegrationTimes(SpectralSetupParameters sspSource) throws IntegrationTimeUndeterminedException;
}
