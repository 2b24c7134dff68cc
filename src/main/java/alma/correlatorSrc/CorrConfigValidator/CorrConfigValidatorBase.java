/*
 * Abstract contract: subclasses compute a data rate per baseband, keyed by baseband name, for a
 * correlator configuration and antenna count.
 */
package alma.correlatorSrc.CorrConfigValidator;

import alma.BasebandNameMod.BasebandName;
import alma.Correlator.CorrelatorConfiguration;

import java.util.Map;

/**
 * Base of the correlator configuration validators: the data rate of each baseband of a
 * configuration.
 */
public abstract class CorrConfigValidatorBase {

    public abstract Map<BasebandName, BaseBandDataRate> calculateTotalDataRateForConfig(
            CorrelatorConfiguration config, int numberOfAntennas);
}
