/*
 * Checks that EditLibraryDialog validates the library name again when the name field loses focus:
 * an empty name sets an error message and a non-empty one clears it. Every Swing call runs on the
 * event dispatch thread, and focus is moved by polling because focus changes arrive
 * asynchronously.
 */
package com.intellij.webcore.libraries.ui;

import org.junit.jupiter.api.Test;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;

class EditLibraryDialogTest {
    private static void focus(JComponent component) throws Exception {
        // Focus arrives later, so the request is retried up to 100 times, 20 ms apart, until the
        // component owns it.
        for (int i = 0; i < 100 && !component.isFocusOwner(); i++) {
            SwingUtilities.invokeAndWait(component::requestFocusInWindow);
            Thread.sleep(20);
        }
        // The empty task flushes queued events, so focus-lost handlers have run before the caller
        // asserts.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void losingFocusChecksTheNameAgain() throws Exception {
        // The one-element array lets the lambda on the event thread hand the dialog back to the
        // test thread.
        EditLibraryDialog[] holder = new EditLibraryDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            holder[0] = new EditLibraryDialog(null);
            holder[0].setVisible(true);
        });
        EditLibraryDialog dialog = holder[0];
        JTextField field = dialog.getNameField();
        try {
            focus(field);
            SwingUtilities.invokeAndWait(() -> field.setText(""));
            // Moving focus away from the field is what triggers the check.
            focus(dialog.getOkButton());
            assertEquals("Library name is empty", dialog.getError());

            focus(field);
            SwingUtilities.invokeAndWait(() -> field.setText("commons"));
            focus(dialog.getOkButton());
            assertEquals("", dialog.getError());
        } finally {
            // Disposing in finally closes the window even when an assertion fails.
            SwingUtilities.invokeAndWait(dialog::dispose);
        }
    }
}
