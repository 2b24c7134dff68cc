/*
 * Checks that a project written by ImpexFactory.exportProject reads back through
 * ImpexFactory.importObsProject unchanged, and how importing an older or an unsupported data model
 * version behaves. Each test builds the same project, with a proposal, two science goals, a
 * scheduling block and an attached document, and exports it into the temporary folder. It may then
 * rewrite the schema version with withVersion before importing the file from a URL. The import
 * shows modal dialogs, so a poller thread started before each test clicks the first button of each
 * showing dialog and records its message in dialogs for the assertions.
 */
package alma.obsprep.ot.persistence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.exolab.castor.xml.ValidationException;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import alma.obsprep.bo.obsattachment.ObsAttachment;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.data.ScienceGoalData;
import alma.obsprep.bo.obsproject.data.SinglePointData;
import alma.obsprep.bo.obsproject.data.TargetParametersData;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.gui.toplevel.InitServices;

public class ImpexFactoryTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The messages of the dialogs that the import showed, each answered with its first button. */
	private final List<String> dialogs = new CopyOnWriteArrayList<String>();

	/**
	 * Dialogs already found showing in an earlier poll; this set is only read and changed on the
	 * event dispatch thread, inside invokeAndWait.
	 */
	private final Set<Window> seen = new HashSet<Window>();

	/**
	 * Volatile so that the poller sees the false written by stopAnswering on the test thread.
	 */
	private volatile boolean answering = true;

	@BeforeClass
	public static void init() {
		InitServices.initModelSupportClasses();
	}

	@Before
	public void answerDialogs() {
		// The poller runs apart from the test thread, which is inside the import call while a
		// dialog shows. The window scan goes through invokeAndWait so that Swing components are
		// touched on the event dispatch thread.
		Thread t = new Thread(() -> {
			while (answering) {
				try {
					SwingUtilities.invokeAndWait(() -> {
						for (Window w : Window.getWindows()) {
							// a dialog is answered once it has been seen showing for a while: JOptionPane
							// resets its answer when it is first shown
							if (w instanceof JDialog && w.isShowing() && !seen.add(w)) answer((JDialog) w);
						}
					});
					// With this pause a dialog is clicked on the poll after the one that first saw
					// it, so at least about 50 ms after it was first seen.
					Thread.sleep(50);
				} catch (Exception e) {
					// Any exception, whether from the sleep or from answer through invokeAndWait,
					// ends the poller, and dialogs shown later are then left unanswered.
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private void answer(JDialog d) {
		// Relies on the JOptionPane layout: the pane is the content pane's first child, and its
		// last child is the button panel, whose first button is clicked. Any other layout raises a
		// ClassCastException that ends the poller.
		JOptionPane pane = (JOptionPane) d.getContentPane().getComponent(0);
		Object message = pane.getMessage();
		// a message with a dialog id comes with its "Don't show again" box
		dialogs.add(String.valueOf(message instanceof Object[] ? ((Object[]) message)[0] : message));
		((JButton) ((Container) pane.getComponent(pane.getComponentCount() - 1)).getComponent(0)).doClick();
	}

	@After
	public void stopAnswering() {
		answering = false;
	}

	private ObsProject project(File document) throws Exception {
		ObsProject project = ObsProject.createObsProject();
		project.setProjectName("Dust in M31");
		ObsProposal proposal = ObsProposal.createObsProposal();
		project.setObsProposal(proposal);
		proposal.setTitle("Dust and gas");
		proposal.getPrincipalInvestigator().setFullName("Ada Lovelace");
		for (int i = 1; i <= 2; i++) {
			ScienceGoal goal = ScienceGoalData.createScienceGoal();
			goal.setName("Goal " + i);
			// Goal 1 gets 100.0 + 1 = 101 GHz, which the round-trip test reads back as 101000 MHz.
			goal.getPerformanceParameters().getRepresentativeFrequency().setContentAndUnit(100.0 + i, "GHz");
			TargetParameters target = TargetParametersData.createTargetParameters();
			target.setSourceName("M31 field " + i);
			target.addField(SinglePointData.createSinglePoint());
			goal.addTargetParameters(target);
			goal.getSpectralSetupParameters().addScienceSpectralWindow(0, i,
					ScienceSpectralWindow.createScienceSpectralWindow(88.6316, "HCN v=0 J=1-0", 62.5, 62.5 / 1024));
			proposal.addAbstractScienceGoal(goal);
		}
		SchedBlock sb = SchedBlock.createSchedBlock();
		sb.setName("SB 1");
		sb.addToParent(project.getObsPlan());
		// Known content in the attached file lets assertSameProject check that the import restored
		// its bytes and not only a reference to it.
		Files.write(document.toPath(), "%PDF science case".getBytes(StandardCharsets.UTF_8));
		ObsAttachment attachment = ObsAttachment.createObsAttachment();
		attachment.addDocument(document);
		proposal.setObsAttachment(attachment);
		return project;
	}

	private File export(ObsProject project) throws Exception {
		// TemporaryFolder.newFile refuses a name that already exists, so export can run only once
		// per test.
		File aot = tmp.newFile("project.aot");
		try (OutputStream out = new FileOutputStream(aot)) {
			ImpexFactory.exportProject(project, out);
		}
		return aot;
	}

	/** Writes the project file again, as the named file, with its documents of the given data model version. */
	private File withVersion(File aot, String version, String name) throws Exception {
		// Each entry is decoded as UTF-8 and "<schemaVersion>13<" is replaced, so "12" gives
		// "<schemaVersion>12<". The entry is written under a fresh ZipEntry that holds only the
		// name, so sizes and checksums are recomputed. An entry's bytes survive the String round
		// trip only if they are valid UTF-8, as the attached text document is.
		File old = tmp.newFile(name);
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(aot));
				ZipOutputStream out = new ZipOutputStream(new FileOutputStream(old))) {
			for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
				String data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(data.replace("<schemaVersion>13<", "<schemaVersion>" + version + "<").getBytes(StandardCharsets.UTF_8));
			}
		}
		return old;
	}

	private static void assertSameProject(ObsProject expected, ObsProject actual) throws Exception {
		assertEquals(expected.toXml(), actual.toXml());
		assertEquals(expected.getObsProposal().toXml(), actual.getObsProposal().toXml());
		assertEquals(expected.getObsPlan().getSchedBlock()[0].toXml(), actual.getObsPlan().getSchedBlock()[0].toXml());
		File document = actual.getObsProposal().getObsAttachment().getDocuments()[0];
		assertEquals("%PDF science case", new String(Files.readAllBytes(document.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void exportedProjectImportsAsTheSameProject() throws Exception {
		ObsProject project = project(tmp.newFile("case.pdf"));
		ObsProject back = ImpexFactory.importObsProject(export(project).toURI().toURL());

		assertSameProject(project, back);
		ScienceGoal[] goals = back.getObsProposal().getAbstractScienceGoalScienceGoal();
		assertEquals(2, goals.length);
		assertEquals("M31 field 2", goals[1].getTargetParameters()[0].getSourceName());
		assertEquals(101000.0, goals[0].getPerformanceParameters().getRepresentativeFrequency().getContentInUnits("MHz"), 1e-9);
		assertEquals(back.getObsProposal(), goals[0].getParent());
		assertArrayEquals(new String[0], dialogs.toArray());
	}

	@Test
	public void olderSupportedVersionIsConvertedAfterConfirmation() throws Exception {
		ObsProject project = project(tmp.newFile("case.pdf"));
		// Two dialogs are expected, the recommendation first and the conversion result second; the
		// conversion goes ahead once the first is answered with its first button.
		ObsProject back = ImpexFactory.importObsProject(withVersion(export(project), "12", "old.aot").toURI().toURL());

		assertSameProject(project, back);
		assertEquals(dialogs.toString(), 2, dialogs.size());
		assertTrue(dialogs.get(0), dialogs.get(0).contains("upgrading is strongly recommended"));
		assertEquals("Project converted OK", dialogs.get(1));
	}

	@Test
	public void olderVersionIsConvertedWhateverTheFileIsNamed() throws Exception {
		ObsProject project = project(tmp.newFile("case.pdf"));
		File aot = export(project);
		// An upper-case extension and a space in the name must not change the outcome. The names
		// differ because newFile refuses duplicates, and dialogs is cleared so that index 1 refers
		// to this import.
		for (String name : new String[] { "OLD.AOT", "old project.aot" }) {
			dialogs.clear();
			assertSameProject(project, ImpexFactory.importObsProject(withVersion(aot, "12", name).toURI().toURL()));
			assertEquals(name + dialogs, "Project converted OK", dialogs.get(1));
		}
	}

	@Test
	public void unsupportedVersionIsRefused() throws Exception {
		ObsProject project = project(tmp.newFile("case.pdf"));
		try {
			ImpexFactory.importObsProject(withVersion(export(project), "9", "old.aot").toURI().toURL());
			fail("a project of data model version 9 was read");
		} catch (ValidationException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("version 9"));
		}
		// Both dialogs still appear before the exception: the required-upgrade prompt, then the
		// failure message.
		assertEquals(dialogs.toString(), 2, dialogs.size());
		assertTrue(dialogs.get(0), dialogs.get(0).contains("upgrading is required"));
		assertTrue(dialogs.get(1), dialogs.get(1).startsWith("Could not convert Project"));
	}
}
