/*
 * Passes each focus-lost event to the owning EditLibraryDialog's onFocusLost, ignoring focus gains
 * and the event's details.
 */
package com.intellij.webcore.libraries.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EditLibraryDialogFocusListener extends FocusAdapter {
    /**
     * Dialog notified on every focus loss, fixed at construction.
     */
    final EditLibraryDialog dialog;

    EditLibraryDialogFocusListener(final EditLibraryDialog editLibraryDialog) {
        dialog = editLibraryDialog;
    }

    @Override
    public void focusLost(final FocusEvent e) {
        dialog.onFocusLost();
    }
}
