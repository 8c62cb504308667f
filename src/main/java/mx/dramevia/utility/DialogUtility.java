package mx.dramevia.utility;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Modal dialog that shows one panel: setVisible(true) returns once the dialog closes.
 */
public class DialogUtility extends JDialog {

    public DialogUtility(String title, JFrame owner, JPanel panel) {
        super(owner, title, true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setContentPane(panel);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Closes the window that holds component, if it is shown in one.
     */
    public static void exit(Component component) {
        Window window = SwingUtilities.getWindowAncestor(component);
        if (window != null) {
            window.dispose();
        }
    }
}
