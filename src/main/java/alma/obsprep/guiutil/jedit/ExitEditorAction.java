/*
 * Menu action that closes the jEdit window held by the proxy; if the proxy cannot be obtained it
 * shows an error dialog and returns without closing anything.
 */
package alma.obsprep.guiutil.jedit;

import alma.obsprep.util.GUIUtilities;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;

import org.gjt.sp.jedit.View;
import org.gjt.sp.jedit.jEdit;

@SuppressWarnings("serial")
class ExitEditorAction extends AbstractAction {

    public ExitEditorAction(String name) {
        super(name);
    }

    public void actionPerformed(ActionEvent ae) {
        
        View jeditView = null;
        JEditProxy proxy;
        try {
            proxy = JEditProxy.getInstance();
        } catch (IOException e) {
            GUIUtilities.error(null, "Failure stopping the editor.", e);
            return;
        }
        // The view is null when no openFile call has yet run its deferred work on the event
        // thread.
        jeditView = proxy.getView();
        jEdit.closeView(jeditView);
    }

}
