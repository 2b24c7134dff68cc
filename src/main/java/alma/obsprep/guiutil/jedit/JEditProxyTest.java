/*
 * Manual check of the proxy: main lets the user pick a file, opens it through the single proxy
 * instance and registers a listener on the EditBus. When a buffer with a matching file name is
 * closed, the listener prints its text if it was saved, or a notice if it was not, and then ends
 * the process with status 0.
 */
package alma.obsprep.guiutil.jedit;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import org.gjt.sp.jedit.Buffer;
import org.gjt.sp.jedit.EBComponent;
import org.gjt.sp.jedit.EBMessage;
import org.gjt.sp.jedit.msg.BufferUpdate;

class JEditProxyTest implements EBComponent {

    private File f;
    
    public static void main(String[] args) throws IOException {
        
        // select a file via GUI.
        JFileChooser c = new JFileChooser();
        // Cancelling the dialog ends the process with status 1.
        if(c.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
            System.exit(1);
        }
        String filename = c.getSelectedFile().getAbsolutePath();
        
        JEditProxy jeditProxy = JEditProxy.getInstance();
        jeditProxy.openFile(filename, new JEditProxyTest(filename));
    }
    
    public JEditProxyTest(String filename) {
        
        f = new File(filename);
    }
    
    @Override
    public void handleMessage(EBMessage message) {
        
        if (!(message instanceof BufferUpdate)) {
            return;
        }
        BufferUpdate bu = (BufferUpdate) message;
        if (!bu.getWhat().toString().equals(BufferUpdate.CLOSED)) {
            return;
        }
        Buffer b = (Buffer) bu.getSource();
        // Matching is by file name only, so closing a same-named file from another directory also
        // triggers the exit.
        if (!b.getName().equals(f.getName())) {
            return;
        }
        if (b.isDirty()) {
            System.out.println("Buffer was not saved.");
        } else {
            System.out.println(b.getText(0, b.getLength()));
        }
        System.exit(0);
    }
}
