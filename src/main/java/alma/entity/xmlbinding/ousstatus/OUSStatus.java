/*
 * Binds the status of an observing unit set to Java through Castor, extending ObsUnitStatusT with
 * SB and unit set counters, a choice element, a pipeline processing request and an ordered list of
 * sessions. Each counter is a primitive int paired with a _has_ flag, since an int cannot be null:
 * the setter raises the flag, the delete method lowers it, and the has method reads it. Sessions
 * live in one ArrayList created by the constructor and changed only through the add, set, remove
 * and clear methods. The marshal, unmarshal and validate methods convert the object to and from
 * XML and check it against its Castor mapping.
 */
package alma.entity.xmlbinding.ousstatus;

import alma.entity.xmlbinding.obsproject.ObsProjectRefT;
import alma.entity.xmlbinding.projectstatus.ObsUnitStatusT;

import java.util.ArrayList;
import java.util.Enumeration;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

public class OUSStatus extends ObsUnitStatusT implements java.io.Serializable {

	private String _schemaVersion = "13";

	private String _revision = "13";

	private String _almatype = "APDM::OUSStatus";

	private OUSStatusEntityT _OUSStatusEntity;

	private ObsProjectRefT _obsUnitSetRef;

	/**
	 * Each counter below is meaningful only while its matching _has_ flag is true; a fresh object
	 * has every counter at 0 with its flag false, so unset and zero look the same to the getters.
	 */
	private int _numberSBsFailed;

	private boolean _has_numberSBsFailed;

	private int _totalObsUnitSets;

	private boolean _has_totalObsUnitSets;

	private int _numberObsUnitSetsCompleted;

	private boolean _has_numberObsUnitSetsCompleted;

	private int _numberObsUnitSetsFailed;

	private boolean _has_numberObsUnitSetsFailed;

	private int _totalSBs;

	private boolean _has_totalSBs;

	private int _numberSBsCompleted;

	private boolean _has_numberSBsCompleted;

	private OUSStatusChoice _OUSStatusChoice;

	private PipelineProcessingRequestT _pipelineProcessingRequest;

	/**
	 * Raw list whose elements are all expected to be SessionT; the getters cast on read, so a
	 * foreign element would fail there with ClassCastException.
	 */
	private ArrayList _sessionList;

	public OUSStatus() {
		super();

		setSchemaVersion("13");
		setRevision("13");
		setAlmatype("APDM::OUSStatus");
		_sessionList = new ArrayList();
	}

	public void addSession(final SessionT vSession)
			throws IndexOutOfBoundsException {
		_sessionList.add(vSession);
	}

	/**
	 * Inserts at index and shifts later sessions right; ArrayList accepts 0 through size, so with
	 * three sessions index 3 appends and index 4 throws.
	 */
	public void addSession(final int index, final SessionT vSession)
			throws IndexOutOfBoundsException {
		_sessionList.add(index, vSession);
	}

	public void clearSession() {
		_sessionList.clear();
	}

	/**
	 * Only the flag is cleared and the stored number is kept, so after setTotalSBs(5) and
	 * deleteTotalSBs(), getTotalSBs() still returns 5 while hasTotalSBs() returns false; the same
	 * holds for each delete method here.
	 */
	public void deleteNumberObsUnitSetsCompleted() {
		this._has_numberObsUnitSetsCompleted = false;
	}

	public void deleteNumberObsUnitSetsFailed() {
		this._has_numberObsUnitSetsFailed = false;
	}

	public void deleteNumberSBsCompleted() {
		this._has_numberSBsCompleted = false;
	}

	public void deleteNumberSBsFailed() {
		this._has_numberSBsFailed = false;
	}

	public void deleteTotalObsUnitSets() {
		this._has_totalObsUnitSets = false;
	}

	public void deleteTotalSBs() {
		this._has_totalSBs = false;
	}

	/**
	 * The enumeration walks the live list, so adding or removing sessions while it is in use makes
	 * the ArrayList iterator throw ConcurrentModificationException.
	 */
	public Enumeration enumerateSession() {
		return new org.exolab.castor.util.IteratorEnumeration(
				_sessionList.iterator());
	}

	public String getAlmatype() {
		return this._almatype;
	}

	public int getNumberObsUnitSetsCompleted() {
		return this._numberObsUnitSetsCompleted;
	}

	public int getNumberObsUnitSetsFailed() {
		return this._numberObsUnitSetsFailed;
	}

	public int getNumberSBsCompleted() {
		return this._numberSBsCompleted;
	}

	public int getNumberSBsFailed() {
		return this._numberSBsFailed;
	}

	public OUSStatusChoice getOUSStatusChoice() {
		return this._OUSStatusChoice;
	}

	public OUSStatusEntityT getOUSStatusEntity() {
		return this._OUSStatusEntity;
	}

	public ObsProjectRefT getObsUnitSetRef() {
		return this._obsUnitSetRef;
	}

	public PipelineProcessingRequestT getPipelineProcessingRequest() {
		return this._pipelineProcessingRequest;
	}

	public String getRevision() {
		return this._revision;
	}

	public String getSchemaVersion() {
		return this._schemaVersion;
	}

