/*
 * Connects a spectral window document to the fields of its editor. publish pushes every document
 * value to its field ID. update takes one edited field value, writes it into the document,
 * recomputes the correlator configuration mode and the band values that depend on it, republishes
 * them, and returns the value the editor should show. Two nested frequency models format the
 * center and desired center frequencies, and after each of their edits they call the outer
 * publish. setDocument attaches a window: it refreshes the band, points both frequency models at
 * the window's frequencies, publishes everything, and only then hands the window to the channel
 * average region model.
 */
package alma.obsprep.ot.models.schedblock;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.hla.runtime.obsprep.util.UnitException;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.obsprep.bo.annotations.ACASpectralWindowI;
import alma.obsprep.bo.annotations.BLSpectralWindowI;
import alma.obsprep.bo.annotations.SpectralWindowI;
import alma.obsprep.bo.schedblock.CorrConfigMode;
import alma.obsprep.bo.schedblock.SpectralWindowBand;
import alma.obsprep.bo.schedblock.SpectralWindowPair;
import alma.obsprep.bo.schedblock.UnknownScalingFactorException;
import alma.obsprep.bo.schedblock.data.ACASpectralWindowData;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.misc.ValueUnitPairParser;
import alma.obsprep.ot.editors.schedblock.SpectralWindowEditor;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Frequency;

public class SpectralWindowModel extends Model {
	/**
	 * Created with no document; setDocument later binds it to the window's center frequency.
	 */
	private ValueUnitPairModel centerFreqModel = null;
	private ValueUnitPairModel desiredCenterFreqModel = null;
	/**
	 * Receives the whole spectral window in setDocument, after the outer publish, and is
	 * republished last by publish.
	 */
	private ChannelAverageRegionModel carModel = null;
	/**
	 * Used only to parse the nominal bandwidth text, which includes its unit.
	 */
	private ValueUnitPairParser vupParser = new ValueUnitPairParser();
	
