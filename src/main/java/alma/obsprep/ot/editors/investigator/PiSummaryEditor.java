/*
 * Shows the proposal's principal investigator in a read-only text field, next to a button that
 * opens an investigator search dialog. A chosen investigator is first checked against the
 * proposal's existing PI and co-investigators. The first one that remains is sent to the
 * controller under the set-PI field ID, and update(FieldID, Object) rewrites the text when that ID
 * arrives with an Investigator. setButtons works out the button's enabled state and tooltip from
 * the cached online flag, the project's submission status and the role directory. It runs at
 * construction, after a PI is set, on preference changes, and when the investigator database
 * service reports a user database change.
 */
package alma.obsprep.ot.editors.investigator;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.boEditors.FieldIDs;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.PreferencesListener;
import alma.obsprep.ot.models.obsproject.ObsProposalModel;
import alma.obsprep.ot.userdb.UserDatabase;
import alma.obsprep.roledirectory.OTOperation;
import alma.obsprep.roledirectory.RoleDirectory;
import alma.obsprep.services.network.investigatorDb.InvestigatorDbService;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.Status;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * The <code>PiSummaryEditor</code> class.
 */
public class PiSummaryEditor extends Editor implements Observer {

    private final ObservingToolController controller;
    private final RoleDirectory roleDirectory;
    /**
     * Cached online state of the investigator database service; setButtons reads it, and it is
     * only refreshed in the constructor and in the Observable update.
     */
    private boolean isOnline;

    /**
     * Creates new PiSummaryEditor.
     */
    public PiSummaryEditor(Model model, ObservingToolController ctrl) {
        this.setName("PiSummaryEditor");
        // build creates piSummary and setPiButton, which update and setButtons dereference, so it
        // must run before the model is set.
        this.build();
        this.setModel(model, true);
        this.controller = ctrl;
        this.roleDirectory = ctrl.getRoleDirectory();
        isOnline = getOnlineStatus();
        // Registers with the same service that supplied isOnline, so update(Observable, Object)
        // can refresh the flag later.
        controller.heap.getNetworkServiceHandler().getService(InvestigatorDbService.class).addObserver(this);
        
        // Runs only after controller, roleDirectory and isOnline are assigned, since setButtons
        // reads all of them.
        this.setButtons();
        controller.addPreferencesListener(new PreferencesListener() {            
            @Override
            public void handlePreferencesChanged(ObsToolUserPrefs preferences) {
            	// A preferences change only recomputes the button; the cached online flag is not
            	// re-read here.
            	setButtons();
            }
        });
    }

	private boolean getOnlineStatus() {
		return controller.heap.getNetworkServiceHandler().getService(InvestigatorDbService.class).isOnline();
	}
    
    @Override
    protected void build() {
        initComponents();
    }

	private ObsProposalModel getObsProposalModel() {
		// The cast assumes the editor was given an ObsProposalModel; any other Model type throws
		// ClassCastException.
		return (ObsProposalModel) getModel();
	}
	
    /**
     * Handle updates to the piSummary when a PI is set.
     */
    @Override
    public void update(FieldID fid, Object value) {
    	// Field IDs are compared by identity, and any other field, or a value that is not an
    	// Investigator, is ignored.
    	if (fid == FieldIDs.investigatorSetPiFID && value instanceof Investigator) {
    		Investigator pi = (Investigator) value;
    		StringBuffer sb = new StringBuffer(pi.getFullName());
    		// The email is appended only when the name is non-empty, giving text of the form "Name
    		// (email)".
    		if (!pi.getFullName().equals(""))sb.append(" (" + pi.getEMail() + ")");
    		piSummary.setText(sb.toString());
    		this.setButtons();
    	}
    }

    
    /*
     * Loop over the investigator from selection, if present also in the ObsProposal
     * tell the user about it and remove it from the list
     * 
     */
	private void removeDuplicateInvestigators(List<Investigator> selectedInvestigators) {
		if (selectedInvestigators == null)
			return;
		
		ObsProposalModel m = getObsProposalModel();
		if (m == null) {
			return;
		}
	
		// merge PI and co-investigators
		List<Investigator> allInvestigators = new ArrayList<Investigator>();
		// The merged list is new, so trimming it below leaves the model's own lists untouched.
		allInvestigators.addAll(m.getCoInvestigators());
		allInvestigators.add(m.getPrincipalInvestigator());

		// nonUniques is the same list object as allInvestigators, so retainAll trims the merged
		// list itself to the members that equal a selected investigator.
		List<Investigator> nonUniques = allInvestigators;
		// keep only the investigators that were also selected
		nonUniques.retainAll(selectedInvestigators);
		
		// The wording depends on the counts: selecting one investigator who is already present
		// gives the specific message, while selecting three of which two are present gives "2 of
		// the investigators ... are".
		if (selectedInvestigators.size() == 1 && nonUniques.size() == 1) {
	    	GUIUtilities.info(null, "The investigator you selected is already part of your project and will not be duplicated.");
		} else if (nonUniques.size() == 1)  {
	    	GUIUtilities.info(null, nonUniques.size() + " of the investigators you selected is already part of your project and will not be duplicated.");				    	
		} else if (nonUniques.size() > 1)  {
	    	GUIUtilities.info(null, nonUniques.size() + " of the investigators you selected are already part of your project and will not be duplicated.");				    						
		}
		
		// remove the duplicates from the list of newly selected investigators.
		// This call can safely be done always.
		selectedInvestigators.removeAll(nonUniques);
	}

