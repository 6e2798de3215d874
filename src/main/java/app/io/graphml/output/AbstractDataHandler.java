/*
 * Base of the handlers that write one GraphML data value. writeData turns the item's value into
 * what is written (serializeValue) and writes it (writeValue) unless that gives null.
 * getDataDescriptors lists the attributes of the key definition; subclasses add theirs.
 */
package app.io.graphml.output;

import app.io.graphml.KeyScope;

import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractDataHandler {
    private Object defaultValue;
    private boolean defaultValueAssigned;
    private KeyScope scope;

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDefaultValueAssigned(boolean defaultValueAssigned) {
        this.defaultValueAssigned = defaultValueAssigned;
    }

    public void setScope(KeyScope scope) {
        this.scope = scope;
    }

    public KeyType getSerializedType() {
        return KeyType.COMPLEX;
    }

    /**
     * Returns a new, changeable collection: the scope (for) where one is set, then the key type.
     */
    public Collection getDataDescriptors() {
        Collection descriptors = new ArrayList();
        if (scope != null) {
            descriptors.add(new DataDescriptor("for", null, scope.toString()));
        }
        descriptors.add(new DataDescriptor("attr.type", null, getSerializedType().toString()));
        return descriptors;
    }

    public void writeData(WriteContext context, Object value) throws WriteException {
        Object serialized = serializeValue(context, value);
        if (serialized != null) {
            writeValue(context, serialized);
        } else if (defaultValueAssigned && defaultValue != null) {
            writeValue(context, defaultValue);
        }
    }

    protected abstract Object serializeValue(WriteContext context, Object value) throws WriteException;

    protected abstract void writeValue(WriteContext context, Object value) throws WriteException;
}
