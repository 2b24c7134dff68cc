// Stand-in for the correlator software (it can't be had): the configuration of one
// baseband.
package alma.Correlator;

import alma.BasebandNameMod.BasebandName;
import alma.CorrelationModeMod.CorrelationMode;

public class BaseBandConfig {
    public BasebandName basebandName;
    public CorrelationMode dataProducts;
    public SpectralWindow[] spectralWindows;
}
