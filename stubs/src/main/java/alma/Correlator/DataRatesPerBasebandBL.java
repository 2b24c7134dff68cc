// Stand-in for the correlator software (it can't be had): the data rates of one
// baseband per antenna group, in MB/s.
package alma.Correlator;

public class DataRatesPerBasebandBL {
    public float[] dpi;
    public float[] cluster;
}
