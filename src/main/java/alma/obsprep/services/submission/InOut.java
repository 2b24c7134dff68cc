/*
 * Each send method turns its request record into a query string, calls the private send and
 * decodes the body into its response record. send owns authentication: it asks the
 * UserAuthenticatorX once, then loops while the server answers 401, asking again each time. When
 * the user cancels, it gives up with status 401. Query bodies are parsed into rows only on 200,
 * while retrieve and store keep the body as the project file only on 2xx and reject an empty one.
 */
package alma.obsprep.services.submission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The client of the submission service. Each request is an HTTP POST to the service's URL with
 * the operation and its parameters in the query string (<code>op=delete|query2|retrieve|store</code>),
 * the user's credentials as basic authentication, and for a store the project file as the body.
 * The response's status is the HTTP status; a query is answered with one line a project, its
 * fields separated by tabs, a retrieve or store with the project file. When the server refuses
 * the credentials (401), the user is asked for them again.
 */
public class InOut {

	/** Gives the credentials of the user: name at index 0, password at index 1; null if cancelled. */
	public interface UserAuthenticatorX {
		String[] getCredentials();

		/** Asks again, after the server refused the credentials. */
		String[] getCredentialsAgain();
	}

	public static class RequestCharacteristics {
		public String urlString;
		public String userAgent;
	}

	/**
	 * EncodingException wraps a failure to read the files for upload, SendingException any I/O
	 * failure of the connection, and DecodingException a response that cannot be used.
	 */
	public static class EncodingException extends Exception {
		EncodingException(Throwable cause) {
			super(cause.getMessage(), cause);
		}
	}

	public static class SendingException extends Exception {
		SendingException(Throwable cause) {
			super(cause.getMessage(), cause);
		}
	}

	public static class DecodingException extends Exception {
		DecodingException(String message) {
			super(message);
		}
	}

	private final UserAuthenticatorX authenticator;

	public InOut(UserAuthenticatorX authenticator) {
		this.authenticator = authenticator;
	}

	public Data.DeleteResponseData sendDelete(RequestCharacteristics rc, Data.DeleteRequestData qd)
			throws SendingException, DecodingException {
		Data.DeleteResponseData rd = new Data.DeleteResponseData();
		// No body is uploaded and no progress is reported; the status alone tells success.
		send(rc, "op=delete&projectId=" + encode(qd.projectId), null, null, rd);
		return rd;
	}

	public Data.Query2ResponseData sendQuery2(RequestCharacteristics rc, Data.Query2RequestData qd,
			RemoteProgressListener progress) throws SendingException, DecodingException {
		Data.Query2ResponseData rd = new Data.Query2ResponseData();
		byte[] body = send(rc, "op=query2&searchVariant=" + qd.searchVariant + "&searchString=" + encode(qd.searchString)
				+ "&caseSensitive=" + qd.caseSensitive + "&containsString=" + qd.containsString, null, progress, rd);
		// Other statuses leave fields null, so callers must check status first.
		if (rd.status == HttpURLConnection.HTTP_OK) {
			List<String[]> rows = new ArrayList<String[]>();
			// Blank lines are skipped, and the limit of -1 keeps trailing empty fields, so
			// "a\tb\t" becomes one row of a, b and an empty string.
			for (String line : new String(body, StandardCharsets.UTF_8).split("\n")) {
				if (!line.isEmpty()) {
					rows.add(line.split("\t", -1));
				}
			}
			rd.fields = rows.toArray(new String[rows.size()][]);
		}
		return rd;
	}

	public Data.RetrieveResponseData sendRetrieve(RequestCharacteristics rc, Data.RetrieveRequestData qd)
			throws SendingException, DecodingException {
		Data.RetrieveResponseData rd = new Data.RetrieveResponseData();
		rd.projectfile = projectFile(send(rc, "op=retrieve&projectId=" + encode(qd.projectId)
				+ "&retrieveVariant=" + encode(qd.retrieveVariant), null, null, rd), rd);
		return rd;
	}

