/*
 * Adapts a ScienceGoalSummaryParameters document for the summary view. setDocument stores the
 * document, hands it or its tuning parts to the table models, and then calls publish. publish
 * pushes scalar fields to view field IDs and publishes each technical justification's text along
 * with a presence flag. Last, it makes every table model refire its data so the tables re-read the
 * new document. The science goal held here is taken from the parameters in setDocument, and it is
 * what the justification lookups search.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TechnicalJustification;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.models.sciencegoals.TechnicalJustificationModel;

import java.util.HashMap;
import java.util.Map;

public class ScienceGoalSummaryModel extends Model {

	protected final SgControlTableModel sgctm = new SgControlTableModel();
	protected final TargetListTableModel tltm = new TargetListTableModel();
	protected final SourcePropertiesTableModel sptm = new SourcePropertiesTableModel();
	/**
	 * One field-info table model per array kind, 12 m and 7 m, filled in the constructor; no other
	 * Array key is ever added.
	 */
	protected final Map<Array, FieldInfoTableModel> fitmmap = new HashMap<Array, FieldInfoTableModel>();
	protected final SpectralLineSetupTableModel spectralLineSetupModel;
	protected final SingleContinuumSetupTableModel singleContinuumSetupModel;
	protected final SpectralScanSetupTableModel spectralScanSetupModel;
	protected final SpectralTuningsTableModel spectralTuningsModel;
	protected final SpectralScanTuningsTableModel spectralScanTuningsModel;
	private ScienceGoal scienceGoal;

	public ScienceGoalSummaryModel() {
		// Starts with no document; one is supplied later through setDocument.
		super(null);
		fitmmap.put(Array.ARRAY_12M, new FieldInfoTableModel(Array.ARRAY_12M));
		fitmmap.put(Array.ARRAY_7M, new FieldInfoTableModel(Array.ARRAY_7M));
		spectralLineSetupModel = new SpectralLineSetupTableModel();
		singleContinuumSetupModel = new SingleContinuumSetupTableModel();
		spectralTuningsModel = new SpectralTuningsTableModel();
		spectralScanSetupModel = new SpectralScanSetupTableModel();
		spectralScanTuningsModel = new SpectralScanTuningsTableModel();
	}

	public ScienceGoalSummaryParameters getParameters() {
		// Casts the stored document, so a document of any other type throws ClassCastException
		// here.
		return (ScienceGoalSummaryParameters) getDocument();
	}

	public FieldInfoTableModel getFieldInfoTableModel(Array array) {
		// Returns null for any array other than the two registered in the constructor.
		return fitmmap.get(array);
	}

	public void publish() {
		// Nothing is published without a document.
		if (document == null)
			return;
		ScienceGoalSummaryParameters p = getParameters();
		publish(ScienceGoalSummaryView.PROPOSALID, p.proposalID);
		publish(ScienceGoalSummaryView.TOOID, p.isToO);
		publish(ScienceGoalSummaryView.TIMECONSTRAIND, p.dateRanges);
		publish(ScienceGoalSummaryView.SGINDEX, p.sgIndex);
		publish(ScienceGoalSummaryView.NSGS, p.numberOfSgs);
		publish(ScienceGoalSummaryView.SGNAME, p.sgName);
		publish(ScienceGoalSummaryView.RECEIVERBAND, p.receiverBand);
		publish(ScienceGoalSummaryView.DESCRIPTION, p.description);
		// All five spectral panels receive the same spectral setup parameters object, read from
		// the parameters' own science goal.
		publish(ScienceGoalSummaryView.SPECTRALLINESETUPPANEL, p.getScienceGoal().getSpectralSetupParameters());
		publish(ScienceGoalSummaryView.SINGLECONTINUUMSETUPPANEL, p.getScienceGoal().getSpectralSetupParameters());
		publish(ScienceGoalSummaryView.SPECTRALSCANSETUPPANEL, p.getScienceGoal().getSpectralSetupParameters());
		publish(ScienceGoalSummaryView.TUNINGSPANEL, p.getScienceGoal().getSpectralSetupParameters());
		publish(ScienceGoalSummaryView.SCANTUNINGSPANEL, p.getScienceGoal().getSpectralSetupParameters());
		publish(ScienceGoalSummaryView.NTARGETS, p.numberOfTargets);
		// Publishes 0 tunings when there is no tuning info.
		publish(ScienceGoalSummaryView.NTUNINGS, p.tuningInfo==null?0:p.tuningInfo.getNumTunings());
		publish(ScienceGoalSummaryView.SOURCEPROPERITESDYNR, p.sourcePropertiesInfo.dynamicRange);
		// Justifications are also published through a separate model built over the science goal
		// held by this model.
		new TechnicalJustificationModel(getScienceGoal()).publish();

        // Each of the twelve justification keys is handled the same way. A present key publishes
        // its text and sets its flag true, while an absent key only sets the flag false and
        // publishes no text. For example, a goal with only ED_SENSITIVITY gets the SENSITIVITY
        // text and flag true, and the other eleven flags false.
        if (hasTechnicalJustificationFor("ED_ADDITIONAL_TIME") == true)
        {
        	publish(ScienceGoalSummaryView.ADDITIONAL_TIME, getTechnicalJustificationText("ED_ADDITIONAL_TIME"));
        	publish(ScienceGoalSummaryView.ADDITIONAL_TIME_FLG, true);
        }
        else
        	publish(ScienceGoalSummaryView.ADDITIONAL_TIME_FLG, false);
        if (hasTechnicalJustificationFor("ED_ANGULAR_RESOLUTION") == true)
        {
        	publish(ScienceGoalSummaryView.ANGULAR_RESOLUTION, getTechnicalJustificationText("ED_ANGULAR_RESOLUTION"));
        	publish(ScienceGoalSummaryView.ANGULAR_RESOLUTION_FLG, true);
        }
        else
        	publish(ScienceGoalSummaryView.ANGULAR_RESOLUTION_FLG, false);
        if (hasTechnicalJustificationFor("ED_CORRELATOR") == true)
        {
        	publish(ScienceGoalSummaryView.CORRELATOR, getTechnicalJustificationText("ED_CORRELATOR"));
        	publish(ScienceGoalSummaryView.CORRELATOR_FLG, true);
        }
        else
        	publish(ScienceGoalSummaryView.CORRELATOR_FLG, false);

        if (hasTechnicalJustificationFor("ED_HIGH_DATA_RATE") == true)
        {
        	publish(ScienceGoalSummaryView.HIGH_DATA_RATE, getTechnicalJustificationText("ED_HIGH_DATA_RATE"));
        	publish(ScienceGoalSummaryView.HIGH_DATA_RATE_FLG, true);
        }
        else
        	publish(ScienceGoalSummaryView.HIGH_DATA_RATE_FLG, false);
        if (hasTechnicalJustificationFor("ED_LOW_MAX_ELEVATION") == true)
        {
        	publish(ScienceGoalSummaryView.LOW_MAX_ELEVATION, getTechnicalJustificationText("ED_LOW_MAX_ELEVATION"));
        	publish(ScienceGoalSummaryView.LOW_MAX_ELEVATION_FLG, true);
        }
        else
        	publish(ScienceGoalSummaryView.LOW_MAX_ELEVATION_FLG, false);
        if (hasTechnicalJustificationFor("ED_NON_STD_CONT_FREQ") == true)
        {
        	publish(ScienceGoalSummaryView.NON_STD_CONT_FREQ, getTechnicalJustificationText("ED_NON_STD_CONT_FREQ"));
        	publish(ScienceGoalSummaryView.NON_STD_CONT_FREQ_FLG, true);
        }
        else
        	publish(ScienceGoalSummaryView.NON_STD_CONT_FREQ_FLG, false);

        if (hasTechnicalJustificationFor("ED_NON_NYQUIST") == true)
        {
        	publish(ScienceGoalSummaryView.NON_NYQUIST, getTechnicalJustificationText("ED_NON_NYQUIST"));
        	publish(ScienceGoalSummaryView.NON_NYQUIST_FLG, true);
        }
        else
        	publish(ScienceGoalSummaryView.NON_NYQUIST_FLG, false);

        if (hasTechnicalJustificationFor("ED_SENSITIVITY") == true)
        {
        	publish(ScienceGoalSummaryView.SENSITIVITY, getTechnicalJustificationText("ED_SENSITIVITY"));
        	publish(ScienceGoalSummaryView.SENSITIVITY_FLG, true);
        }
        else
        	publish(ScienceGoalSummaryView.SENSITIVITY_FLG, false);

        if (hasTechnicalJustificationFor("ED_SINGLE_POLARISATION") == true)
        {
        	publish(ScienceGoalSummaryView.SINGLE_POLARISATION, getTechnicalJustificationText("ED_SINGLE_POLARISATION"));
        	publish(ScienceGoalSummaryView.SINGLE_POLARISATION_FLG, true);
        }
        else
        	publish(ScienceGoalSummaryView.SINGLE_POLARISATION_FLG, false);

        if (hasTechnicalJustificationFor("ED_TIME_CONSTRAINT") == true)
        {
        	publish(ScienceGoalSummaryView.TIME_CONSTRAINT, getTechnicalJustificationText("ED_TIME_CONSTRAINT"));
        	publish(ScienceGoalSummaryView.TIME_CONSTRAINT_FLG, true);
        }
        else
        	publish(ScienceGoalSummaryView.TIME_CONSTRAINT_FLG, false);

        if (hasTechnicalJustificationFor("ED_USER_DEFINED_CALIB") == true)
        {
        	publish(ScienceGoalSummaryView.USER_DEFINED_CALIB, getTechnicalJustificationText("ED_USER_DEFINED_CALIB"));
        	publish(ScienceGoalSummaryView.USER_DEFINED_CALIB_FLG, true);
        }
        else
        	publish(ScienceGoalSummaryView.USER_DEFINED_CALIB_FLG, false);

        if (hasTechnicalJustificationFor("ED_ACA_SETUP") == true)
        {
        	publish(ScienceGoalSummaryView.ACA_SETUP, getTechnicalJustificationText("ED_ACA_SETUP"));
        	publish(ScienceGoalSummaryView.ACA_SETUP_FLG, true);
        }
        else
        	publish(ScienceGoalSummaryView.ACA_SETUP_FLG, false);
		// Table refreshes come last so listeners re-read rows from the documents handed over in
		// setDocument.
		sgctm.fireTableDataChanged();
		tltm.fireTableDataChanged();
		sptm.fireTableDataChanged();
		for (FieldInfoTableModel fitm : fitmmap.values()) {
			fitm.fireTableDataChanged();
		}
		spectralLineSetupModel.fireTableDataChanged();
		singleContinuumSetupModel.fireTableDataChanged();
		spectralScanSetupModel.fireTableDataChanged();
		spectralTuningsModel.fireTableDataChanged();
		spectralScanTuningsModel.fireTableDataChanged();
	}

	public Object update(Editor editor, FieldID id, Object value) {
		// Edits are ignored; null is always returned.
		return null;
	}

	public void setDocument(Object docModel) {
		// The document is stored before the null check. A null document therefore clears it but
		// leaves the table models and science goal from the previous document in place.
		document = docModel;
		ScienceGoalSummaryParameters p = getParameters();
		if (p == null)
			return;
		// The science goal is set first because publish and the justification lookups read it.
		setScienceGoal(p.getScienceGoal());
		sgctm.setDocument(p);
		tltm.setDocument(p);
		sptm.setDocument(p);
		for (FieldInfoTableModel fitm : fitmmap.values()) {
			fitm.setDocument(p);
		}
		// The line, continuum and tunings tables read the tuning info, and the two scan tables
		// read the scan tuning info.
		spectralLineSetupModel.setDocument(p.tuningInfo);
		singleContinuumSetupModel.setDocument(p.tuningInfo);
		spectralTuningsModel.setDocument(p.tuningInfo);
		spectralScanSetupModel.setDocument(p.scanTuningInfo);
		spectralScanTuningsModel.setDocument(p.scanTuningInfo);
		publish();
	}

	/**
	 * Returns null with no document, otherwise the text of the first entry whose key matches, or
	 * an empty string when none matches. A null justification array fails the instanceof test and
	 * also yields the empty string.
	 */
	public String getTechnicalJustificationText(String key) {
		if ((null == document))
		    return null;

		TechnicalJustification[] arrTechnicalJustification = getScienceGoal().getTechnicalJustification();
		if (arrTechnicalJustification instanceof TechnicalJustification[] && arrTechnicalJustification.length > 0) {
		    for (TechnicalJustification justification : arrTechnicalJustification) {
		    	if (justification.getJustificationKey().equals(key))
		    		return justification.gettrueJustificationText();
		    }
		}
		return "";
	}

	/**
	 * Runs the same search as getTechnicalJustificationText but reports presence only. It returns
	 * false with no document, no science goal, a null or empty array, or no matching key.
	 */
	public boolean hasTechnicalJustificationFor(String key) {
		if ((null == document) || (null == getScienceGoal()))
		    return false;

		TechnicalJustification[] arrTechnicalJustification = getScienceGoal().getTechnicalJustification();
		if (arrTechnicalJustification instanceof TechnicalJustification[] && arrTechnicalJustification.length > 0) {
		    for (TechnicalJustification techJust : arrTechnicalJustification) {
		    	if (techJust.getJustificationKey().equals(key))
		    		return true;
		    }
		}
		return false;
	}

	public ScienceGoal getScienceGoal() {
		return scienceGoal;
	}

	public void setScienceGoal(ScienceGoal scienceGoal) {
		this.scienceGoal = scienceGoal;
	}
}
