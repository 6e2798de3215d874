/*
 * Contract for tracking selected items: selecting, querying and clearing them, and notifying
 * ChangeListeners when the selection changes.
 */
package app.table;

import javax.swing.event.ChangeListener;

public interface SelectionModel {
    public void select(SelectableItem item);

    public boolean isSelected(SelectableItem item);

    public void clearSelection();

    public boolean isEmpty();

    public boolean hasSelection();

    public void removeChangeListener(ChangeListener changeListener);

    public void fireSelectionChanged();

    public void addChangeListener(ChangeListener changeListener);
}
