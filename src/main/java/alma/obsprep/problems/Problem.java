/*
 * Shared contract for problem reports: callers read the severity caption, test for errors or
 * warnings, and show the description and suggestion.
 */
package alma.obsprep.problems;

/**
 * A problem found in an object of a project: how severe it is, what it is and what to do about it.
 */
public interface Problem {

	/** @return the caption of the severity, such as "Error" */
	String getSeverity();

	boolean isError();

	boolean isWarning();

	String getDescription();

	String getSuggestion();

	/** @return the object that has the problem; may be null */
	Object getResource();
}
