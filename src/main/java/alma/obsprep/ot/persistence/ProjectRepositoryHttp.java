/*
 * Implements the project repository over HTTP. Each of delete, query2, retrieve and store fills a
 * request data object, adds the joined service URL and the user agent, and passes it to the one
 * shared InOut instance. Each then maps the returned status. Failures while encoding, sending or
 * decoding become PersistenceExceptions through newClientSideError, which uses the local error
 * codes. Statuses other than success go through newServerSideError, which adds user-facing
 * message, explanation and fix text. setUrl must run before any operation, because urlString and
 * _host are set only there. Store writes the project to a temporary archive file, uploads it and
 * imports the project the server sends back.
 */
package alma.obsprep.ot.persistence;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.services.submission.Data;
import alma.obsprep.services.submission.InOut;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

public class ProjectRepositoryHttp implements IProjectRepository {

	// constants
	private final String HTTP_WEBAPP_URL = "/ObsprepSubmissionService/SubmissionService"; //default
	
	// instance variables
	private String urlString;
	/**
	 * Built once in the constructor from the full version string and sent with every request.
	 */
	private String userAgent;
	/**
	 * Every operation sends through this one instance, which carries the authenticator given to
	 * the constructor.
	 */
	private InOut inout;
	private Log.Logger logger=Log.logger(this);
	/**
	 * Holds the host part without trailing slashes; only server-side error descriptions use it.
	 */
	private String _host; 
	
	/**
	 * urlString stays null until setUrl is called.
	 */
	ProjectRepositoryHttp(InOut.UserAuthenticatorX authenticator) {
		inout = new InOut(authenticator);
		userAgent="ALMA-OT/"+  InitServices.getFullAlmaVersion();
	}
	
	/**
	 * Client-side codes are passed as the ec of the PersistenceException. They are separate from
	 * the HTTP statuses that newServerSideError handles.
	 */
	private static final int EncodeFailed_IO = 50;
	private static final int EncodeFailed_Entity = 51;
	private static final int TalkToServer_IO = 53;
	private static final int DecodeFailed_Format = 56;
	private static final int DecodeFailed_XML = 57;
	private static final int DecodeFailed_IO = 58;

	// construction and prep ///////////////////////////////////////////////////////////////////////////
	
	void setUrl(String url) {
		// strip trailing slashes before joining host and webapp path
		while (url.endsWith("/")) url = url.substring(0,url.length()-1);
		// Example: url "srv//" loses both slashes, so urlString becomes
		// "srv/ObsprepSubmissionService/SubmissionService" and _host becomes "srv".
		String wauri = HTTP_WEBAPP_URL;
		while (wauri.endsWith("/")) wauri = wauri.substring(0,wauri.length()-1);
		urlString = url+wauri;
		_host = url;
	}
	

	@Override
	public void prepare() throws PersistenceException {
		// THIS IMPL DOES NOTHING
	}

	@Override
	public boolean isPrepared() {
		// Always true, because prepare has nothing to set up.
		return true;
	}
	
	@Override
	public void teardown() {
		// THIS IMPL DOES NOTHING
	}
	
	// the http ops
	
	private static final String PORTALSITE = "http://asa.alma.cl";
	
	@Override
	public void delete(String projectUid)
			throws PersistenceException {
		// go
		Data.DeleteResponseData rd=null;
		// A sending failure maps to code 53 and a decoding failure to 56. Both catches rethrow, so
		// rd is non-null after this block.
		try {
			Data.DeleteRequestData qd = new Data.DeleteRequestData();
			qd.projectId = projectUid;
			InOut.RequestCharacteristics rc = new InOut.RequestCharacteristics();
			rc.urlString = urlString;
			rc.userAgent = userAgent;
            rd = inout.sendDelete(rc, qd);
		} catch (InOut.SendingException x) {
			throw newClientSideError(TalkToServer_IO,x);
		} catch (InOut.DecodingException x) {
			throw newClientSideError(DecodeFailed_Format,x);
		}

		// decode response
		logger.fine("Request transmitted, response received. Response code: "+rd.status);
		// Only 200 counts as success here. Any other status, other 2xx codes included, becomes a
		// server-side error.
		switch(rd.status) {
		case 200: return;
		default:  throw newServerSideError(rd.status, rd.message);
		}
	}

