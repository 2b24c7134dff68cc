// Stand-in for the correlator software (it can't be had): time- or frequency-division
// filtering of a correlator mode.
package alma.Correlator;

public enum eFilterMode {
    FILTER_TDM, FILTER_FDM
}
