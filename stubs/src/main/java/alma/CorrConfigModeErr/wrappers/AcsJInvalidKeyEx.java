// Stand-in for the correlator software (it can't be had): thrown when the modes table
// has no mode of the asked number.
package alma.CorrConfigModeErr.wrappers;

public class AcsJInvalidKeyEx extends Exception {

    private static final long serialVersionUID = 1L;

    public AcsJInvalidKeyEx(String message) {
        super(message);
    }
}
