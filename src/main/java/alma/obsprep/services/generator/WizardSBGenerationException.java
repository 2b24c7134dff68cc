/*
 * Unchecked exception for a failed scheduling block generation, built either from a message or by
 * wrapping another throwable as its cause.
 */
package alma.obsprep.services.generator;

/**
 * Thrown when scheduling blocks can't be generated for a science goal; the message says why.
 */
public class WizardSBGenerationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WizardSBGenerationException(String message) {
		super(message);
	}

	public WizardSBGenerationException(Throwable cause) {
		super(cause);
	}
}