	public SpectralWindowModel(Object doc) {
		super(doc);
		
		// Anonymous subclass that changes how the value is formatted and, after any edit,
		// refreshes the outer model.
		centerFreqModel = new ValueUnitPairModel ( null,
				SpectralWindowEditor.CENTERFREQ_VALUE_FID,
				SpectralWindowEditor.CENTERFREQ_UNIT_FID ) {
			// This override handles special behavior, that when the user
			// modifies the value in text, we will not disturb the display
			// by re-formatting the value (which, close to max precision,
			// could produce a different value, which would set up the possibility
			// of inducing an annoying side-effect of a change of precision
			// in the display when the user, without changing the number,
			// changes only the units:  MHz to GHz).
			public Object update (Editor editor, FieldID id, Object arg) {
				Object result = null;
				// For a value edit, the return is the document's reformatted content, not super's
				// return. For a unit edit, the value field is republished as well, because the
				// number of decimals depends on the unit.
				if (id.equals(getValueFID())) {
					super.update(editor,id,arg);
					result = formatContent();
				} else {
					result = super.update(editor,id,arg);
					publish(getValueFID(), formatContent());				
				}
				// Goes through getMySpectralWindowModel because a bare publish() here would
				// resolve to this inner model's own publish. The outer publish refreshes every
				// field after the frequency changes.
				getMySpectralWindowModel().publish();
				return result;
			}

			public void publish() {
				ValueUnitPair vup = (ValueUnitPair)(getDocument());
				// With no document bound yet (before setDocument), nothing is published.
				if (vup == null) return;
				Frequency freq = (Frequency)vup;
				publish(getValueFID(), formatContent());				
				publish(getUnitFID() , freq.getUnit());
			}
			
			private String formatContent() {
				ValueUnitPair vup = (ValueUnitPair)(getDocument());
				Frequency freq = (Frequency)vup;
				String unit = freq.getUnit();
				// Twelve decimals is the baseline for MHz, shifted by the rounded log10 of the
				// factor that converts this unit to MHz. A factor of 1000 gives 15 decimals and a
				// factor of 0.001 gives 9. The long from Math.round is narrowed back to int by the
				// compound assignment.
				int precision = 12;
				UnitMap unitMap = vup.unitMap();
				try {
					double factor = unitMap.getConversionFactor(unit, Frequency.UNIT_MHZ);
					precision += Math.round(Math.log10(factor));
				} catch (UnitException e) {
					// If the unit map cannot convert the unit, the baseline of 12 decimals is
					// kept.
					precision =12;
				}
				double value = freq.getContent();
				// The minimum width of 4 only pads short numbers. With precision 12, a value of
				// 100.0 formats as "100.000000000000".
				return String.format("%4." + precision + "f", new Double(value));
				
			}
		};  // anonymous Model subclass
		
		// Same behaviour as the center frequency model, bound to the desired center frequency
		// fields. Its document is null when the window has no true desired center frequency, and
		// then its publish shows nothing.
		desiredCenterFreqModel = new ValueUnitPairModel ( null,
				SpectralWindowEditor.DESIREDCENTERFREQ_VALUE_FID,
				SpectralWindowEditor.DESIREDCENTERFREQ_UNIT_FID ) {
			// This override handles special behavior, that when the user
			// modifies the value in text, we will not disturb the display
			// by re-formatting the value (which, close to max precision,
			// could produce a different value, which would set up the possibility
			// of inducing an annoying side-effect of a change of precision
			// in the display when the user, without changing the number,
			// changes only the units:  MHz to GHz).
			public Object update (Editor editor, FieldID id, Object arg) {
				Object result = null;
				if (id.equals(getValueFID())) {
					super.update(editor,id,arg);
					result = formatContent();
				} else {
					result = super.update(editor,id,arg);
					publish(getValueFID(), formatContent());				
				}
				getMySpectralWindowModel().publish();
				return result;
			}

			public void publish() {
				ValueUnitPair vup = (ValueUnitPair)(getDocument());
				if (vup == null) return;
				Frequency freq = (Frequency)vup;
				publish(getValueFID(), formatContent());				
				publish(getUnitFID() , freq.getUnit());
			}
			
			private String formatContent() {
				ValueUnitPair vup = (ValueUnitPair)(getDocument());
				Frequency freq = (Frequency)vup;
				String unit = freq.getUnit();
				int precision = 12;
				UnitMap unitMap = vup.unitMap();
				try {
					double factor = unitMap.getConversionFactor(unit, Frequency.UNIT_MHZ);
					precision += Math.round(Math.log10(factor));
				} catch (UnitException e) {
					precision =12;
				}
				double value = freq.getContent();
				return String.format("%4." + precision + "f", new Double(value));
			}
		};  // anonymous Model subclass
		
		carModel = new ChannelAverageRegionModel(null);
	}
	
      /**
       * Gives the anonymous inner models a way to reach the outer publish, since calling publish
       * inside them resolves to their own method.
       */
      private SpectralWindowModel getMySpectralWindowModel(){
    	  return this;
      }
       
	/**
	 * Throws ClassCastException if the document is not a SpectralWindowI, and returns null while
	 * no document is set.
	 */
	public SpectralWindowI getSpectralWindow() {
		return (SpectralWindowI)getDocument();
	}

	/**
	 * Returns null instead of throwing when the window is not the BL kind, so update skips the BL
	 * setters for other kinds.
	 */
	private BLSpectralWindowI getBLSpectralWindow() {
		try {
			return (BLSpectralWindowI)getDocument();
		} catch (ClassCastException e) {
			return null;
		}
	}

	/**
	 * Same pattern for the ACA kind, used by the SYNTHPROF branch of update.
	 */
	private ACASpectralWindowI getACASpectralWindow() {
		try {
			return (ACASpectralWindowI)getDocument();
		} catch (ClassCastException e) {
			return null;
		}
	}

	public ValueUnitPairModel getCenterFreqModel() {
		return centerFreqModel;
	}

	public ValueUnitPairModel getDesiredCenterFreqModel() {
		return desiredCenterFreqModel;
	}