	@Override
	public String[][] query2(int searchVariant, String searchString, boolean caseSensitive,
			boolean containsString,
			alma.obsprep.services.submission.RemoteProgressListener progress) throws PersistenceException 
	{		
		// go
		Data.Query2ResponseData rd=null;
		try {
			Data.Query2RequestData qd = new Data.Query2RequestData();
			qd.searchVariant = searchVariant;
			qd.searchString = searchString;
			qd.caseSensitive = caseSensitive;
			qd.containsString = containsString;
			InOut.RequestCharacteristics rc = new InOut.RequestCharacteristics();
			rc.urlString = urlString;
			rc.userAgent = userAgent;
            rd = inout.sendQuery2(rc, qd, progress);
		} catch (InOut.SendingException x) {
			throw newClientSideError(TalkToServer_IO,x);
		} catch (InOut.DecodingException x) {
			throw newClientSideError(DecodeFailed_Format,x);
		}

		// decode response
		logger.fine("Request transmitted, response received. Response code: "+rd.status);
		switch(rd.status) {
		// The field table is returned exactly as the server decoded it; its shape is whatever the
		// server sends.
		case 200: return rd.fields;
		default:  throw newServerSideError(rd.status, rd.message);
		}
	}

	@Override
	public ObsProject retrieve(String projectUid, RetrieveVariant variant)
			throws PersistenceException {
		// go
		Data.RetrieveResponseData rd=null;
		try {
			Data.RetrieveRequestData qd = new Data.RetrieveRequestData();
			qd.projectId = projectUid;
			// The variant is sent by its toString form.
			qd.retrieveVariant = variant.toString();
			InOut.RequestCharacteristics rc = new InOut.RequestCharacteristics();
			rc.urlString = urlString;
			rc.userAgent = userAgent;
            rd = inout.sendRetrieve(rc, qd);
		} catch (InOut.SendingException x) {
			throw newClientSideError(TalkToServer_IO,x);
		} catch (InOut.DecodingException x) {
			throw newClientSideError(DecodeFailed_Format,x);
		}

		// decode response
		logger.fine("Request transmitted, response received. Response code: "+rd.status);
		switch(rd.status) {
		case 200: 
			try {
				// On success the returned project bytes are parsed into an ObsProject. A Castor
				// XML error maps to code 57 and an I/O error to 58.
				return ImpexFactory.importProject(new ByteArrayInputStream(rd.projectfile));
			} catch (org.exolab.castor.xml.XMLException x) {
				throw newClientSideError(DecodeFailed_XML,x);
			} catch (java.io.IOException x) {
				throw newClientSideError(DecodeFailed_IO,x);
			}
		default:  throw newServerSideError(rd.status, rd.message);
		}
	}
	
	@Override
	public ObsProject store(ObsProject project,
			Variant variant, 
			alma.obsprep.services.submission.RemoteProgressListener progress) throws PersistenceException {
		
		File projectArchiveFile=null;

		// assemble archive file
		try {

			// open file to write in temp directory 
			projectArchiveFile = File.createTempFile("tmp",".aot");
			// The temporary file is removed only at JVM exit; nothing here deletes it sooner.
			projectArchiveFile.deleteOnExit();

			// streams...
			// Closing at the end of the block flushes the archive completely before the file is
			// handed to sendStore.
			try (FileOutputStream projectArchiveOutputStream = 
					new FileOutputStream(projectArchiveFile)) {
				// formatting project
				ImpexFactory.exportProject(project, projectArchiveOutputStream);
			}
		}
		catch (java.io.IOException x) {
			// Failures in creating the temp file and in writing the archive both map to code 50;
			// an unknown entity during export maps to 51.
			throw newClientSideError(EncodeFailed_IO,x);
		}
		catch (alma.hla.runtime.obsprep.util.UnknownEntityException x) {
			throw newClientSideError(EncodeFailed_Entity,x);
		}

		// go
		Data.StoreResponseData rd=null;
		try {
			Data.StoreRequestData qd = new Data.StoreRequestData();
			qd.store = variant.toString();
			// The upload always carries exactly one file, the archive written above.
			qd.files = Collections.singletonList(projectArchiveFile);
			InOut.RequestCharacteristics rc = new InOut.RequestCharacteristics();
			rc.urlString = urlString;
			rc.userAgent = userAgent;
            rd = inout.sendStore(rc, qd, progress);
		} catch (InOut.EncodingException x) {
			// Encoding failures inside InOut share code 50 with the local archive write.
			throw newClientSideError(EncodeFailed_IO,x);
		} catch (InOut.SendingException x) {
			throw newClientSideError(TalkToServer_IO,x);
		} catch (InOut.DecodingException x) {
			throw newClientSideError(DecodeFailed_Format,x);
		}

		// decode response
		logger.fine("Request transmitted, response received. Response code: "+rd.status);
		switch(rd.status) {
		// Both 200 and 201 count as success. The caller gets the project as the server returned
		// it, not the object that was passed in.
		case 200: 
		case 201: 
			try {
				return ImpexFactory.importProject(new ByteArrayInputStream(rd.projectfile));
			} catch (org.exolab.castor.xml.XMLException x) {
				throw newClientSideError(DecodeFailed_XML,x);
			} catch (java.io.IOException x) {
				throw newClientSideError(DecodeFailed_IO,x);
			}
		default:  throw newServerSideError(rd.status, rd.message);
		}

	}
	

	

