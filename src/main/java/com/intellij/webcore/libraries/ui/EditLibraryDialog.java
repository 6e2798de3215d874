/*
 * A small dialog that asks for a library name. Whenever the name field loses the focus, the entry
 * is checked again and a problem is shown below the field.
 */
package com.intellij.webcore.libraries.ui;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.Frame;

public class EditLibraryDialog extends JDialog {
    private final JTextField nameField = new JTextField(20);
    private final JLabel errorLabel = new JLabel(" ");
    private final JButton okButton = new JButton("OK");

    public EditLibraryDialog(Frame owner) {
        super(owner, "Edit Library");
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(new JLabel("Name:"));
        panel.add(nameField);
        panel.add(errorLabel);
        panel.add(okButton);
        okButton.addActionListener(e -> dispose());
        getContentPane().add(panel);
        nameField.addFocusListener(new EditLibraryDialogFocusListener(this));
        pack();
    }

    public JTextField getNameField() {
        return nameField;
    }

    public JButton getOkButton() {
        return okButton;
    }

    /**
     * Returns the problem shown for the current entry, or an empty text when there is none.
     */
    public String getError() {
        return errorLabel.getText().trim();
    }

    void onFocusLost() {
        errorLabel.setText(nameField.getText().trim().isEmpty() ? "Library name is empty" : " ");
    }
}
