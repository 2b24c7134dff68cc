// Stand-in for the correlator software (it can't be had): a correlator configuration.
// Durations are in units of 100 ns; the atmospheric phase correction data sets are named.
package alma.Correlator;

public class CorrelatorConfiguration {
    public long dumpDuration;
    public long integrationDuration;
    public long channelAverageDuration;
    public String[] APCDataSets;
    public BaseBandConfig[] baseBands;
}
