/*
 * Pairs a text field for a number with a combo box of unit names, binding each to the model's
 * value or unit field ID. Edits flow to the model and model updates flow back. When an update from
 * the model changes the shown number, the field briefly turns pale yellow.
 */
package alma.obsprep.ot.editors.valuetypes;

import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.verifiers.Verifier;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * Editor of a ValueUnitPairModel: a text field for the number and a box of units.
 */
public class ValueUnitPairEditor extends alma.obsprep.guiutil.mvc.Editor {

	private static final long serialVersionUID = 1L;

	private static final Color FLASH_BACKGROUND = new Color(255, 255, 160);

	private final JTextField input = new JTextField(8);
	private final JComboBox<String> units;

	/**
	 * @param unitNames the units offered; null for all units of the model's value
	 */
	protected ValueUnitPairEditor(ValueUnitPairModel model, String[] unitNames) {
		// The unit list is fixed here at construction; a null list falls back to all units of the
		// model's current value-unit pair.
		units = new JComboBox<String>(unitNames != null ? unitNames : model.getVUP().getUnits());
		setModel(model);
		build();
	}

	@Override
	protected void build() {
		// Needs both the model and the units box, so the constructor creates units and sets the
		// model before calling build.
		initEvents(input, getModel().getValueFID());
		initEvents(units, getModel().getUnitFID());
		add(input);
		add(units);
	}

	@Override
	public ValueUnitPairModel getModel() {
		return (ValueUnitPairModel) super.getModel();
	}

	public JTextField getInput() {
		return input;
	}

	public JComboBox<String> getUnits() {
		return units;
	}

	public void setVerifier(String verifierType, Verifier verifier) {
		setVerifier(input, verifierType, verifier);
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		input.setToolTipText(text);
		units.setToolTipText(text);
	}

	/**
	 * A number that the model changes is flashed.
	 */
	@Override
	public void update(FieldID fid, Object value) {
		// The text is taken before the update so only a real change of the shown number flashes; a
		// unit update, or one that leaves the text as it was, does not.
		String shown = input.getText();
		super.update(fid, value);
		if (!shown.equals(input.getText()))
			flashBackground();
	}

	/**
	 * Lights up the number for half a second.
	 */
	public void flashBackground() {
		final Color background = input.getBackground();
		input.setBackground(FLASH_BACKGROUND);
		Timer timer = new Timer(500, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				input.setBackground(background);
			}
		});
		// The timer fires once on the Swing event thread after 500 ms and puts back the background
		// seen before the flash.
		timer.setRepeats(false);
		timer.start();
	}
}
