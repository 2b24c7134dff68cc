/*
 * Every dialog goes through show(). It first asks the DialogId for a remembered answer and returns
 * that without showing anything. Otherwise it shows a JOptionPane, adding the "Don't show" box
 * only when an id is given, and stores the answer if the box was ticked. A null id always shows
 * the dialog.
 */
package alma.obsprep.util;

import alma.obsprep.ot.gui.toplevel.DialogId;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/**
 * Helpers for showing messages to the user. A message given a {@link DialogId} offers "Don't
 * show this message again"; once hidden, it gives the answer it was hidden with.
 */
public class GUIUtilities {

    public static void info(DialogId id, String message) {
        show(id, message, "Information", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void warning(DialogId id, String message) {
        show(id, message, "Warning", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
    }

    public static void error(DialogId id, String message) {
        show(id, message, "Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    }

    /** Shows the message with the exception below it. */
    public static void error(DialogId id, String message, Throwable t) {
        // The exception appears as its toString(), not as its stack trace.
        error(id, message + "\n\n" + t);
    }

    /** Asks a yes/no question; true for yes. */
    public static boolean confirm(DialogId id, String message) {
        return show(id, message, "Please confirm", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
    }

    /** Offers the given answers; returns the index of the chosen one, -1 if the dialog was closed. */
    public static int offer(DialogId id, String message, String... options) {
        return show(id, message, "Please choose", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, options);
    }

    private static int show(DialogId id, String message, String title, int optionType, int messageType,
            String... options) {
        // info, warning and error ignore the returned answer, so hiding them only stops the dialog
        // from appearing.
        Integer hiddenAnswer = id == null ? null : id.getHiddenAnswer();
        if (hiddenAnswer != null) {
            return hiddenAnswer;
        }
        JCheckBox dontShow = new JCheckBox("Don't show this message again");
        // The check box is made even without an id but is then not shown. It can never be selected
        // in that case, so id.hide is never reached with a null id.
        Object content = id == null ? message : new Object[] { message, dontShow };
        int answer = JOptionPane.showOptionDialog(null, content, title, optionType, messageType, null,
                options.length == 0 ? null : options, options.length == 0 ? null : options[0]);
        // Closing the dialog gives -1 (CLOSED_OPTION), which is never remembered, so the message
        // appears again next time.
        if (dontShow.isSelected() && answer >= 0) {
            id.hide(answer);
        }
        return answer;
    }
}
