/*
 * Validates the declination typed in a text field. It parses the text as a Latitude, then asks the
 * exposure time calculator whether a source there ever rises at the engine's fixed observatory
 * latitude. A source that never rises is reported as an OutOfRangeException, the kind the editor
 * already handles, and on success the parsed Latitude is returned.
 */
package alma.obsprep.services.etc.editor;

import alma.common.sensitivitycalculatorcore.calc.ExposureTimeCalculator;
import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.guiutil.mvc.verifiers.Verifier;
import alma.valuetypes.Angle;
import alma.valuetypes.Latitude;

import javax.swing.JTextField;

/**
 * Accepts a declination, [+|-]DD:MM:SS.SSS, of a source that rises at the observatory.
 */
public class SourceVisibleDecVerifier extends Verifier {

	public SourceVisibleDecVerifier(Editor editor, JTextField text) {
		super(editor, text);
	}

	/**
	 * @return the Latitude typed
	 */
	@Override
	public Object validate(JTextField text) throws OutOfRangeException, NumberFormatException {
		// Parse failures propagate unchanged from here, before the visibility check runs.
		Latitude dec = Latitude.parse(text.getText());
		try {
			ExposureTimeCalculator.checkSourceVisible(dec.getContentInUnits(Angle.UNIT_DEG),
					SensitivityCalculatorEngine.OBSERVATORY_LATITUDE);
		} catch (SourceNeverVisibleException e) {
			// The calculator's message follows a colon prefix, and the original exception is not
			// attached as cause.
			throw new OutOfRangeException(": " + e.getMessage());
		}
		return dec;
	}
}
