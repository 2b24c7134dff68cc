// Stand-in for the correlator software (it can't be had): the fraction of the correlator
// that a mode uses.
package alma.Correlator;

public enum eFraction {
    FRACTION_FULL
}
