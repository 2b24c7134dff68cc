// Stand-in for the correlator software (it can't be had): a spectral window of a
// baseband. Polarization products are named ("XX", "YY", ...); a channel average region is its
// {first channel, number of channels}.
package alma.Correlator;

public class SpectralWindow {
    public double effectiveBandwidthMHz;
    public int effectiveNumberOfChannels;
    public int correlationBits;
    public boolean correlationNyquistOversampling;
    public String[] polnProductsSeq;
    public boolean useThisSpectralWindow;
    public int[][] channelAverageRegions;
    public int spectralAveragingFactor;
}
