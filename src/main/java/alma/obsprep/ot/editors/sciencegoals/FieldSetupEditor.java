/*
 * Edits the targets of a science goal. The editor subscribes to its FieldSetupModel and also to
 * the target, field and rectangle models, so updates from all of them reach update(). The source
 * group and the rectangle group are built from their value models, with ranges fixed here. update
 * refills the target list and shows or hides the rectangle and its 7m count. The flags decide
 * whether targets can be added or removed and whether the rectangle checkbox exists.
 */
package alma.obsprep.ot.editors.sciencegoals;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.models.obsproject.RectangleModel;
import alma.obsprep.ot.models.obsproject.TargetParametersModel;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel;

/**
 * Editor of the targets of a science goal: the one chosen, its source's name, position and
 * velocity, and its field, a single pointing or a rectangle with the pointings that cover it.
 */
public class FieldSetupEditor extends EditorWithGridBagLayout {

	private static final long serialVersionUID = 1L;

	/**
	 * The value of this field is a String[] of target names, which update puts into the combo box.
	 */
	public static final FieldID FID_TARGETS = new FieldID("FieldSetupEditor.targets");
	public static final FieldID FID_TARGET = new FieldID("FieldSetupEditor.target");
	public static final FieldID FID_ADD_TARGET = new FieldID("FieldSetupEditor.addTarget");
	public static final FieldID FID_REMOVE_TARGET = new FieldID("FieldSetupEditor.removeTarget");
	public static final FieldID FID_SOURCE_NAME = new FieldID("FieldSetupEditor.sourceName");
	public static final FieldID FID_RA = new FieldID("FieldSetupEditor.ra");
	public static final FieldID FID_DEC = new FieldID("FieldSetupEditor.dec");
	public static final FieldID FID_VELOCITY = new FieldID("FieldSetupEditor.velocity");
	public static final FieldID FID_RECTANGLE = new FieldID("FieldSetupEditor.rectangle");
	public static final FieldID FID_LONG = new FieldID("FieldSetupEditor.long");
	public static final FieldID FID_SHORT = new FieldID("FieldSetupEditor.short");
	public static final FieldID FID_SPACING = new FieldID("FieldSetupEditor.spacing");
	public static final FieldID FID_POINTINGS_12M = new FieldID("FieldSetupEditor.pointings12m");
	public static final FieldID FID_POINTINGS_7M = new FieldID("FieldSetupEditor.pointings7m");
	public static final FieldID FID_ACA = new FieldID("FieldSetupEditor.aca");

	/** The speed of light in m/s, beyond which no source moves. */
	private static final double C = 299792458.0;

	private final boolean fixedTargets;
	private final boolean fixedField;
	private final JComboBox<String> targets = new JComboBox<String>();
	/**
	 * The rectangle group and the aca components are kept so that update can show or hide them.
	 */
	private JComponent rectangle;
	private JComponent[] aca;

	/**
	 * @param fixedTargets whether targets cannot be added or removed
	 * @param fixedField whether the kind of field cannot be changed
	 */
	public FieldSetupEditor(FieldSetupModel model, boolean fixedTargets, boolean fixedField) {
		this.fixedTargets = fixedTargets;
		this.fixedField = fixedField;
		setModel(model);
		TargetParametersModel target = model.getTargetParametersModel();
		// Subscribing happens before build() and publish(), so the first publish already reaches
		// this editor.
		target.subscribe(this);
		target.getFieldModel().subscribe(this);
		target.getFieldModel().getRectangleModel().subscribe(this);
		build();
		model.publish();
	}

	@Override
	public FieldSetupModel getModel() {
		return (FieldSetupModel) super.getModel();
	}

	@Override
	protected void build() {
		build("Field Setup");
	}

	@Override
	protected void addComponents(String name) {
		initEvents(targets, FID_TARGET);
		// With fixed targets, only the combo box is shown, with no Add or Remove buttons.
		addNonCollapsingGroup(fixedTargets ? targets
				: row(targets, button("Add", FID_ADD_TARGET), button("Remove", FID_REMOVE_TARGET)), "Targets");

		TargetParametersModel target = getModel().getTargetParametersModel();
		JPanel source = createNewGroup();
		JTextField sourceName = new JTextField(20);
		initEvents(sourceName, FID_SOURCE_NAME);
		addLabeledWidget(source, new JLabel("Source Name"), sourceName);
		// The ranges are RA from 0 to 360, Dec from -90 to 90, and a velocity within plus or minus
		// C.
		addValueEditor(source, "RA", target.getRaModel(), 0, 360);
		addValueEditor(source, "Dec", target.getDecModel(), -90, 90);
		addValueEditor(source, "Velocity", target.getVelocityModel(), -C, C);
		// The source group has four rows: name, RA, Dec and velocity.
		layoutLabeledWidgets(source, 4);
		addNonCollapsingGroup(source, "Source");

		RectangleModel r = target.getFieldModel().getRectangleModel();
		rectangle = createNewGroup();
		addValueEditor(rectangle, "Long side", r.getLongModel(), 0, 180);
		addValueEditor(rectangle, "Short side", r.getShortModel(), 0, 180);
		// Unlike the sides, which start at 0, the spacing's lower bound is the smallest positive
		// double.
		addValueEditor(rectangle, "Spacing", r.getSpacingModel(), Double.MIN_VALUE, 180);
		addLabeledWidget(rectangle, new JLabel("12m pointings"), shown(FID_POINTINGS_12M));
		JLabel acaLabel = new JLabel("7m pointings");
		aca = new JComponent[] { acaLabel, shown(FID_POINTINGS_7M) };
		addLabeledWidget(rectangle, acaLabel, aca[1]);
		// The rectangle group has five rows: two sides, the spacing and the 12m and 7m pointings.
		layoutLabeledWidgets(rectangle, 5);
		JPanel field = createNewGroup();
		GridBagLayout layout = createNewLayout(field);
		GridBagConstraints gbc = createNewConstraints();
		// With a fixed field, the checkbox is left out, but the rectangle's visibility still
		// follows FID_RECTANGLE.
		if (!fixedField)
			addComponent(field, layout, gbc, checkBox("1 Rectangular Field", FID_RECTANGLE));
		addComponent(field, layout, gbc, rectangle);
		addNonCollapsingGroup(field, "Field");
	}

	/**
	 * The targets are listed anew; the rectangle is shown only on a rectangular field, its 7m
	 * pointings only when the goal uses the ACA.
	 */
	@Override
	public void update(FieldID fid, Object value) {
		if (fid.equals(FID_TARGETS))
			targets.setModel(new DefaultComboBoxModel<String>((String[]) value));
		else if (fid.equals(FID_RECTANGLE))
			rectangle.setVisible(Boolean.TRUE.equals(value));
		else if (fid.equals(FID_ACA))
			for (JComponent c : aca)
				c.setVisible(Boolean.TRUE.equals(value));
		super.update(fid, value);
	}
}
