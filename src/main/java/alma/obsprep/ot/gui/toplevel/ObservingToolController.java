/*
 * Holds the module heap and the user's preferences, and coordinates them with the window. init
 * starts the services, registers useSubmissionHost as a preferences listener and loads the
 * preferences file. jobInitialApplyPreferences then pushes the preferences into the factory, the
 * authenticator and the preferences dialog, and notifies the listeners. quit collects the
 * preferences back, together with the hidden dialogs, saves them and exits.
 */
package alma.obsprep.ot.gui.toplevel;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.help.HelpSet;
import javax.help.HelpSetException;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.userdb.UserDatabase;
import alma.obsprep.roledirectory.RoleDirectory;
import alma.obsprep.services.network.NetworkServiceHandler;
import alma.obsprep.services.network.ObservableNetworkService;
import alma.obsprep.services.network.investigatorDb.InvestigatorDbService;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;
import alma.obsprep.services.network.versioncheck.VersionCheckerService;
import alma.obsprep.util.job.AbstractJob;
import alma.obsprep.util.job.JobUtility;

/**
 * The controller of the Observing Tool: its modules, its main window and the user's preferences,
 * which are read from the preferences file at start and written back at the end.
 */
public class ObservingToolController extends AbstractObservingToolController {

	private static ObservingToolController myInstance;

	/** The modules of the tool; the same object as heap(). */
	public final Heap heap;

	private ObsToolUserPrefs preferences = new ObsToolUserPrefs();

	/**
	 * A copy-on-write list lets a listener add listeners while firePreferencesChanged iterates,
	 * without a ConcurrentModificationException.
	 */
	private final List<PreferencesListener> preferencesListeners = new CopyOnWriteArrayList<PreferencesListener>();

	/** The modules of this controller, with its main window. */
	public class Heap extends ModuleHeap {

		private ObservingToolGui gui;

		private HelpSet referenceManualHS;

		private final NetworkServiceHandler networkServiceHandler = new NetworkServiceHandler();

		private UserDatabase userDatabase;

		public ObservingToolGui getGui() {
			return gui;
		}

		void setGui(ObservingToolGui gui) {
			this.gui = gui;
			firePropertyChange("gui", gui);
		}

		/** The database the investigators are searched in. */
		public void setUserDatabase(UserDatabase userDatabase) {
			this.userDatabase = userDatabase;
			firePropertyChange("userDatabase", userDatabase);
		}

		public NetworkServiceHandler getNetworkServiceHandler() {
			return networkServiceHandler;
		}

		/** The reference manual, help/ReferenceManual.hs on the class path; null if there is none. */
		public HelpSet getReferenceManualHS() {
			ClassLoader loader = getClass().getClassLoader();
			// The help set is looked up only while none is cached. Once read, it is returned
			// without another lookup. A failed read leaves it null, so the next call tries again.
			URL url = referenceManualHS == null ? HelpSet.findHelpSet(loader, "help/ReferenceManual.hs") : null;
			if (url != null) {
				try {
					referenceManualHS = new HelpSet(loader, url);
				} catch (HelpSetException e) {
					logger.warning("Cannot read the reference manual: " + e.getMessage());
				}
			}
			return referenceManualHS;
		}
	}

	public ObservingToolController() {
		heap = new Heap();
		// The field of this class and the inherited heap field are set to the same object, so both
		// classes work on one heap.
		super.heap = heap;
		myInstance = this;
	}

	/** @return the controller made last */
	public static ObservingToolController getMyInstance() {
		return myInstance;
	}

	/** Starts the services and reads the preferences. */
	@Override
	public void init() throws IOException {
		// The base initialisation runs before the services below are registered.
		super.init();
		// The investigator database, at the URL of the system property ot.investigatordb.url.
		InvestigatorDbService investigatorDb = new InvestigatorDbService();
		investigatorDb.setUrl(System.getProperty("ot.investigatordb.url"));
		heap.setUserDatabase(investigatorDb);
		heap.getNetworkServiceHandler().addService(investigatorDb);
		// These casts require the heap's role directory and version checker to be network
		// services; otherwise a ClassCastException ends init.
		heap.getNetworkServiceHandler().addService((ObservableNetworkService) heap.getRoleDirectory());
		heap.getNetworkServiceHandler().addService((ObservableNetworkService) heap.getVersionChecker());
		// Registered before the preferences are loaded, so the first firePreferencesChanged, from
		// jobInitialApplyPreferences, points the services at the saved host.
		addPreferencesListener(this::useSubmissionHost);
		jobLoadPreferences().go();
	}

