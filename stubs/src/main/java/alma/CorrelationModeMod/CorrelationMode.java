// Stand-in for the correlator software (it can't be had): the data products of a baseband.
package alma.CorrelationModeMod;

public enum CorrelationMode {
    CROSS_AND_AUTO, AUTO_ONLY;

    public int value() {
        return ordinal();
    }
}