	public Data.StoreResponseData sendStore(RequestCharacteristics rc, Data.StoreRequestData qd,
			RemoteProgressListener progress) throws EncodingException, SendingException, DecodingException {
		ByteArrayOutputStream upload = new ByteArrayOutputStream();
		try {
			// Files are joined in list order into one body with no separator. A failed read throws
			// before any connection is made.
			for (File file : qd.files) {
				upload.write(Files.readAllBytes(file.toPath()));
			}
		} catch (IOException x) {
			throw new EncodingException(x);
		}
		Data.StoreResponseData rd = new Data.StoreResponseData();
		rd.projectfile = projectFile(send(rc, "op=store&store=" + encode(qd.store), upload.toByteArray(), progress, rd), rd);
		return rd;
	}

	private static byte[] projectFile(byte[] body, Data.ResponseData rd) throws DecodingException {
		// A 2xx with an empty body throws. Any other status returns null; a 404, for example,
		// gives null with the message already set by send.
		if (rd.status / 100 == 2 && body.length == 0) {
			throw new DecodingException("The server sent no project");
		}
		return rd.status / 100 == 2 ? body : null;
	}

	/**
	 * Sends the request, again with new credentials as long as the server refuses them and the
	 * user gives new ones; fills in the status and message, returns the body of the response.
	 */
	private byte[] send(RequestCharacteristics rc, String query, byte[] upload, RemoteProgressListener progress,
			Data.ResponseData rd) throws SendingException {
		// Asked once before the loop; later rounds use getCredentialsAgain, and only after a 401.
		String[] credentials = authenticator.getCredentials();
		while (true) {
			if (credentials == null) {
				// A cancelled prompt is reported as 401 with an empty body and no connection, so
				// callers see it as refused credentials.
				rd.status = HttpURLConnection.HTTP_UNAUTHORIZED;
				return new byte[0];
			}
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(rc.urlString + "?" + query).openConnection();
				c.setConnectTimeout(15000);
				c.setRequestMethod("POST");
				c.setRequestProperty("User-Agent", rc.userAgent);
				// Basic authentication: name and password joined by a colon, UTF-8 encoded, then
				// Base64.
				c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
						(credentials[0] + ":" + credentials[1]).getBytes(StandardCharsets.UTF_8)));
				c.setDoOutput(true);
				byte[] data = upload == null ? new byte[0] : upload;
				// Fixed-length streaming sends the body without buffering it in the connection; a
				// request without an upload is sent with length 0.
				c.setFixedLengthStreamingMode(data.length);
				try (OutputStream out = c.getOutputStream()) {
					// Writes in 64 KiB chunks and reports after each one; 150000 bytes report
					// 65536, 131072 and then 150000 of 150000.
					for (int sent = 0; sent < data.length; sent += 65536) {
						out.write(data, sent, Math.min(65536, data.length - sent));
						if (progress != null) {
							progress.remoteProgress(Math.min(sent + 65536, data.length), data.length, "receiving data");
						}
					}
				}
				rd.status = c.getResponseCode();
				// Error statuses are read from the error stream, which may be null; a missing
				// stream is treated as an empty body.
				InputStream in = rd.status / 100 == 2 ? c.getInputStream() : c.getErrorStream();
				byte[] body = in == null ? new byte[0] : in.readAllBytes();
				if (rd.status / 100 != 2) {
					rd.message = body.length == 0 ? null : new String(body, StandardCharsets.UTF_8);
				}
				if (progress != null) {
					progress.remoteProgress(data.length, data.length, "replied");
				}
				// Any status but 401 ends the loop, other errors included. A 401 falls through to
				// ask again, and the whole upload is then sent again with the new credentials.
				if (rd.status != HttpURLConnection.HTTP_UNAUTHORIZED) {
					return body;
				}
			} catch (IOException x) {
				// I/O failures are not retried, whatever the round.
				throw new SendingException(x);
			}
			credentials = authenticator.getCredentialsAgain();
		}
	}

	private static String encode(String value) {
		// Null values are sent as empty parameters.
		return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
	}
}