	/**
	 * The user message is chosen by the group the code falls in. Only a connection failure (53)
	 * gets an explanation. The first constructor argument appends the cause's message when a cause
	 * is given. Example: code 53 with a cause message "timeout" gives "Could not contact the
	 * server: timeout".
	 */
	PersistenceException newClientSideError(int ec, Exception x) {
		String message; 
		String explanation = null;
		switch(ec) {

		case EncodeFailed_IO:
		case EncodeFailed_Entity:
			message = "Could not assemble server request";
			break;
			
		case TalkToServer_IO:
			message = "Could not contact the server";
			explanation = "Please check you can access the Internet.\n"+
			"If you are an ALMA staff user, your OT may be configured wrongly.";
			break;

		case DecodeFailed_Format:
		case DecodeFailed_XML:
		case DecodeFailed_IO:
			message = "Could not process server response";
			break;

		default:
			// An unlisted code such as 99 yields "Operation failed [ 99 ]" with no explanation.
			message = "Operation failed [ "+ec+" ]";
			break;
		}
		String helper = message;
		if (helper!=null && x!=null) helper += ": "+x.getMessage();
		// The cause is kept, and the two trailing text slots are left null.
		return new PersistenceException(helper,x,message,explanation,null,null,ec);
	}
	
	/**
	 * The description joins host and status. Example: host "srv" and status 401 give "srv -- 401".
	 * No cause exception is attached, and the server's text travels in its own argument.
	 */
	PersistenceException newServerSideError(int ec, String msg) {
		String callDescr = _host+" -- "+ec;
		String errorMessageServer=null;
		// A null server message is replaced by a fixed notice, so errorMessageServer is never
		// null.
		if (msg!=null) errorMessageServer = "The Server replied:\n"+msg; else
			errorMessageServer = "The Server did not send additional information";
		String message=null;
		String explanation=null;
		String fixText=null;
		switch(ec) {

		case 400:
			message = "Server complaint";
			fixText = "Create a technical error report, and contact ALMA helpdesk";
			break;

		case 401:
			message = "Invalid username or password";
			explanation = "Storing or retrieving a project requires a valid ALMA username and password."+
			"If you do not yet have an ALMA account, register at "+PORTALSITE;
			fixText="Check your username and password settings in the Connection settings";
			break;

		case 403:
			message = "You do not have permission";
			fixText = "If you think you got this error wrongly, contact the ALMA user administration";
			break;

		case 404:
			message = "Server not found at specified location";
			fixText = "Check your connection settings. If they are correct, there may be a problem with the server.\n"+
			"Please check the ALMA Science Portal for up-to-date information.";
			break;

		case 406:
			message = "Server will not serve this version of the Observing Tool";
			fixText = "Make sure you are using the latest version of the OT";
			break;

		// 409 and 417 share a message, but only 409 says a forced overwrite is allowed.
		case 409:
			message = "A more recent version is already archived";
			explanation = "You have already archived a more recent version of your project, but a forced overwrite will be allowed";
			fixText = "Work with the most recent version, or overwrite it forcefully.";
			break;

		case 417:
			message = "A more recent version is already archived";
			explanation = "You have already archived a more recent version of your project, it cannot be overwritten with an older version";
			fixText = "Work with the most recent version.";
			break;

		case 422:
			message = "Server complains project is invalid";
			explanation = "Your project did not pass server-side validation. Projects can only be submitted when they contain no validation errors.";
			fixText = "Run validation in the OT, and fix any errors reported by it.\n"+
			"If you are an ALMA staff user, your OT may be configured wrongly.";
			break;

		case 423:
			message = "Attempt to submit outside deadline";
			// The raw server text becomes the explanation, with no fix text; it is null when the
			// server sent none.
			explanation = msg;
			break;
							
		case 500:
			message = "Server Error";
			fixText = "Please check the ALMA Science Portal for up-to-date information or try again later.";
			break;

		case 503:
			message = "Server is momentarily down";
			fixText = "Please check the ALMA Science Portal for up-to-date information or try again later.";
			break;

		case 555:
			message = "Server-side failure";
			fixText = "Please check the ALMA Science Portal for up-to-date information or try again later.";
			break;

		// Unlisted statuses get a generic message carrying the code, with no explanation or fix
		// text.
		default:
			message = "Operation failed [ "+ec+" ]";
			break;
		}

		// construct message with all these elements
		return new PersistenceException(callDescr,
				null,message,fixText,explanation,errorMessageServer,ec);
	}

}
