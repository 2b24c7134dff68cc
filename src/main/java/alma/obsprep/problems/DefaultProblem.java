/*
 * Immutable problem records built only through four factories, each fixing the severity to one of
 * the shared caption constants. The other fields are stored as given and returned unchanged by the
 * getters.
 */
package alma.obsprep.problems;

/**
 * A problem of one of four severities: error, warning, information or success.
 */
public class DefaultProblem implements Problem {

	/**
	 * The captions double as identity tokens. The constructor is private and only the factories
	 * pass these constants, so isError and isWarning can compare references with ==.
	 */
	private static final String ERROR = "Error", WARNING = "Warning", INFO = "Info", SUCCESS = "Success";

	private final String severity;

	private final String description;

	private final String suggestion;

	private final Object resource;

	private DefaultProblem(String severity, String description, String suggestion, Object resource) {
		this.severity = severity;
		this.description = description;
		this.suggestion = suggestion;
		this.resource = resource;
	}

	public static DefaultProblem createError(String description, String suggestion, Object resource) {
		return new DefaultProblem(ERROR, description, suggestion, resource);
	}

	public static DefaultProblem createWarning(String description, String suggestion, Object resource) {
		return new DefaultProblem(WARNING, description, suggestion, resource);
	}

	public static DefaultProblem createInfo(String description, String suggestion, Object resource) {
		return new DefaultProblem(INFO, description, suggestion, resource);
	}

	public static DefaultProblem createSuccess(String description, String suggestion, Object resource) {
		return new DefaultProblem(SUCCESS, description, suggestion, resource);
	}

	public String getSeverity() {
		return severity;
	}

	public boolean isError() {
		return severity == ERROR;
	}

	public boolean isWarning() {
		return severity == WARNING;
	}

	public String getDescription() {
		return description;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public Object getResource() {
		return resource;
	}

	@Override
	public String toString() {
		// Only severity and description are shown, for example "Error: text"; the suggestion and
		// resource are left out.
		return severity + ": " + description;
	}
}
