/*
 * Stacks a headline label above a scrolling ProjectTree, both made by the given GuiFactory.
 * Callers fill the tree through getTree and change the label with setHeadline.
 */
package alma.obsprep.ot.gui.factory;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.project.ProjectTree;

/**
 * A tree of business objects piled under its headline.
 */
public class TreePile extends JPanel {

	private final JLabel headline;

	private final ProjectTree tree = new ProjectTree();

	public TreePile(GuiFactory factory) {
		super(new BorderLayout());
		// A single space gives the label text before setHeadline is first called.
		headline = factory.giveHeadline(" ");
		add(headline, BorderLayout.NORTH);
		add(factory.giveScrollPane(tree), BorderLayout.CENTER);
	}

	public ProjectTree getTree() {
		return tree;
	}

	public void setHeadline(String text) {
		headline.setText(text);
	}
}
