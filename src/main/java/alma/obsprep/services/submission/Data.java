/*
 * Plain records exchanged with InOut. Their fields are public and filled directly, and every
 * response carries the HTTP status and error text through ResponseData.
 */
package alma.obsprep.services.submission;

import java.io.File;
import java.util.List;

/**
 * The requests to the submission service and its responses.
 */
public class Data {

	/** The HTTP status of a response, and the server's text for any other status than 2xx. */
	public static class ResponseData {
		public int status;
		/**
		 * Null for 2xx responses and for error responses with an empty body.
		 */
		public String message;
	}

	public static class DeleteRequestData {
		public String projectId;
	}

	public static class DeleteResponseData extends ResponseData {
	}

	public static class Query2RequestData {
		public int searchVariant;
		public String searchString;
		public boolean caseSensitive;
		public boolean containsString;
	}

	public static class Query2ResponseData extends ResponseData {
		/** One row a project found. */
		public String[][] fields;
	}

	public static class RetrieveRequestData {
		public String projectId;
		public String retrieveVariant;
	}

	public static class RetrieveResponseData extends ResponseData {
		/**
		 * Null unless the status is 2xx, in which case it is the non-empty response body.
		 */
		public byte[] projectfile;
	}

	public static class StoreRequestData {
		public String store;
		public List<File> files;
	}

	public static class StoreResponseData extends ResponseData {
		public byte[] projectfile;
	}
}
