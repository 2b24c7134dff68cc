/*
 * Tests the spectral-window editor by typing into its text fields and pressing its buttons, then
 * reading both the window object and the other fields the editor refreshes. Before each test, a
 * fresh window is built in a baseband of a new spectral setup and shown in a new editor, so edits
 * never carry between tests. Fields are found by their field ids, searching nested editors too,
 * and typed text is expected to reach the window at once.
 */
package alma.obsprep.ot.editors.schedblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import alma.entity.xmlbinding.schedblock.BLSpectralWindowT;
import alma.obsprep.bo.schedblock.BLBaseBandConfig;
import alma.obsprep.bo.schedblock.BLSpectralWindow;
import alma.obsprep.bo.schedblock.ChannelAverageRegion;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.SpectralWindowBand;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.schedblock.SpectralWindowModel;
import alma.valuetypes.Frequency;

public class SpectralWindowEditorTest {

	/**
	 * The window under edit; it is rebuilt before each test.
	 */
	private BLSpectralWindow spw;
	private SpectralWindowEditor editor;

	@BeforeClass
	public static void init() {
		// Model support classes are set up once for the class, before any window is built.
		InitServices.initModelSupportClasses();
	}

	/** A 2 GHz FDM window in the middle of a baseband at 100 GHz, shown in its editor. */
	@Before
	public void showWindow() {
		SpectralSpec spec = SpectralSpec.createSpectralSpec("setup");
		BLBaseBandConfig baseBand = BLBaseBandConfig.createBLBaseBandConfig("BB_1", 100);
		spec.getCorrelatorConfiguration().addBaseBandConfig(baseBand);
		Frequency center = Frequency.createFrequency();
		center.setContentAndUnit(100, Frequency.UNIT_GHZ);
		spw = BLSpectralWindow.createBLSpectralWindow("CO", center);
		baseBand.addSpectralWindow(spw);
		Frequency bandwidth = Frequency.createFrequency();
		bandwidth.setContentInMHz(1875);
		// Given 1875 MHz effective over 3840 effective channels, the editor shows 2000 MHz
		// nominal, so the effective width is 0.9375 of the nominal.
		spw.setBandParameters(bandwidth, 3840, SpectralWindowBand.ChannelType.EFFECTIVE);
		editor = new SpectralWindowEditor(new SpectralWindowModel(spw));
	}

	/** @return the widget of the field in the editor, or in one it holds */
	private static JComponent widget(Container c, FieldID fid) {
		// Looks in this container's own editor first, then depth first through its children, and
		// returns the first widget found or null.
		JComponent w = c instanceof Editor ? ((Editor) c).retrieve(fid) : null;
		for (int i = 0; w == null && i < c.getComponentCount(); i++)
			if (c.getComponent(i) instanceof Container) w = widget((Container) c.getComponent(i), fid);
		return w;
	}

	private String text(FieldID fid) {
		return ((JTextComponent) widget(editor, fid)).getText();
	}

	/**
	 * Setting the text is enough for the edit to reach the window, as the asserts right after each
	 * call show.
	 */
	private void type(FieldID fid, String text) {
		((JTextComponent) widget(editor, fid)).setText(text);
	}

	@Test
	public void editsOfBandwidthAveragingAndPolarisationUpdateTheWindowAndWhatFollows() throws Exception {
		assertEquals("2000.0 MHz", text(SpectralWindowEditor.NOM_BANDWIDTH_FID));
		assertEquals("FDM", text(SpectralWindowEditor.FILTERMODE_FID));
		assertEquals("3840", text(SpectralWindowEditor.EFF_CHANNELS_FID));
		// Trimmed because the centre frequency field may pad its text.
		assertEquals("100.000000000000000", text(SpectralWindowEditor.CENTERFREQ_VALUE_FID).trim());

		type(SpectralWindowEditor.NOM_BANDWIDTH_FID, "1 GHz");
		assertEquals(1000, spw.getNominalBandwidth().getContentInMHz(), 0);
		// The effective width scales with the nominal: 1000 × 0.9375 = 937.5 MHz.
		assertEquals("937.5 MHz", text(SpectralWindowEditor.EFF_BANDWIDTH_FID));

		type(SpectralWindowEditor.AVGFACTOR_BL_FID, "2");
		assertEquals(2, spw.getSpectralAveragingFactor());
		// Averaging by 2 halves the effective channels: 3840 / 2 = 1920.
		assertEquals("1920", text(SpectralWindowEditor.EFF_CHANNELS_FID));
		// Hanning after averaging 2 channels resolves 1.155 of them
		assertEquals(937.5 / 1920 * 1.155, spw.getEffectiveResolution().getContentInMHz(), 1e-9);

		((JComboBox<?>) editor.retrieve(SpectralWindowEditor.POLNPRODUCTS_FID)).setSelectedItem("XX,XY,YX,YY");
		// Four polarisation products set the nominal channels to 2048 and halve the effective
		// channels again, from 1920 to 960.
		assertEquals("XX,XY,YX,YY", spw.getPolnProducts());
		assertEquals(2048, spw.getNominalNumberOfChannels());
		assertEquals("960", text(SpectralWindowEditor.EFF_CHANNELS_FID));

		// the stored window gives the same mode again
		BLSpectralWindow stored = new BLSpectralWindow((BLSpectralWindowT) spw.getmCastor());
		// Rebuilding a window from its bound document must give the same correlator mode as the
		// edited window.
		assertEquals(spw.getCorrConfigMode().getMode(), stored.getCorrConfigMode().getMode());
	}