	public ChannelAverageRegionModel getChannelAverageRegionModel() {
		return carModel;
	}

       
	public void publish() {
		// The document label is published even when there is no window, so that field still clears
		// or updates.
		publish (SpectralWindowEditor.DOCUMENTLABEL_FID, getDocument());
		SpectralWindowI spw = getSpectralWindow();
		if ( spw == null ){
		    return;
		}
		
		getCenterFreqModel().publish();
				
		if ( getDesiredCenterFreqModel() != null )
			getDesiredCenterFreqModel().publish();
		
		publish(SpectralWindowEditor.NAME_FID, spw.getSpectralWindowName());
		publish(SpectralWindowEditor.OMEGA_IF2_FID, spw.getOmegaIF2());
		publish(SpectralWindowEditor.LSB_FREQREST_FID, spw.getRestFrequencyLSB());				
		publish(SpectralWindowEditor.USB_FREQREST_FID, spw.getRestFrequencyUSB());				
		publish(SpectralWindowEditor.LSB_FREQSKY_FID, spw.getSkyFrequencyLSB());				
		publish(SpectralWindowEditor.USB_FREQSKY_FID, spw.getSkyFrequencyUSB());				
		publish(SpectralWindowEditor.USE_LSB_FID, Boolean.valueOf(spw.getSideBandUse().usesLSB()));
		publish(SpectralWindowEditor.USE_USB_FID, Boolean.valueOf(spw.getSideBandUse().usesUSB()));
		
		publish(SpectralWindowEditor.NOM_BANDWIDTH_FID, spw.getNominalBandwidth());
		publish(SpectralWindowEditor.NOM_CHANNELS_FID, Integer.valueOf(spw.getNominalNumberOfChannels()));
		publish(SpectralWindowEditor.EFF_BANDWIDTH_FID, spw.getEffectiveBandwidth());
		publish(SpectralWindowEditor.EFF_CHANNELS_FID, Integer.valueOf(spw.getEffectiveNumberOfChannels()));
		// The ACA field shows the effective bandwidth as a bare number in MHz, the same form the
		// ACA_EFF_BW_FID branch of update parses back.
		publish(SpectralWindowEditor.ACA_EFF_BW_FID, Double.valueOf(spw.getEffectiveBandwidth().getContentInMHz()));
		publish(SpectralWindowEditor.ACA_EFF_CHANNELS_FID, Integer.valueOf(spw.getEffectiveNumberOfChannels()));
		
		publish(SpectralWindowEditor.RESOLUTION_FID, spw.getResolution());
		// If the effective resolution cannot be computed, the nominal resolution is shown instead
		// and the exception message goes to the error field. Publishing null clears that error on
		// success.
		try {
				Frequency effectiveResolution = spw.getEffectiveResolution();
				publish(SpectralWindowEditor.EFF_RESOLUTION_FID, effectiveResolution);
				publish(SpectralWindowEditor.EFF_RESOLUTION_ERR, null);
		} catch (UnknownScalingFactorException e) {
				publish(SpectralWindowEditor.EFF_RESOLUTION_FID, spw.getResolution());
				publish(SpectralWindowEditor.EFF_RESOLUTION_ERR, e.getMessage());				
		}
		publish(SpectralWindowEditor.POLNPRODUCTS_FID, spw.getPolnProducts());
		// A pair holds separate LSB and USB averaging factors. Each factor is published to both
		// its plain field ID and its BL field ID.
		if (spw.isPair()) {
			SpectralWindowPair pair = (SpectralWindowPair)spw;
			publish(SpectralWindowEditor.AVGFACTOR_LSB_FID, Integer.valueOf(pair.getSpectralAveragingFactorLSB()));
			publish(SpectralWindowEditor.AVGFACTOR_USB_FID, Integer.valueOf(pair.getSpectralAveragingFactorUSB()));
			publish(SpectralWindowEditor.AVGFACTOR_BL_LSB_FID, Integer.valueOf(pair.getSpectralAveragingFactorLSB()));
			publish(SpectralWindowEditor.AVGFACTOR_BL_USB_FID, Integer.valueOf(pair.getSpectralAveragingFactorUSB()));
		} else {
			publish(SpectralWindowEditor.AVGFACTOR_FID, Integer.valueOf(spw.getSpectralAveragingFactor()));
			publish(SpectralWindowEditor.AVGFACTOR_BL_FID, Integer.valueOf(spw.getSpectralAveragingFactor()));
		}
		publish(SpectralWindowEditor.WINDOWFUNCTION_FID, spw.getWindowFunction());
		// Chooses by cast: BL windows publish correlator settings, otherwise ACA windows publish
		// synthesis profile settings, and any other kind publishes neither.
		try {
				BLSpectralWindowI bl = (BLSpectralWindowI)spw;
				publish(SpectralWindowEditor.CONFIGMODE_FID, Integer.valueOf(bl.getCorrConfigMode().getMode()));
				publish(SpectralWindowEditor.FILTERMODE_FID, bl.getFilterMode());
				publish(SpectralWindowEditor.CORRELATIONBITS_FID, bl.getCorrelationBits());
				publish(SpectralWindowEditor.OVERSAMPLING_FID, Boolean.valueOf(bl.getCorrelationNyquistOversampling()));
				publish(SpectralWindowEditor.QUANTCORRECTION_FID, Boolean.valueOf(bl.getQuantizationCorrection()));
		} catch (ClassCastException e) {
			try {
			  	ACASpectralWindowI aca = (ACASpectralWindowI)spw;
		  	    publish(SpectralWindowEditor.SYNTHPROF_FID, aca.getSynthProf());
	            publish(SpectralWindowEditor.FRQCHPROFREPROD_FID, Boolean.valueOf(aca.getFrqChProfReproduction()));
			} catch (ClassCastException e2) {
				// neither a BL nor an ACA spectral window
			}
		}
		carModel.publish();
	}

