package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.editors.investigator.InvestigatorSearchDialog;
import alma.obsprep.services.submission.InOut;
import alma.obsprep.util.GUIUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
* Implementation of the {@link InOut.UserAuthenticatorX}
* interface that keeps the user's credentials and, in interactive
* mode, asks the user for them with a dialog.
* <p>
* It is created with
* {@link UserAuthenticator#UserAuthenticator(AbstractObservingToolController)}.
*/
public class UserAuthenticator implements PreferencesReadWrite, InOut.UserAuthenticatorX {
    /**
     * Volatile so that a change made on one thread is seen by a thread calling getCredentials.
     * While true, no dialog is ever shown.
     */
    public volatile boolean suppressGraphics = false;


    /**
* In interactive mode (i.e. {@link #suppressGraphics} not set TRUE),
* check whether user credentials were already given. If not, prompt
* user for the information and return the result (as well as set
* the internal state of this object for further calls).
*
* @return A string array containing the user logon name at index 0
*         and the user's password at index 1, or null if the user
*         cancelled the dialog.
* @see InOut.UserAuthenticatorX#getCredentials()
*/
    public String[] getCredentials()
    {
        if (suppressGraphics)
        {
            // Returns whatever is stored without checking it, possibly empty strings.
            return new String[]{getUsername(), getPassword()};
        } else {
            // Prompts only when the account or the password is empty; stored credentials are
            // reused without a dialog.
            if(!areCredentialsGiven())
            {
                PERM forceResult;

                // On confirm, the dialog has already stored the entered values, which are read
                // back below.
                forceResult = launchPasswordDialog("A valid ALMA username and password are required to continue.\nPlease enter your username and password.");
                if(forceResult==PERM.CANCELLED)
                    return null;
            }
            return new String[]{getUsername(), getPassword()};
        }
    }

    /**
* Return user name and password to be used for a new login
* attempt. 
*
* @return A string array containing the user logon name at index 0
*         and the user's password at index 1, or null if graphics
*         are suppressed or the user cancelled the dialog.
* @see InOut.UserAuthenticatorX#getCredentialsAgain()
*/
    public String[] getCredentialsAgain()
    {
        // Returns null when graphics are suppressed, so callers stop retrying instead of
        // resubmitting the same stored values.
        if (suppressGraphics) {
            return null;
        }
        else {
            PERM forceResult;
            // Always prompts, even when credentials are stored, since the stored ones were just
            // rejected.
            forceResult = launchPasswordDialog("Login failed. Please check your username and password.");
            if(forceResult==PERM.CANCELLED)
                return null;
            return new String[]{getUsername(), getPassword()};
        }
    }

    private final Credentials userCredentials = new Credentials();  
    private final AbstractObservingToolController controller;
    /** @see #showOnTheFlyDialog(String) */
    volatile OnTheFlyPanel onthefly;
    boolean returnValue;

    /**
* Constructor.
*
* @param controller The controller whose role directory receives
*                   the credentials.
*/
    public UserAuthenticator(AbstractObservingToolController controller)
    {
        this.controller=controller;
    }
	
    /**
* Copies the arguments into the user authentication credentials
* data structure.
*
* @param account  User name to be used in authentication.
* @param password char[] vector containing the password
*                 character sequence.
* @param serverURL String that gives the URL of the server.
*/
    public void setNameAndPassword(String account, char[] password, String serverURL)
    {
        userCredentials.setCredentials(account, password, serverURL);
    }

    /**
* Sets the server URL of the user authentication credentials.
*
* @param serverURL String that gives the URL of the server
*                  to be sent to {@link Credentials#setServerUrl(java.lang.String)}.
*/
    public void setServerUrl(String serverURL)
    {
        userCredentials.setServerUrl(serverURL);
    }

    /**
     * Passing a null password leaves the stored password empty, so isGiven() is false and the next
     * interactive getCredentials prompts. This also goes through setCredentials, so the role
     * directory receives the user name with an empty password.
     */
    @Override
    public void readPreferences(ObsToolUserPrefs prefs) {
        // the password is not taken from the preferences
        userCredentials.setCredentials(prefs.getUserAuthenticationUsername(), null, prefs.getWebSubmissionHost());
    }
	
    @Override
    public void writePreferences(ObsToolUserPrefs prefs) {
        // only the user name is written, never the password
        prefs.setUserAuthenticationUsername(userCredentials.getAccount());
    }


    /**
* An enum to be used to summarize the results of a user's activity
* in the {@link OnTheFlyPanel} dialog.
*/
    public static enum PERM {     PASSWORD_ENTERED, CANCELLED };

    /**
* Returns the plain login user name of the corresponding field.
*
* @return The login user name currently stored, possibly empty.
*/
    public String getUsername() {
        return userCredentials.getAccount();
    }
	
    /**
* Returns the plain user password of the corresponding field.
*
* @return The password (unencrypted) as String currently stored,
*         possibly empty.
*/
    public String getPassword()
    {
        char[] password;

        password = userCredentials.getPassword();

        return new String(password);
    }

    /**
* Tells whether a user name and a password are currently stored.
*
* @return Returns TRUE if both user name and password are non-empty.
*/
    public boolean areCredentialsGiven()
    {
        return userCredentials.isGiven();
    }

    /**
* Launch a dialogue box that picks up the user name and password
* that are returned by {@link #getUsername() } and {@link #getPassword()}.
*
* @param message Textual message of additional information that is
*                displayed to the user.
* @return Either PERM.PASSWORD_ENTERED or PERM.CANCELLED in case
*         the user cancelled the dialog.
*/
    public PERM launchPasswordDialog(String message)
    {
        // A dialog closed without Ok counts as cancelled.
        if (!showOnTheFlyDialog(message))
            return PERM.CANCELLED;
        return PERM.PASSWORD_ENTERED;
    }

    /**
* Holds the user's account name, password and server URL.
*
* @see UserAuthenticator
*/
    class Credentials {
        private String account;
        private char[] password;
        private String serverUrl;
        private boolean revoked;

        /**
* Default constructor sets the credentials to an empty state.
*/
        Credentials() {
            account = new String();
            password = new char[0];
            serverUrl = new String();
        }

        /**
* Sets the credentials of this Object. The previous password
* array is overwritten with zeros before it is replaced. The
* credentials are passed on to the role directory of the controller.
*
* @param account  Either NULL or the login account name of the
*                 user to be authenticated.
* @param password Either NULL or a char[] vector that represents
*                 the user's logon password.
* @param serverUrl Either NULL or the URL of the server for login.
*/
        void setCredentials(String account, char[] password, String serverUrl)
        {
            int i;

            // The old array is zeroed before it is replaced. The array passed in is stored itself
            // (see below), and getPassword returns that same array, so any array a caller handed
            // in or received from getPassword is wiped by the next call.
            for(i=0;i<this.password.length;i++)
                this.password[i]=0;

            // Every field is reset first, so a null argument clears that field to empty rather
            // than keeping its previous value.
            this.account=new String();
            this.password=new char[0];
            this.serverUrl=new String();

            if(account!=null)
                this.account=account;
            if(password!=null)
                this.password=password;
            if(serverUrl!=null)
                this.serverUrl=serverUrl;

            // account is never null at this point, so every call clears the revoked mark.
            if(this.account!=null)
                revoked=false;

            try {
                // Errors from the role directory are shown to the user; the local credentials stay
                // set and no change notification is fired.
                controller.heap().getRoleDirectory().setCredentials(this.account, new String(this.password));
                // Only an ObservingToolController is notified of the preference change.
                if (controller instanceof ObservingToolController) {
                    ((ObservingToolController)controller).firePreferencesChanged();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                if (!suppressGraphics)
                    GUIUtilities.error(null, "The role directory did not take the credentials.", ex);
            }

        }

        void setServerUrl(String serverUrl){
            // A null URL is ignored. Unlike setCredentials, this neither reaches the role
            // directory nor fires a change; it only updates the shown field once the fields exist.
            if (serverUrl!=null){
                this.serverUrl=serverUrl;
                if( credPanelFields != null ){
                    credPanelFields.setServerURLField(serverUrl);
                }
            }
        }

        // accessors

        String getAccount() {
            return this.account;
        }

        /**
* @return The stored password array itself instead of
*         a copy of password data.
*/
        char[] getPassword(){
            return this.password;
        }

        String getServerUrl(){
            return serverUrl;
        }

        /**
* Reports whether the container has data that might be a login
* account credential.
*
* @return True if both account name and password are non-empty.
*/
        boolean isGiven() {
            // Both parts must be non-empty; the server URL is not checked.
            if(getAccount().isEmpty() || getPassword().length==0)
                return false;
            else
                return true;
        }

        /**
* Mark the credentials as revoked.
*/
        void revoke() {
            revoked=true;
        }

        /**
* @return Has the object been marked as revoked?
*/
        boolean isRevoked() {
            return revoked;
        }
    }

    /**
* A panel that shows the shared {@link CredentialPanelFields}
* of this UserAuthenticator.
*
* @see UserAuthenticator
*/
    public class CredentialPanel extends JPanel {
        CredentialPanel(){
            super(new BorderLayout());
        }
        void startUse(){
            // There is one shared set of fields; adding it here moves it out of whichever panel
            // held it before, since a Swing component has only one parent.
            removeAll();
            add(credPanelFields);
        }
    }

    /**
* The user name, password and server URL fields, created on first use.
*
* @see UserAuthenticator
* @see CredentialPanel
*/
    volatile CredentialPanelFields credPanelFields;

    public CredentialPanel getCredentialPanel()
    {
        // The returned panel is empty until it is passed to fillCredentialPanel.
        return new CredentialPanel();
    }

    /**
* Fill the {@link CredentialPanel} with contents of the
* {@link Credentials} object.
*
* @param panel The panel that should show the credential fields.
*/
    public void fillCredentialPanel(CredentialPanel panel)
    {
        // Created on the first fill and reused for every later one.
        if(credPanelFields==null)
            credPanelFields = new CredentialPanelFields();
        credPanelFields.uidTextField.setText(userCredentials.getAccount());
        credPanelFields.passwordField.setText(new String(userCredentials.getPassword()));
        credPanelFields.serverUrlField.setText(userCredentials.getServerUrl());
        panel.startUse();
    }

    /**
* Saves the data in the credential fields into the underlying storage
* class {@link Credentials}.
*
* @see #fillCredentialPanel(CredentialPanel)
* @see #getCredentialPanel()
*/
    public void consumeCredentialPanel()
    {
        // The check only runs with assertions enabled; otherwise a missing fill fails with a
        // NullPointerException on the next line.
        assert(credPanelFields!=null): "fill must be called before consume can be used";
        String userName = credPanelFields.uidTextField.getText();
        char[] password = credPanelFields.passwordField.getPassword();
        // The server URL is read back from a label, so the user cannot edit it here; it only
        // reflects what was last set.
        String serverUrl = credPanelFields.serverUrlField.getText();
        userCredentials.setCredentials(userName,password,serverUrl);
    }

    /**
* Shows the modal login dialog and waits for user input.
*
* @param additionalText A message to be displayed to the user
*        w.r.t. the currently carried out operation (and
*        reason why a login is necessary).
* @return true if the user confirmed the entry with "Ok",
*         false if the dialog was cancelled.
*/
    private boolean showOnTheFlyDialog(String additionalText)
    {
        if( onthefly == null ){
            onthefly = new OnTheFlyPanel();
        }
        fillCredentialPanel(onthefly.credPanel);
        // Reset before showing so that an Ok from a previous prompt is not counted; closing the
        // window without a button also leaves it false.
        returnValue = false;
        onthefly.lblAdditionalMessage.setText(additionalText);
        // if the dialog has not been placed yet, center it on its owner
        if( onthefly.getX()==0 && onthefly.getY()==0 ){
            // A dialog left at exactly (0,0) is centred again on each prompt.
            onthefly.setLocationRelativeTo( onthefly.getOwner() );
        }
        // put the focus into the user name field
        credPanelFields.uidTextField.requestFocusInWindow();
        onthefly.pack();
        // The dialog is modal, so this blocks until Ok or Cancel hides it.
        onthefly.setVisible(true);

        if(returnValue) {
            // Only a confirmed entry replaces the stored credentials; Cancel keeps the previous
            // ones.
            consumeCredentialPanel();
        }
        return returnValue;
    }

    /**
* A small pop-up login dialog with a message, the credential
* fields and Ok / Cancel buttons.
*
* @see UserAuthenticator
* @see GuiFactory.Dialog
*/
    class OnTheFlyPanel extends GuiFactory.Dialog {
        /** All widgets */
        JButton btnOk = new JButton();
        JButton btnCancel = new JButton();
        JPanel pnlContent = new JPanel();
        JPanel pnlButtons = new JPanel();
        CredentialPanel credPanel = new CredentialPanel();
        Border brdDialog = new EmptyBorder(5,5,5,5);
        Border brdMessage = new EmptyBorder(5,5,5,5);
        JTextArea lblAdditionalMessage = new JTextArea();
        
        /** A small constructor that adds the buttons OK and CANCEL */
        OnTheFlyPanel()
        {
            setTitle("Please authenticate yourself");
            setModal(true);
            pnlContent.setBorder(brdDialog);
            pnlContent.add(lblAdditionalMessage);
            pnlContent.add(credPanel);
            pnlButtons.add(btnOk);
            pnlButtons.add(btnCancel);
            pnlContent.add(pnlButtons);
            this.add(pnlContent);
            pnlContent.setLayout(new BoxLayout(pnlContent, BoxLayout.Y_AXIS));
            // Inserted at index 1, between the message and the credential panel.
            pnlContent.add(Box.createVerticalStrut(10),1);
            lblAdditionalMessage.setEditable(false);
            lblAdditionalMessage.setRows(6);
            lblAdditionalMessage.setColumns(40);
            lblAdditionalMessage.setLineWrap(true);
            lblAdditionalMessage.setWrapStyleWord(true);
            lblAdditionalMessage.setBorder(brdMessage);
            // Read-only and not focusable, so Tab moves straight to the credential fields; 6 rows
            // by 40 columns with word wrapping.
            lblAdditionalMessage.setFocusable(false);
            // actOk and actCancel are field initializers, which run before this constructor body
            // even though they are declared below it.
            actOk.putValue(Action.NAME, "Ok");
            actCancel.putValue(Action.NAME, "Cancel");
            btnOk.setAction(actOk);
            btnCancel.setAction(actCancel);
            super.setDefaultButton( btnOk );
        }

        /**
* Bind an Action to the button's click. Marks the entry as
* confirmed, so that {@link #showOnTheFlyDialog(String)} takes
* over the field values, and hides the dialog.
*
* @see Action
*/
        protected Action actOk = new AbstractAction()
        {
            public void actionPerformed( ActionEvent e )
            {
                // Must be set before hiding, since hiding returns control to showOnTheFlyDialog,
                // which reads it right after.
                returnValue = true;
                OnTheFlyPanel.this.setVisible( false );
            }
        };

        /**
* Bind an Action to the button's click. Return nothing but
* immediately hide the dialog.
*
* @see Action
*/
        protected Action actCancel = new AbstractAction()
        {
            public void actionPerformed( ActionEvent e )
            {
                OnTheFlyPanel.this.setVisible( false );
            }
        };
    } // Class: OnTheFlyPanel

/**
* Fields for the ALMA ID, the password and the server URL, with a
* button to search the user repository for an ALMA ID.
*/
class CredentialPanelFields extends javax.swing.JPanel {

    public CredentialPanelFields(){
        initComponents();
        this.setName("Credentials");
        this.passwordField.setName("Credentials.passwordField");
        this.searchButton.setName("Credentials.searchButton");
        this.uidTextField.setName("Credentials.uidTextField");
        this.serverUrlField.setName("Credentials.serverUrlField");
    }

    private void initComponents() {

        uidLabel = new javax.swing.JLabel();
        uidTextField = new javax.swing.JTextField();
        searchButton = new javax.swing.JButton();
        passwordLabel = new javax.swing.JLabel();
        passwordField = new javax.swing.JPasswordField();
		serverUrlLabel = new javax.swing.JLabel();
		serverUrlField = new javax.swing.JLabel();

        uidLabel.setText("ALMA ID");

        searchButton.setText("Search...");
        searchButton.setToolTipText("Click to search the ALMA User Repository");
        searchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchButtonActionPerformed(evt);
            }
        });

        passwordLabel.setText("Password");

		serverUrlLabel.setText("Server URL");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Labels are right-aligned in one column; the three value fields share a column of
        // preferred width 256 that stretches with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(serverUrlLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(passwordLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(uidLabel, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
					.addComponent(serverUrlField, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                    .addComponent(passwordField, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                    .addComponent(uidTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(searchButton)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(uidTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchButton)
                    .addComponent(uidLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(passwordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(passwordLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(serverUrlField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(serverUrlLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

	public void setServerURLField(String url){
		serverUrlField.setText(url);
	}

    private void searchButtonActionPerformed(java.awt.event.ActionEvent evt) {
        java.util.List investigators = InvestigatorSearchDialog.showDialog(true,"Use ALMA ID");
        // Only a single selected investigator fills the ALMA ID; none or several leave the field
        // unchanged.
        if ( investigators.size()==1 )
        {
            Investigator iv = (Investigator) investigators.get(0);
            uidTextField.setText( iv.getUserId() );
        }
    }

    private javax.swing.JLabel uidLabel;
    private javax.swing.JButton searchButton;
    private javax.swing.JLabel passwordLabel;
    private javax.swing.JTextField uidTextField;
    private javax.swing.JPasswordField passwordField;
	private javax.swing.JLabel serverUrlLabel;
	private javax.swing.JLabel serverUrlField;
}
}