	@Test
	public void invalidEntriesAreRefusedAndTheOldValuesStay() {
		// The mode text is kept so the test can show that refused entries do not change it.
		String mode = text(SpectralWindowEditor.CONFIGMODE_FID);
		type(SpectralWindowEditor.NOM_BANDWIDTH_FID, "abc");
		type(SpectralWindowEditor.AVGFACTOR_BL_FID, "x");
		// Both refused entries leave the starting values: 2000 MHz nominal and an averaging factor
		// of 1.
		assertEquals(2000, spw.getNominalBandwidth().getContentInMHz(), 0);
		assertEquals(1, spw.getSpectralAveragingFactor());
		assertEquals(mode, text(SpectralWindowEditor.CONFIGMODE_FID));
		// The refused field is marked by a background that differs from the editor's.
		assertNotEquals(editor.getBackground(), editor.retrieve(SpectralWindowEditor.NOM_BANDWIDTH_FID).getBackground());

		// an averaging factor without a known scaling factor shows why
		type(SpectralWindowEditor.AVGFACTOR_BL_FID, "3");
		// With factor 3, the error field names the factor and the effective resolution shows the
		// plain resolution, unscaled.
		assertTrue(text(SpectralWindowEditor.EFF_RESOLUTION_ERR).contains("averaging factor 3"));
		assertEquals(text(SpectralWindowEditor.RESOLUTION_FID), text(SpectralWindowEditor.EFF_RESOLUTION_FID));
	}

	@Test
	public void windowStaysInItsBasebandOnTheTuningStepsAndInItsSideband() {
		type(SpectralWindowEditor.DESIREDCENTERFREQ_VALUE_FID, "100.01");
		((AbstractButton) editor.retrieve(SpectralWindowEditor.CF_ADJUST_BUTTON_FID)).doClick();
		// 10 MHz is 327.68 steps of 2 GHz / 65536
		assertEquals(100000 + 328 * 2000.0 / 65536, spw.getCenterFrequency().getContentInMHz(), 1e-9);
		// The second IF moves by the same amount from 3000 MHz.
		assertEquals(3000 + 328 * 2000.0 / 65536, spw.getOmegaIF2().getContentInMHz(), 1e-6);

		type(SpectralWindowEditor.DESIREDCENTERFREQ_VALUE_FID, "101.5");
		((AbstractButton) editor.retrieve(SpectralWindowEditor.CF_ADJUST_BUTTON_FID)).doClick();
		// 3062.5 MHz is 4000 − 1875 / 2, half the effective width below 4000 MHz, rather than the
		// 101.5 GHz asked for.
		assertEquals("3062.5 MHz", text(SpectralWindowEditor.OMEGA_IF2_FID));
		// The lower-sideband sky frequency mirrors the centre about 94000 MHz: 188000 − 100062.5 =
		// 87937.5 MHz.
		assertEquals(2 * 94000 - 100062.5, spw.getSkyFrequencyLSB().getContentInMHz(), 1e-6);

		AbstractButton lsb = (AbstractButton) editor.retrieve(SpectralWindowEditor.USE_LSB_FID);
		// One click turns lower-sideband use off, both in the button and in the window.
		lsb.doClick();
		assertFalse(lsb.isSelected());
		assertFalse(spw.getSideBandUse().usesLSB());

		// Regions are inclusive channel ranges, so 1000-1499 covers 1000 through 1499, which is
		// 500 channels.
		type(SpectralWindowEditor.CHANNELAVERAGEREGIONS_FID, "100-899, 1000-1499");
		ChannelAverageRegion[] regions = spw.getChannelAverageRegion();
		assertEquals(2, regions.length);
		assertEquals(1000, regions[1].getStartChannel());
		assertEquals(500, regions[1].getNumberChannels());
	}
}
