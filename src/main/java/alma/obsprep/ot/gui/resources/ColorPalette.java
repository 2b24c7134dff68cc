/*
 * Declares one getter for each colour role the tool draws with. Implementations decide the actual
 * colours, and callers ask by role instead of naming a Color.
 */
package alma.obsprep.ot.gui.resources;

import java.awt.Color;

/**
 * The colours the tool draws with.
 */
public interface ColorPalette {

	Color getForegroundColor();
	Color getClipboardColor();
	Color getErrorColor();
	Color getWarningColor();
	Color getPhase1Color();
	Color getPhase2Color();
	Color getRestFrequencyColor();
	Color getCentreFrequencyColor();
	Color getCatalogLinesColor();
	Color getSidebandsColor();
	Color getUnconfiguredSidebandsColor();
	Color getZoomBoxColor();
	Color getBasebandColor();
	Color getSpectralWindowColor();
	Color getAveragingRegionColor();
	Color getSuppressedColor();
	Color getTransmissionColor();
}