	/**
	 * A negative or past-the-end index ends in IndexOutOfBoundsException, thrown either by this
	 * check or by the list itself.
	 */
	public SessionT getSession(final int index)
			throws IndexOutOfBoundsException {
		if ((index < 0) || (index > _sessionList.size())) {
			throw new IndexOutOfBoundsException();
		}
		return (SessionT) _sessionList.get(index);
	}

	/**
	 * Copies into a new array on each call, so reordering or replacing its slots leaves the list
	 * unchanged, though the SessionT objects themselves are shared.
	 */
	public SessionT[] getSession() {
		final int size = _sessionList.size();
		final SessionT[] mArray = new SessionT[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (SessionT) _sessionList.get(index);
		}
		return mArray;
	}

	public int getSessionCount() {
		return _sessionList.size();
	}

	public int getTotalObsUnitSets() {
		return this._totalObsUnitSets;
	}

	public int getTotalSBs() {
		return this._totalSBs;
	}

	public boolean hasNumberObsUnitSetsCompleted() {
		return this._has_numberObsUnitSetsCompleted;
	}

	public boolean hasNumberObsUnitSetsFailed() {
		return this._has_numberObsUnitSetsFailed;
	}

	public boolean hasNumberSBsCompleted() {
		return this._has_numberSBsCompleted;
	}

	public boolean hasNumberSBsFailed() {
		return this._has_numberSBsFailed;
	}

	public boolean hasTotalObsUnitSets() {
		return this._has_totalObsUnitSets;
	}

	public boolean hasTotalSBs() {
		return this._has_totalSBs;
	}

	/**
	 * Only ValidationException becomes false; any other runtime exception from validate still
	 * propagates.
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

	/**
	 * Matches with equals, removes just the first equal session and returns false when none is
	 * present.
	 */
	public boolean removeSession(final SessionT vSession) {
		return _sessionList.remove(vSession);
	}

	public void setAlmatype(final String almatype) {
		this._almatype = almatype;
	}

	/**
	 * Storing a value always raises the flag, so setNumberObsUnitSetsCompleted(0) marks zero as
	 * present, unlike a fresh object.
	 */
	public void setNumberObsUnitSetsCompleted(
			final int numberObsUnitSetsCompleted) {
		this._numberObsUnitSetsCompleted = numberObsUnitSetsCompleted;
		this._has_numberObsUnitSetsCompleted = true;
	}

	public void setNumberObsUnitSetsFailed(final int numberObsUnitSetsFailed) {
		this._numberObsUnitSetsFailed = numberObsUnitSetsFailed;
		this._has_numberObsUnitSetsFailed = true;
	}

	public void setNumberSBsCompleted(final int numberSBsCompleted) {
		this._numberSBsCompleted = numberSBsCompleted;
		this._has_numberSBsCompleted = true;
	}

	public void setNumberSBsFailed(final int numberSBsFailed) {
		this._numberSBsFailed = numberSBsFailed;
		this._has_numberSBsFailed = true;
	}

	public void setOUSStatusChoice(final OUSStatusChoice OUSStatusChoice) {
		this._OUSStatusChoice = OUSStatusChoice;
	}

	public void setOUSStatusEntity(final OUSStatusEntityT OUSStatusEntity) {
		this._OUSStatusEntity = OUSStatusEntity;
	}

	public void setObsUnitSetRef(final ObsProjectRefT obsUnitSetRef) {
		this._obsUnitSetRef = obsUnitSetRef;
	}

	public void setPipelineProcessingRequest(
			final PipelineProcessingRequestT pipelineProcessingRequest) {
		this._pipelineProcessingRequest = pipelineProcessingRequest;
	}

	public void setRevision(final String revision) {
		this._revision = revision;
	}

	public void setSchemaVersion(final String schemaVersion) {
		this._schemaVersion = schemaVersion;
	}

	/**
	 * Replaces the session at index without changing the list size; an out-of-range index ends in
	 * IndexOutOfBoundsException.
	 */
	public void setSession(final int index, final SessionT vSession)
			throws IndexOutOfBoundsException {
		if ((index < 0) || (index > _sessionList.size())) {
			throw new IndexOutOfBoundsException();
		}
		_sessionList.set(index, vSession);
	}

	/**
	 * The list is cleared before the array is read, so a null array throws NullPointerException
	 * only after every existing session has already been dropped.
	 */
	public void setSession(final SessionT[] sessionArray) {
		_sessionList.clear();
		for (int i = 0; i < sessionArray.length; i++) {
			_sessionList.add(sessionArray[i]);
		}
	}

	public void setTotalObsUnitSets(final int totalObsUnitSets) {
		this._totalObsUnitSets = totalObsUnitSets;
		this._has_totalObsUnitSets = true;
	}

	public void setTotalSBs(final int totalSBs) {
		this._totalSBs = totalSBs;
		this._has_totalSBs = true;
	}

	/**
	 * Castor builds the object from the reader's XML; the cast throws ClassCastException if the
	 * result is not an OUSStatus.
	 */
	public static OUSStatus unmarshalOUSStatus(final java.io.Reader reader)
			throws MarshalException, ValidationException {
		return (OUSStatus) Unmarshaller.unmarshal(
				alma.entity.xmlbinding.ousstatus.OUSStatus.class, reader);
	}

	@Override
	public void validate() throws ValidationException {
		new org.exolab.castor.xml.Validator().validate(this);
	}

}
