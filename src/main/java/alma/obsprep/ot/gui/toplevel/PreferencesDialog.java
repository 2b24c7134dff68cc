package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.ot.gui.preferences.AdvancedPanel;
import alma.obsprep.ot.gui.preferences.AppearancePanel;
import alma.obsprep.ot.gui.preferences.ColorPanel;
import alma.obsprep.ot.gui.preferences.ConnectionPanel;
import alma.obsprep.ot.gui.preferences.DialogsPanel;
import alma.obsprep.ot.gui.preferences.TelescopePanel;

import java.awt.event.KeyEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/** PreferencesDialog accessible from the Observing Tool
 * containing various tabbed panels to set the user preferences.<br>
 * To launch a Preferences dialog the "show" method is called
 * specifying the tab that should appear. The tab names are stored
 * in constant strings like TAB_ADVANCED.
 */
public class PreferencesDialog extends javax.swing.JDialog 
    implements 
        Iterable<PreferencesReadWrite>
{

    /** *This* is the tab name that the user can see */
	public static final String TAB_APPEARANCE="Appearance";
    
    /** *This* is the tab name that the user can see */
	public static final String TAB_CONNECTION = "Connection";
	
    /** *This* is the tab name that the user can see */
	public static final String TAB_ADVANCED="Advanced";
    
    /** *This* is the tab name that the user can see */
	public static final String TAB_COLORS="Colours";
    
    /** *This* is the tab name that the user can see */
	public static final String TAB_DIALOGS="Dialogs";
    
    /** TAB_TELESCOPE=Telescope
     * Name of the telescope tab.
     */
	public static final String TAB_TELESCOPE="Telescope";
	
	/**
	 * TAB_NOCHANGE=NoChange When launching the dialog show whatever Tab was the
	 * last one the user left the dialog
	 */
	public static final String TAB_NOCHANGE = "NoChange";
    
    protected final ObservingToolController controller;
    
    /** appearance is the tab panel for TAB_APPEARANCE
     * @see TAB_APPEARANCE */
    private final AppearancePanel appearance;
    /** color is the tab panel for TAB_COLORS
     * @see TAB_COLORS */
    private final ColorPanel color;
    /** dialog is the tab panel for TAB_DIALOGS
     * @see TAB_DIALOGS */
    private final DialogsPanel dialog;
    /** advanced is the tab panel for TAB_ADVANCED
     * @see TAB_ADVANCED */
    private final AdvancedPanel advanced;
    
	/** connection is the tab panel for TAB_CONNECTION
	 * @see TAB_CONNECTION */
	private final ConnectionPanel connection;
    
    /** telescope is the panel for TAB_TELESCOPE
     * @see TAB_TELESCOPE */
    private final TelescopePanel telescope;
  
    private class CancelAction extends AbstractAction
    {
		CancelAction(String name, int mnemonicKey)
		{
			super(name);
			putValue(MNEMONIC_KEY,new Integer(mnemonicKey));
        }

        public void actionPerformed(java.awt.event.ActionEvent e)
        {
			// Only hides; edited fields keep their values until show() reads the preferences back
			// in.
			setVisible(false);
        }
    }

    private class ApplyAction extends AbstractAction
    {
        ApplyAction(String name, int mnemonicKey)
        {
            super(name);
			putValue(MNEMONIC_KEY,new Integer(mnemonicKey));
        }

        public void actionPerformed(java.awt.event.ActionEvent e)
        {
			// Every tab writes into the shared preferences before the single change notification,
			// so listeners see all tabs' values at once.
			for(PreferencesReadWrite prefRW: PreferencesDialog.this){
				prefRW.writePreferences(controller.getPreferences());
			}
			controller.firePreferencesChanged();
        }
    }

    private class OKAction extends ApplyAction
    {
		OKAction(String name, int mnemonicKey)
		{
            super(name,mnemonicKey);
        }

        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            // Writes and notifies before hiding, so the dialog closes only after the values are
            // stored.
            super.actionPerformed(e);
			PreferencesDialog.this.setVisible(false);
        }
    }

	/**
	 * Iterates the tabs in the order they were added. Every tab component must implement
	 * PreferencesReadWrite, or next() throws ClassCastException. The telescope panel is not a tab,
	 * so it is never visited. remove() is unsupported.
	 */
	public Iterator<PreferencesReadWrite> iterator(){
		return new Iterator<PreferencesReadWrite>(){
			int idx=0;
			public boolean hasNext(){
				return idx<tabPreferences.getTabCount();
			}
			// Call hasNext() first; past the last tab, getComponentAt throws
			// IndexOutOfBoundsException rather than NoSuchElementException.
			public PreferencesReadWrite next(){
				return (PreferencesReadWrite) tabPreferences.getComponentAt(idx++);
			}
			public void remove(){
				throw new UnsupportedOperationException();
			}
		};
	}
    
	/** Writes the preferences of the tab with the given title,
	 * or of all tabs if the title is empty.
     * @param tabName
     * @see TAB_ADVANCED
     * @see TAB_APPEARANCE
     * @see TAB_COLORS
     * @see TAB_DIALOGS
     * @see TAB_CONNECTION
     */
	public void writePreferences(String tabName)
	{
		// tabName must not be null. An empty string writes every tab; a title that matches no tab
		// writes nothing, and if several tabs share the title, each of them is written.
		if ( tabName.equals("") )
		{
			// iterate over all tabs
			for(PreferencesReadWrite prefRW: this){
				prefRW.writePreferences( controller.getPreferences() );
			}
		}
		else
		{
            final int tabCount=tabPreferences.getTabCount();
            for(int i=0;i<tabCount;i++){
				if ( tabName.equals(tabPreferences.getTitleAt(i)) )
				{
					((PreferencesReadWrite) tabPreferences.getComponentAt(i))
						.writePreferences( controller.getPreferences() );
				}
            }
		}
	}
	
    /** tabPreferences holds the preference panels as tabs. */
	JTabbedPane tabPreferences;
	JPanel pnlContainerPrefDialog;
	JPanel pnlButtonsPrefDialog;
	JButton btnOKPrefDialog;
	JButton btnCancelPrefDialog;
	JButton btnApplyPrefDialog;
    
	/** Constructor PreferencesDialog constructs the preferenceGUI
     * @param controller global controller-model
     * @param gui reference to the gui-window
     */
    PreferencesDialog(
        final ObservingToolController controller, 
        final ObservingToolGui gui
    ){
        // gui.frame is the owner, used for modality and for centring in show().
        super( gui.frame );
		this.tabPreferences = new JTabbedPane();
        this.pnlContainerPrefDialog=new JPanel();
        this.pnlButtonsPrefDialog=new JPanel();
        
		setName("PrefDialog");
		tabPreferences.setName("PrefDialog.tabs");
        this.controller=controller;
        this.setTitle("Preferences");
        this.setModal(true);
		this.appearance=new AppearancePanel(gui);
		this.color=new ColorPanel(gui);
		this.dialog=new DialogsPanel(gui);
		// The advanced panel receives this dialog itself.
		this.advanced=new AdvancedPanel(controller, gui, this);
		
		this.connection = new ConnectionPanel(controller);
		
		this.telescope=new TelescopePanel(gui);
		tabPreferences.addTab(TAB_APPEARANCE, appearance);
		tabPreferences.addTab(TAB_COLORS, color);
		tabPreferences.addTab(TAB_DIALOGS, dialog);
		
		tabPreferences.addTab(TAB_CONNECTION, connection);
		
		// The order of these tabs is the order in which apply, writePreferences and show visit
		// them.
		tabPreferences.addTab(TAB_ADVANCED, advanced);
		// the telescope panel is not added as a tab
        pnlContainerPrefDialog.setLayout(new BoxLayout(pnlContainerPrefDialog,BoxLayout.Y_AXIS));
        pnlContainerPrefDialog.add(tabPreferences);
        pnlContainerPrefDialog.add(pnlButtonsPrefDialog);
        Action cancelAction=new CancelAction("Cancel", KeyEvent.VK_C);
		btnCancelPrefDialog=new JButton(cancelAction);
		btnCancelPrefDialog.setName("PrefDialog.btnCancel");
		// The buttons take no focus, so keyboard focus stays in the tab panels; Enter still
		// reaches OK as the default button, and Escape reaches Cancel through the root pane
		// bindings.
		btnCancelPrefDialog.setFocusable(false);
        pnlButtonsPrefDialog.add(btnCancelPrefDialog);
        Action applyAction=new ApplyAction("Apply", KeyEvent.VK_A);
		btnApplyPrefDialog=new JButton(applyAction);
		btnApplyPrefDialog.setName("PrefDialog.btnApply");
		btnApplyPrefDialog.setFocusable(false);
        pnlButtonsPrefDialog.add(btnApplyPrefDialog);
        Action okAction=new OKAction("OK", KeyEvent.VK_O);
		btnOKPrefDialog=new JButton(okAction);
		btnOKPrefDialog.setName("PrefDialog.btnOK");
		btnOKPrefDialog.setFocusable(false);
        pnlButtonsPrefDialog.add(btnOKPrefDialog);
        getRootPane().setDefaultButton( btnOKPrefDialog );
		// Escape triggers the cancel action
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
			.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), cancelAction.getValue(Action.NAME));
		// The action map key must equal the input map value above, the action name "Cancel"; both
		// come from the action, so renaming it keeps them in step.
		getRootPane().getActionMap().put(cancelAction.getValue(Action.NAME), cancelAction);
        getContentPane().add(pnlContainerPrefDialog);
        pack();
    }

    /** show makes the PreferenceGUI visible
     * @param tabname move to this tab before showing the containing dialog
     */
    void show(String tabname){
		// Refills every tab from the stored preferences, discarding edits left over from a Cancel.
		for(PreferencesReadWrite pref: this){
			pref.readPreferences(controller.getPreferences());
		}
		// A name that is no tab title, such as TAB_TELESCOPE, leaves the current selection
		// unchanged because indexOfTab returns -1.
		if (!tabname.equals(TAB_NOCHANGE) ){
			final int newTabIdx=tabPreferences.indexOfTab(tabname);
			if(newTabIdx>=0){
				tabPreferences.setSelectedIndex(newTabIdx);
			}
		}
		// if the dialog has not been placed yet, center it on its parent
		if( this.getX()==0 && this.getY()==0 ){
			// A dialog the user moved to exactly (0,0) is centred again the next time.
			setLocationRelativeTo( getParent() );
			this.pack();	// force size
		}
        // The dialog is modal, so this call blocks until OK, Cancel or Escape hides it.
        super.setVisible(true);
    }
    
    /**
     * Show the advanced preferences
     */
    public void showAdvancedPreferences() {
    	connection.showAdvancedPreferences();
	}
    
    /**
     * Hide the advanced preferences
     */
    public void hideAdvancedPreferences() {
    	connection.hideAdvancedPreferences();
	}

    /** change the advanced user setting of the "Advanced" tab
     * @param advancedUser
     * passed on to the "Advanced" tab
     */
	public void setAdvancedUser(boolean advancedUser){
		advanced.setAdvancedUser(advancedUser); 	// this is the AdvancedPanel
	}
    
}