	/**
	 * Returns the value the editor should display for the field. It returns null for the adjust
	 * button and for any field not handled here.
	 */
	public Object update(Editor source, FieldID fid, Object value) {
		Integer ival;
		
		// True for the six averaging factor fields: single, LSB and USB, each in a plain and a BL
		// form.
		boolean pairOrPrimary = 
		         (fid.equals(SpectralWindowEditor.AVGFACTOR_FID) ||
				  fid.equals(SpectralWindowEditor.AVGFACTOR_BL_FID) || 
				  fid.equals(SpectralWindowEditor.AVGFACTOR_LSB_FID) ||
				  fid.equals(SpectralWindowEditor.AVGFACTOR_BL_LSB_FID) || 
				  fid.equals(SpectralWindowEditor.AVGFACTOR_USB_FID) ||
   				  fid.equals(SpectralWindowEditor.AVGFACTOR_BL_USB_FID));
		if (pairOrPrimary) {
			try {
				ival = Integer.parseInt((String)value);
			} catch (NumberFormatException nfe) {
				// Text that is not a number is stored as an averaging factor of -1, and -1 is
				// returned to the editor.
				ival = -1;
			}
			if (fid.equals(SpectralWindowEditor.AVGFACTOR_FID) || fid.equals(SpectralWindowEditor.AVGFACTOR_BL_FID))
				getSpectralWindow().setSpectralAveragingFactor(ival);
			else {
				// Every non-single averaging field needs a pair window. LSB IDs set the LSB factor
				// and the remaining (USB) IDs set the USB factor.
				SpectralWindowPair spw = (SpectralWindowPair)getSpectralWindow();
				if (fid.equals(SpectralWindowEditor.AVGFACTOR_LSB_FID) || fid.equals(SpectralWindowEditor.AVGFACTOR_BL_LSB_FID))
					spw.setSpectralAveragingFactorLSB(ival);
				else
					spw.setSpectralAveragingFactorUSB(ival);
			}
			// The averaging factor feeds the config mode and the derived band values, so these are
			// recomputed and republished.
			updateConfigModeValue();
			return ival;
			
		} else if (fid.equals(SpectralWindowEditor.NAME_FID)) {			
			// The name is echoed back without being written to the document here.
			return value;

		} else if (fid.equals(SpectralWindowEditor.CONFIGMODE_FID)) {	
			// changing this is a NO-OP, on purpose!
			return value;

		} else if (fid.equals(SpectralWindowEditor.CF_ADJUST_BUTTON_FID)) {
			// The adjust button changes the document directly, so everything is republished and no
			// field value is returned.
			SpectralWindowI spw = getSpectralWindow();
			spw.adjustCenterFrequency();
			publish();
			return null;

		} else if (fid.equals(SpectralWindowEditor.NOM_BANDWIDTH_FID)) {	
			String bwStr = (String)value;
			bwStr = TextUtils.stripHtmlTags(bwStr);  // strip <html><nobr>...</nobr></html> markup
			Frequency bandwidth;
			try {
				// If parsing or setting the band throws IllegalArgumentException, an empty
				// frequency is returned. The nominal channel count is kept.
				bandwidth = (Frequency)vupParser.parse(bwStr, Frequency.class);
				SpectralWindowI spw = getSpectralWindow();
				spw.setBandParameters(bandwidth, 
						  spw.getNominalNumberOfChannels(),
						  SpectralWindowBand.ChannelType.NOMINAL);
			} catch (IllegalArgumentException e) {
				bandwidth = Frequency.createFrequency();
			}
			// Every band edit refreshes the config mode first, then the center frequency displays,
			// because both can change with the band parameters.
			updateConfigModeValue();
			updateCenterFrequencyDisplay();
			return bandwidth;
			
		} else if ( fid.equals(SpectralWindowEditor.NOM_CHANNELS_FID)) {	
			Integer numChannels;
			String stringValue = (String)value;
			try {
				stringValue = TextUtils.stripHtmlTags(stringValue);  // strip <html><nobr>...</nobr></html> markup
				// The current nominal bandwidth is kept, and unparsable text returns -1 without
				// touching the document.
				numChannels = Integer.parseInt(stringValue);
				SpectralWindowI spw = getSpectralWindow();
				spw.setBandParameters(spw.getNominalBandwidth(), 
							  numChannels,
							  SpectralWindowBand.ChannelType.NOMINAL);
			} catch (NumberFormatException e) {
				numChannels = -1;
			}
			updateConfigModeValue();
			updateCenterFrequencyDisplay();
			return numChannels;
			
		} else if ( fid.equals(SpectralWindowEditor.ACA_EFF_BW_FID)) {	
			Double bandwidth;
			String bwStr = (String)value;
			try {
				// The text is read as MHz. The window's effective bandwidth object gets this
				// content and is passed back with the current effective channel count. Unparsable
				// text returns 0.0.
				bandwidth = Double.parseDouble(bwStr);
				SpectralWindowI spw = getSpectralWindow();
				int channels = spw.getEffectiveNumberOfChannels();
				Frequency bw = spw.getEffectiveBandwidth();
				bw.setContentInMHz(bandwidth);
				spw.setBandParameters(bw, channels, SpectralWindowBand.ChannelType.EFFECTIVE);
			} catch (NumberFormatException e) {
				bandwidth = 0.0;
			}
			updateConfigModeValue();
			updateCenterFrequencyDisplay();
			return bandwidth;
			
		} else if ( fid.equals(SpectralWindowEditor.ACA_EFF_CHANNELS_FID)) {	
			Integer numChannels;
			String stringValue = (String)value;
			try {
				// Unlike the nominal channel field, this text is parsed without stripping HTML.
				// Bad input returns -1.
				numChannels = Integer.parseInt(stringValue);
				SpectralWindowI spw = getSpectralWindow();
				spw.setBandParameters(spw.getEffectiveBandwidth(), 
							  numChannels,
							  SpectralWindowBand.ChannelType.EFFECTIVE);
			} catch (NumberFormatException e) {
				numChannels = -1;
			}
			updateConfigModeValue();
			updateCenterFrequencyDisplay();
			return numChannels;
			
		} else if ( fid.equals(SpectralWindowEditor.POLNPRODUCTS_FID)) {	
			SpectralWindowI spw = getSpectralWindow();
			String polns = (String)value;
			// With no window, only the config mode refresh runs.
			if ( spw != null ) {
				spw.setPolnProducts(polns);
			}
			updateConfigModeValue();
			return polns;
				
		} else if ( fid.equals(SpectralWindowEditor.USE_LSB_FID)) {
			boolean newBoolean = (Boolean)value;
			SpectralWindowI spw = getSpectralWindow();
			// changeSideBandUse reports whether the new sideband use was accepted. If it was
			// refused, the opposite of the requested state is returned so the checkbox reverts.
			if (spw.changeSideBandUse(spw.getSideBandUse().enableLSB(newBoolean)))
				return newBoolean;
			else
				return !newBoolean;	
 
		} else if ( fid.equals(SpectralWindowEditor.USE_USB_FID)) {
			boolean newBoolean = (Boolean)value;
			SpectralWindowI spw = getSpectralWindow();
			if (spw.changeSideBandUse(spw.getSideBandUse().enableUSB(newBoolean)))
				return newBoolean;
			else
				return !newBoolean;

		} else if ( fid.equals(SpectralWindowEditor.WINDOWFUNCTION_FID)) {
			String wf = (String)value;
			// Setting the window function does not trigger a config mode refresh.
			getSpectralWindow().setWindowFunction(wf);
			return wf;

		} else if ( fid.equals(SpectralWindowEditor.CORRELATIONBITS_FID)) {
			BLSpectralWindowI bl = getBLSpectralWindow();
			String bits = (String)value;
			if ( bl != null ) {
				bl.setCorrelationBits(bits);
			}
			updateConfigModeValue();
			return bits;
			
		} else if ( fid.equals(SpectralWindowEditor.OVERSAMPLING_FID)) {
			BLSpectralWindowI bl = getBLSpectralWindow();
			Boolean oversampling = (Boolean)value;
			if ( bl != null ) {
				bl.setCorrelationNyquistOversampling(oversampling);
			}
			updateConfigModeValue();
			return oversampling;
			
		} else if ( fid.equals(SpectralWindowEditor.QUANTCORRECTION_FID)) {
			BLSpectralWindowI bl = getBLSpectralWindow();
			Boolean quantCorr = (Boolean)value;
			if ( bl != null ) {
				bl.setQuantizationCorrection(quantCorr);
			}
			// configMode does not change when quantCorr changes
			return quantCorr;
			
		} else if ( fid.equals(SpectralWindowEditor.SYNTHPROF_FID)) {
			// The synthesis profile sets frequency channel profile reproduction: NOSYNTH turns it
			// off, while ACACORR and ACA_CDP turn it on. Any other value throws before the window
			// is changed. For a non-ACA window the value is just returned.
			ACASpectralWindowI aca = getACASpectralWindow();
			String sp = (String)value;  // one of the ACASpectralWindowData.SYNTHPROF_... values
			if (aca != null) {
				boolean frqChProfReproduction;
				if (ACASpectralWindowData.SYNTHPROF_NOSYNTH.equals(sp)) {
					frqChProfReproduction = false;
				} else if (ACASpectralWindowData.SYNTHPROF_ACACORR.equals(sp)) {
					frqChProfReproduction = true;
				} else if (ACASpectralWindowData.SYNTHPROF_ACA_CDP.equals(sp)) {
					frqChProfReproduction = true;
				} else { 
					throw new IllegalArgumentException("Unexpected value for SYNTHPROF_FID: " + sp);
				}
				aca.setSynthProf(sp);
				aca.setFrqChProfReproduction(frqChProfReproduction);
				// change in synthProf changes mode, effective bandwidth and 
				// effective number of channels
				
				CorrConfigMode mode = aca.getCorrConfigMode();
				// With reproduction on, the band takes the mode's effective bandwidth and
				// channels. With it off, it takes the mode's nominal values.
				if (frqChProfReproduction) {
					aca.setBandParameters(mode.getEffectiveBandwidth(frqChProfReproduction), 
							  mode.getEffectiveChannels(frqChProfReproduction),
							  SpectralWindowBand.ChannelType.EFFECTIVE);
				} else {
					aca.setBandParameters(mode.getNominalBandwidth(), 
							  mode.getNominalChannels(),
							  SpectralWindowBand.ChannelType.NOMINAL);
				}
				// Only the effective bandwidth and channel fields are republished here.
				// updateConfigModeValue is not called on this path.
				publish(SpectralWindowEditor.EFF_BANDWIDTH_FID, aca.getEffectiveBandwidth());
				publish(SpectralWindowEditor.EFF_CHANNELS_FID, Integer.valueOf(aca.getEffectiveNumberOfChannels()));
				publish(SpectralWindowEditor.ACA_EFF_BW_FID, Double.valueOf(aca.getEffectiveBandwidth().getContentInMHz()));
				publish(SpectralWindowEditor.ACA_EFF_CHANNELS_FID, Integer.valueOf(aca.getEffectiveNumberOfChannels()));
			}
			return sp;

		}
		return null;
	}

