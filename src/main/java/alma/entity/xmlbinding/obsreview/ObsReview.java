/*
 * Binds an observation review XML document to a Java object through Castor. The object carries an
 * ObsReviewEntityT, an ObsProjectRefT and three identifying strings, on top of what ObsPhaseT
 * provides. The marshal methods write it out as XML, unmarshalObsReview builds one from XML, and
 * validate or isValid check it against its Castor mapping.
 */
package alma.entity.xmlbinding.obsreview;

import alma.entity.xmlbinding.obsproject.ObsPhaseT;
import alma.entity.xmlbinding.obsproject.ObsProjectRefT;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

public class ObsReview extends ObsPhaseT implements java.io.Serializable {

	/**
	 * These defaults are written again by the constructor through the setters, so a new instance
	 * starts with them; the setters may later replace them with any string, null included.
	 */
	private String _schemaVersion = "13";

	private String _revision = "13";

	private String _almatype = "APDM::ObsReview";
	
	private ObsReviewEntityT _obsReviewEntity;
	
	private ObsProjectRefT _obsProjectRef;

	public ObsReview() {
		super();
		setSchemaVersion("13");
		setRevision("13");
		setAlmatype("APDM::ObsReview");		
	}

	public String getAlmatype() {
		return this._almatype;
	}
	
	public ObsProjectRefT getObsProjectRef() {
		return this._obsProjectRef;
	}

	public ObsReviewEntityT getObsReviewEntity() {
		return this._obsReviewEntity;
	}

	public String getRevision() {
		return this._revision;
	}

	public String getSchemaVersion() {
		return this._schemaVersion;
	}

	/**
	 * Only ValidationException becomes false, so callers get a yes or no without the failure
	 * detail; any other runtime exception from validate still propagates.
	 */
	@Override
	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	@Override
	public void marshal(final java.io.Writer out) throws MarshalException,
			ValidationException {
		Marshaller.marshal(this, out);
	}

	@Override
	public void marshal(final org.xml.sax.ContentHandler handler)
			throws java.io.IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void setAlmatype(final String almatype) {
		this._almatype = almatype;
	}

	public void setObsProjectRef(final ObsProjectRefT obsProjectRef) {
		this._obsProjectRef = obsProjectRef;
	}

	public void setObsReviewEntity(final ObsReviewEntityT obsReviewEntity) {
		this._obsReviewEntity = obsReviewEntity;
	}

	public void setRevision(final String revision) {
		this._revision = revision;
	}

	public void setSchemaVersion(final String schemaVersion) {
		this._schemaVersion = schemaVersion;
	}

	/**
	 * Castor builds the object from the reader's XML; the cast throws ClassCastException if the
	 * result is not an ObsReview, and malformed or invalid input surfaces as MarshalException or
	 * ValidationException.
	 */
	public static ObsReview unmarshalObsReview(final java.io.Reader reader)
			throws MarshalException, ValidationException {
		return (ObsReview) Unmarshaller.unmarshal(
				alma.entity.xmlbinding.obsreview.ObsReview.class, reader);
	}

	@Override
	public void validate() throws ValidationException {
		new org.exolab.castor.xml.Validator().validate(this);
	}

}