	/** The submission host the services use; none yet at the start. */
	private String submissionHost = "";

	/** Points the services at the host of the preferences and takes them online when it changes. */
	private void useSubmissionHost(ObsToolUserPrefs prefs) {
		String host = prefs.getWebSubmissionHost();
		// Only a host that differs from the last one handled goes further; repeated notifications
		// with the same host do nothing.
		if (Objects.equals(host, submissionHost)) {
			return;
		}
		submissionHost = host;
		// A null host sets no URLs, but the services are still taken online.
		if (host != null) {
			try {
				((RoleDirectoryService) heap.getRoleDirectory()).setUrl(host);
				((VersionCheckerService) heap.getVersionChecker()).setUrl(host);
				heap.getProjectRepository().useHttp(host);
			} catch (MalformedURLException e) {
				// A malformed host is only logged; the services are still taken online below.
				logger.warning("Not a submission host: " + host);
			}
		}
		heap.getNetworkServiceHandler().goOnline();
	}

	public ObservingToolGui getGui() {
		return heap.getGui();
	}

	public UserAuthenticator getUserAuthenticator() {
		return heap.getUserAuthenticator();
	}

	public RoleDirectory getRoleDirectory() {
		return heap.getRoleDirectory();
	}

	public ObsToolUserPrefs getPreferences() {
		return preferences;
	}

	public void addPreferencesListener(PreferencesListener l) {
		preferencesListeners.add(l);
	}

	public void firePreferencesChanged() {
		for (PreferencesListener l : preferencesListeners) {
			l.handlePreferencesChanged(preferences);
		}
	}

	/** The parts of the tool that keep preferences of their own. */
	private List<PreferencesReadWrite> preferencesReadWrites() {
		List<PreferencesReadWrite> all = new ArrayList<PreferencesReadWrite>();
		all.add(GuiFactory.getFactory());
		if (heap.getUserAuthenticator() != null) all.add(heap.getUserAuthenticator());
		return all;
	}

	/** Reads the preferences file; without one, the preferences are the defaults. */
	public AbstractJob jobLoadPreferences() {
		return new AbstractJob("Load preferences", true, JobUtility.caller) {
			public void job() throws IOException {
				// Replaces the preferences object as a whole; getPreferences and the jobs below
				// read the new one.
				preferences = ObsToolUserPrefs.load(ObsToolUserPrefs.file());
			}
		};
	}

	/** Hands the preferences to every part of the tool and the preferences dialog, and tells the listeners. */
	public AbstractJob jobInitialApplyPreferences() {
		return new AbstractJob("Apply preferences", true, JobUtility.swing) {
			public void job() {
				// The window's preferences dialog is included only once the window exists. Applied
				// earlier, the preferences reach only the factory and the authenticator.
				List<PreferencesReadWrite> all = preferencesReadWrites();
				if (getGui() != null) {
					for (PreferencesReadWrite p : getGui().getPreferencesDialog()) {
						all.add(p);
					}
				}
				for (PreferencesReadWrite p : all) {
					p.readPreferences(preferences);
				}
				// The listeners run only after every part has read the preferences.
				firePreferencesChanged();
			}
		};
	}

	/** Collects the preferences from the parts of the tool and writes the preferences file. */
	public AbstractJob jobCollectAndSavePreferences() {
		return new AbstractJob("Save preferences", true, JobUtility.swing) {
			public void job() throws IOException {
				for (PreferencesReadWrite p : preferencesReadWrites()) {
					p.writePreferences(preferences);
				}
				// The hidden dialogs are copied into a new TreeMap, so dialogs hidden later in the
				// session do not change the saved preferences object.
				preferences.setHiddenDialogs(new TreeMap<String, Integer>(DialogId.hiddenDialogs()));
				preferences.save(ObsToolUserPrefs.file());
			}
		};
	}

	/** Saves the preferences, closes the windows and ends the program. */
	public void quit() {
		// The preferences are collected while the windows still exist, before dispose and exit.
		jobCollectAndSavePreferences().go();
		GuiFactory.getFactory().dispose();
		System.exit(0);
	}
}
