package alma.obsprep.roledirectory;

/**
 * Operations of the Observing Tool that the role directory allows or refuses.
 */
public enum OTOperation {
	/** Asks only whether the role directory can be reached. */
	SERVICE_PING,
	/** Change the PI of a submitted project. */
	CHANGE_PI
}