       /**
        * Recomputes the correlator config mode before anything is read, so every published band,
        * resolution and filter value reflects the new mode. Its band and resolution block matches
        * the one in publish.
        */
       private void updateConfigModeValue(){
	   SpectralWindowI spw = getSpectralWindow();
	   spw.updateCorrConfigMode();
	   publish(SpectralWindowEditor.CONFIGMODE_FID, 
			   Integer.valueOf(spw.getCorrConfigMode().getMode()));
	   publish(SpectralWindowEditor.NOM_BANDWIDTH_FID, spw.getNominalBandwidth());
	   publish(SpectralWindowEditor.NOM_CHANNELS_FID, Integer.valueOf(spw.getNominalNumberOfChannels()));
	   publish(SpectralWindowEditor.EFF_BANDWIDTH_FID, spw.getEffectiveBandwidth());
	   publish(SpectralWindowEditor.EFF_CHANNELS_FID, Integer.valueOf(spw.getEffectiveNumberOfChannels()));
	   publish(SpectralWindowEditor.ACA_EFF_BW_FID, Double.valueOf(spw.getEffectiveBandwidth().getContentInMHz()));
	   publish(SpectralWindowEditor.ACA_EFF_CHANNELS_FID, Integer.valueOf(spw.getEffectiveNumberOfChannels()));
	   publish(SpectralWindowEditor.RESOLUTION_FID, spw.getResolution());
		try {
				Frequency effectiveResolution = spw.getEffectiveResolution();
				publish(SpectralWindowEditor.EFF_RESOLUTION_FID, effectiveResolution);
				publish(SpectralWindowEditor.EFF_RESOLUTION_ERR, null);
		} catch (UnknownScalingFactorException e) {
				publish(SpectralWindowEditor.EFF_RESOLUTION_FID, spw.getResolution());
				publish(SpectralWindowEditor.EFF_RESOLUTION_ERR, e.getMessage());				
		}		   
	   publish(SpectralWindowEditor.FILTERMODE_FID, spw.getFilterMode());
       }

