/*
 * Builds a snapshot table from every project open in the tool, one row per entity with its id,
 * simple class name and name, and shows it in a frame whose title gives the row count. The rows
 * are fixed when the viewer is created, so later changes to the projects are not seen.
 */
package alma.obsprep.util.debug;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.persistence.Apdm_to_BO;

/**
 * Shows a registry of objects by their ids in a window.
 */
public class RegistryViewer {

	private final String title;

	private final Object[][] rows;

	private RegistryViewer(String title, Object[][] rows) {
		this.title = title;
		this.rows = rows;
	}

	/** The entities of the projects open in the tool, by their entity ids. */
	public static RegistryViewer createIdObjectRegistryViewer() throws UnknownEntityException {
		List<Object[]> rows = new ArrayList<Object[]>();
		// Each open project is split by Apdm_to_BO.decompose into its entities. An
		// UnknownEntityException stops the creation, and no partial viewer is returned.
		for (ObsProject op : ObservingToolController.getMyInstance().getGui().getProjects()) {
			for (Entity e : Apdm_to_BO.decompose(op).entities()) {
				rows.add(new Object[] { e.getEntityID(), e.getClass().getSimpleName(), e.getNameOrDefault() });
			}
		}
		return new RegistryViewer("Object Registry", rows.toArray(new Object[rows.size()][]));
	}

	public void showFrame() {
		JFrame f = new JFrame(title + " (" + rows.length + " objects)");
		// DISPOSE_ON_CLOSE closes only this frame, not the tool. Each showFrame call opens a new
		// frame over the same rows.
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f.add(new JScrollPane(new JTable(rows, new Object[] { "id", "class", "name" })));
		f.pack();
		f.setVisible(true);
	}
}
