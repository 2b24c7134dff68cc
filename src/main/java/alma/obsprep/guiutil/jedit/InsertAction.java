/*
 * Menu action that lets the user pick a file and splices its text into the open buffer; a
 * cancelled dialog does nothing, and a failure to read the file or obtain the proxy shows an error
 * dialog and leaves the buffer unchanged.
 */
package alma.obsprep.guiutil.jedit;

import alma.obsprep.util.FileUtilities;
import alma.obsprep.util.GUIUtilities;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

@SuppressWarnings("serial")
class InsertAction extends AbstractAction {

    /**
     * Created on first use and then kept, so later dialogs open in the directory last browsed.
     */
    private JFileChooser chooser = null;
    
    public InsertAction(String name) {
        super(name);
    }

    public void actionPerformed(ActionEvent ae) {
        
        if (chooser == null) {
            chooser = new JFileChooser();
        }
        if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String filename = chooser.getSelectedFile().getAbsolutePath();
        
        String contents = null;
        JEditProxy proxy = null;
        try {
            // The file is read before the proxy is fetched, and either failure lands in the same
            // catch.
            contents = FileUtilities.fileToString(filename);
            proxy = JEditProxy.getInstance();
        } catch (IOException e) {
            GUIUtilities.error(null, "Couldn't read file.", e);
            return;
        }
    	// Inserts the whole file text at the caret of the proxy's view, into the buffer that view
    	// shows.
    	int caretPosition = proxy.getView().getEditPane().getTextArea().getCaretPosition();
    	proxy.getView().getBuffer().insert(caretPosition, contents);
    }

}
