/*
 * A JTreeTable over a BOTTModel whose property column starts 250 pixels wide and whose value
 * column starts 480 pixels wide.
 */
package alma.obsprep.ot.gui.bott;

/**
 * The properties of a business object, and of the objects it holds, as a tree table.
 */
public class BOTreeTable extends JTreeTable {

	public BOTreeTable(BOTTModel model) {
		super(model);
		getColumnModel().getColumn(0).setPreferredWidth(250);
		getColumnModel().getColumn(1).setPreferredWidth(480);
	}
}
