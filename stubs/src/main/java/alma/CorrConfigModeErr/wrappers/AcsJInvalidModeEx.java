// Stand-in for the correlator software (it can't be had): thrown when the modes table
// has no mode for the asked resolution.
package alma.CorrConfigModeErr.wrappers;

public class AcsJInvalidModeEx extends Exception {

    private static final long serialVersionUID = 1L;

    public AcsJInvalidModeEx(String message) {
        super(message);
    }
}