       private void updateCenterFrequencyDisplay() {
		// center frequency can change with the band parameters,
		// so redo its display.
		getCenterFreqModel().publish();
		if ( getDesiredCenterFreqModel() != null )
			getDesiredCenterFreqModel().publish();
	}

	/**
	 * The document field is assigned directly. doc must be a non-null spectral window, or the next
	 * calls fail.
	 */
	public void setDocument(Object doc) {
		document = doc;
		SpectralWindowI spw = getSpectralWindow();
		//Update the SpectralWindowBand on new doc to ensure it is current
		spw.updateSpectralWindowBand();
		//Set center and desired center frequencies in the centerFreqModel and desiredCenterFreqModel,
		//to make sure e.g., when toggling sideband checkboxes, the center frequency gets updated.
		if(spw.getSingleSpectralWindow().gettrueDesiredCenterFrequency()!=null)
		    getDesiredCenterFreqModel().setonlyDocument(spw.getDesiredCenterFrequency());
		else
		    getDesiredCenterFreqModel().setonlyDocument(null);
		// The center frequency model is always bound. The outer publish then runs before the
		// channel average region model gets the window, which it needs for its own publish.
		getCenterFreqModel().setonlyDocument(spw.getCenterFrequency());
		publish();
		carModel.setDocument(spw);		
	}

}
