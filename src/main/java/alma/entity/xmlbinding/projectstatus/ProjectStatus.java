/*
 * Binds the status of a whole observing project to Java through Castor, extending StatusBaseT. It
 * adds an entity object, references to the project, proposal and top-level unit set status, and
 * four plain strings. Getters and setters only store and return fields, with no checks or
 * conversion. The marshal methods write the object as XML, unmarshalProjectStatus reads one back,
 * and validate or isValid check it against the Castor mapping.
 */
package alma.entity.xmlbinding.projectstatus;

import alma.entity.xmlbinding.obsproject.ObsProjectRefT;
import alma.entity.xmlbinding.obsproposal.ObsProposalRefT;
import alma.entity.xmlbinding.ousstatus.OUSStatusRefT;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

public class ProjectStatus extends StatusBaseT implements java.io.Serializable {

	private String _schemaVersion = "13";

	private String _revision = "13";

	private String _almatype = "APDM::ProjectStatus";

	private ProjectStatusEntityT _projectStatusEntity;

	private ObsProjectRefT _obsProjectRef;

	private ObsProposalRefT _obsProposalRef;

	/**
	 * Typed as OUSStatusRefT, so it points at an OUSStatus document rather than holding one; the
	 * other two references work the same way for project and proposal.
	 */
	private OUSStatusRefT _obsProgramStatusRef;

	private String _name;

	private String _PI;

	/**
	 * Kept as raw strings with no parsing or checking here, so any format rules are left to the
	 * XML mapping and to callers.
	 */
	private String _breakpointTime;

	private String _projectWasTimedOut;

	public ProjectStatus() {
		super();
		setSchemaVersion("13");
		setRevision("13");
		setAlmatype("APDM::ProjectStatus");

	}

	public String getAlmatype() {
		return this._almatype;
	}

	public String getBreakpointTime() {
		return this._breakpointTime;
	}

	public String getName() {
		return this._name;
	}

	public OUSStatusRefT getObsProgramStatusRef() {
		return this._obsProgramStatusRef;
	}

	public ObsProjectRefT getObsProjectRef() {
		return this._obsProjectRef;
	}

	public ObsProposalRefT getObsProposalRef() {
		return this._obsProposalRef;
	}

	public String getPI() {
		return this._PI;
	}

	public ProjectStatusEntityT getProjectStatusEntity() {
		return this._projectStatusEntity;
	}

	public String getProjectWasTimedOut() {
		return this._projectWasTimedOut;
	}

	public String getRevision() {
		return this._revision;
	}

	public String getSchemaVersion() {
		return this._schemaVersion;
	}

	/**
	 * Only ValidationException becomes false, so the reason for failure is lost; call validate
	 * directly to see it, since other runtime exceptions still propagate.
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

	public void setBreakpointTime(final String breakpointTime) {
		this._breakpointTime = breakpointTime;
	}

	public void setName(final String name) {
		this._name = name;
	}

	public void setObsProgramStatusRef(final OUSStatusRefT obsProgramStatusRef) {
		this._obsProgramStatusRef = obsProgramStatusRef;
	}

	public void setObsProjectRef(final ObsProjectRefT obsProjectRef) {
		this._obsProjectRef = obsProjectRef;
	}

	public void setObsProposalRef(final ObsProposalRefT obsProposalRef) {
		this._obsProposalRef = obsProposalRef;
	}

	public void setPI(final String PI) {
		this._PI = PI;
	}

	public void setProjectStatusEntity(
			final ProjectStatusEntityT projectStatusEntity) {
		this._projectStatusEntity = projectStatusEntity;
	}

	public void setProjectWasTimedOut(final String projectWasTimedOut) {
		this._projectWasTimedOut = projectWasTimedOut;
	}

	public void setRevision(final String revision) {
		this._revision = revision;
	}

	public void setSchemaVersion(final String schemaVersion) {
		this._schemaVersion = schemaVersion;
	}

	/**
	 * Castor builds the object from the reader's XML; the cast throws ClassCastException if the
	 * result is not a ProjectStatus, and bad input surfaces as MarshalException or
	 * ValidationException.
	 */
	public static ProjectStatus unmarshalProjectStatus(
			final java.io.Reader reader) throws MarshalException,
			ValidationException {
		return (ProjectStatus) Unmarshaller.unmarshal(
				alma.entity.xmlbinding.projectstatus.ProjectStatus.class,
				reader);
	}

	@Override
	public void validate() throws ValidationException {
		new org.exolab.castor.xml.Validator().validate(this);
	}

}
