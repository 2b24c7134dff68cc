// Stand-in for the correlator software (it can't be had): the table of correlator modes. A mode
// is a bandwidth, a number of channels, the correlation bits, Nyquist oversampling or not, the
// number of polarization products and a fraction; its number is its place in the table.
// Time-division modes cover 1875 MHz in 256 channels, frequency-division modes 1875 MHz down to
// 1875/64 MHz in 7680 channels; the polarization products share them, and 4-bit correlation and
// oversampling each halve them.
package alma.Correlator.CorrConfigModeClass;

import java.util.ArrayList;
import java.util.List;

import alma.CorrConfigModeErr.wrappers.AcsJInvalidKeyEx;
import alma.CorrConfigModeErr.wrappers.AcsJInvalidModeEx;
import alma.Correlator.eFilterMode;
import alma.Correlator.eFraction;

public class CorrConfigModeClass {

    public static class Mode {
        public final eFilterMode filterMode;
        private final float bandwidthMHz;
        private final int channels;
        private final int bits;
        private final boolean oversampling;
        private final int polnProducts;

        private Mode(eFilterMode filterMode, float bandwidthMHz, int channels, int bits, boolean oversampling,
                int polnProducts) {
            this.filterMode = filterMode;
            this.bandwidthMHz = bandwidthMHz;
            this.channels = channels;
            this.bits = bits;
            this.oversampling = oversampling;
            this.polnProducts = polnProducts;
        }
    }

    private final List<Mode> modes = new ArrayList<Mode>();

    public CorrConfigModeClass() {
        for (int polnProducts : new int[] { 1, 2, 4 }) {
            for (int bits : new int[] { 2, 4 }) {
                for (boolean oversampling : new boolean[] { false, true }) {
                    int share = polnProducts * (bits == 4 ? 2 : 1) * (oversampling ? 2 : 1);
                    modes.add(new Mode(eFilterMode.FILTER_TDM, 1875f, 256 / share, bits, oversampling, polnProducts));
                    for (int halvings = 0; halvings <= 6; halvings++) {
                        modes.add(new Mode(eFilterMode.FILTER_FDM, 1875f / (1 << halvings), 7680 / share, bits,
                                oversampling, polnProducts));
                    }
                }
            }
        }
    }

    /** The number of the full-fraction mode of this resolution; the table holds full fractions only. */
    public int findModeFromResolution(float bandwidthMHz, int channels, int bits, boolean oversampling,
            String[] polnProducts, eFraction fraction) throws AcsJInvalidModeEx {
        for (int i = 0; i < modes.size(); i++) {
            Mode m = modes.get(i);
            if (Math.abs(m.bandwidthMHz - bandwidthMHz) < 1e-3f * m.bandwidthMHz && m.channels == channels
                    && m.bits == bits && m.oversampling == oversampling && m.polnProducts == polnProducts.length) {
                return i;
            }
        }
        throw new AcsJInvalidModeEx("No correlator mode of " + bandwidthMHz + " MHz in " + channels + " channels, "
                + bits + " bits, " + polnProducts.length + " polarization products"
                + (oversampling ? ", oversampled" : ""));
    }

    public Mode getMode(int modeNumber) throws AcsJInvalidKeyEx {
        if (modeNumber < 0 || modeNumber >= modes.size()) {
            throw new AcsJInvalidKeyEx("No correlator mode number " + modeNumber);
        }
        return modes.get(modeNumber);
    }
}
