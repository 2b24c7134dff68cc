// Stand-in for the correlator software (it can't be had): the data rates of a
// configuration, in MB/s.
package alma.Correlator;

public class DataRatesBL {
    public float master;
    public DataRatesPerBasebandBL[] basebands;
}