	/*
	 * The PI button depends on whether the project is submitted or not
	 * and whether or not we are online, so handle it all in one place.
	 */
	private void setButtons() {
		
		ObsProposal obsProp = null;
		if (getModel() != null) {
			// The model's document is assumed to be an ObsProposal.
			obsProp = (ObsProposal) getModel().getDocument();
		}
		
		boolean projectSubmitted = false;
		if (obsProp != null) {
			try {
				ObsProject pr = obsProp.getObsProject();
				if (pr != null) {
					String status = pr.getStatus();
					// Only the phase-1-submitted status counts as submitted; a missing project,
					// any other status, or an UnknownEntityException leaves the project editable.
					if (Status.STATE_PHASE1SUBMITTED.equals(status)) {
						projectSubmitted = true;
					}
				}
			} catch (UnknownEntityException ex) {
				// ignore
			}
		}

		// per default, you are not allowed to change the PI of a submitted project
		boolean canChangePi = false;
		// if the project is submitted, only a role directory granting it allows changing the PI
		if (projectSubmitted && roleDirectory != null) {
			try {
				// An IOException from the role directory leaves canChangePi false, so a submitted
				// project stays locked.
				canChangePi = roleDirectory.canExecute(OTOperation.CHANGE_PI);
			} catch (IOException e) {
				// ignore
			}
		}

		boolean enabled = false;
		// Offline always disables the button; online, it is enabled for an unsubmitted project, or
		// for a submitted one only when CHANGE_PI is granted.
		if (isOnline) 
			enabled = (!projectSubmitted || canChangePi);
		
		setPiButton.setEnabled(enabled);

		if (isOnline) {
			// The tooltip is chosen from the enabled state set just above, so both always agree.
			if (setPiButton.isEnabled()) {
				setPiButton.setToolTipText("Click to assign a PI");
			} else {
				setPiButton.setToolTipText("Cannot change the PI of a submitted project");
			}
		} else {
			setPiButton.setToolTipText("Cannot change PI while offline");
		}
	}

	@Override
    public void update(Observable o, Object arg) {
		// Only notifications carrying a UserDatabase refresh the flag; the service is looked up
		// through the controller's static instance, not the stored controller.
		if (arg instanceof UserDatabase) {
			isOnline = ObservingToolController.getMyInstance().heap.getNetworkServiceHandler().getService(InvestigatorDbService.class).isOnline();
			this.setButtons();
		}
	}
	
    // Creates the text field, the button and the layout.
    private void initComponents() {

        piSummary = new JTextField();
        // Component names come from the class's simple name, for example
        // "PiSummaryEditor.piSummary".
        this.piSummary.setName(PiSummaryEditor.class.getSimpleName()+".piSummary");
        setPiButton = new JButton();
        this.setPiButton.setName(PiSummaryEditor.class.getSimpleName()+".setPiButton");

        piSummary.setEditable(false);
        piSummary.setToolTipText("The name of the principal investigator for this project");

        setPiButton.setText("Select PI...");
        // The constructor's setButtons call overwrites this initial tooltip.
        setPiButton.setToolTipText("Click to assign a PI");
        setPiButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                setPiButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the text field starts at a preferred width of 329 and stretches without
        // limit, with the button at its preferred size to its right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(piSummary, GroupLayout.DEFAULT_SIZE, 329, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(setPiButton)
                .addContainerGap())
        );
        // Vertically, the two components share a baseline, the text field keeps its preferred
        // height, and any extra height goes below them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(piSummary, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(setPiButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void setPiButtonActionPerformed(ActionEvent evt) {
    	List<Investigator> selectedInvestigators = InvestigatorSearchDialog.showDialog(true, "Select PI");
    	
    	// The dialog's list is trimmed in place, so the size check below sees only investigators
    	// not already on the proposal.
    	removeDuplicateInvestigators(selectedInvestigators);
    	if (selectedInvestigators.size() > 0) {
    		// Only the first remaining investigator becomes PI, and any further selections are
    		// dropped.
    		getController().widgetUpdated(this, FieldIDs.investigatorSetPiFID, selectedInvestigators.get(0));
    	}
    }

    /**
     * Standalone harness that wires up an investigator database service, shows the editor for a
     * new empty proposal in a frame, and then goes online.
     */
    public static void main(String[] args) throws MalformedURLException {
    	
    	InitServices.initModelSupportClasses();
    	ObservingToolController ctrl = new ObservingToolController();
    	
        InvestigatorDbService ids = new InvestigatorDbService();
        // The service URL comes from the ot.investigatordb.url system property, with a built-in
        // default.
        String serverUrl = System.getProperty("ot.investigatordb.url", "http://192.168.56.101:8180");
        ids.setUrl(serverUrl);
        
        ctrl.heap.setUserDatabase(ids);
        
        // The service must be registered before the editor is built, because the constructor looks
        // it up and observes it.
        ctrl.heap.getNetworkServiceHandler().addService(ids);
        
    	ObsProposal op = ObsProposal.createObsProposal();
    	ObsProposalModel bom = new ObsProposalModel(op);
    	
        PiSummaryEditor pse = new PiSummaryEditor(bom, ctrl);

        JFrame frame = new JFrame("PI Summary Editor");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(pse);
        frame.pack();
        frame.setVisible(true);
        
        // Going online happens after the editor is shown, so the editor's initial state reflects
        // the service before this call.
        ctrl.heap.getNetworkServiceHandler().goOnline();
    }

    private JTextField piSummary;
    private JButton setPiButton;
}
