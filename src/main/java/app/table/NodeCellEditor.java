/*
 * Swing cell editor that also supplies the component used to edit a value of a graph element.
 */
package app.table;

import javax.swing.CellEditor;
import javax.swing.JComponent;

public interface NodeCellEditor extends CellEditor {
    public abstract JComponent getNodeCellEditorComponent(RealizerSettings realizerSettings, NodeElement element, Object value, boolean selected);
}
