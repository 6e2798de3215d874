/*
 * Provides the shared write path for data handlers whose values are ports. serializeValue passes
 * the value through unchanged. writeValue sends only Port instances, together with the context's
 * writer, to the subclass's writeInstance. getDataDescriptors adds a type descriptor whose value
 * comes from the subclass's getTypeName.
 */
package app.graphml.edge;

import app.io.graphml.output.AbstractDataHandler;
import app.io.graphml.output.DataDescriptor;
import app.io.graphml.output.WriteContext;
import app.io.graphml.output.WriteException;
import app.io.graphml.output.XmlWriter;
import app.table.Port;
import app.table.SeedValue;

import java.util.Collection;

/**
 * Base class for serializers that write {@link Port} values. The key
 * attribute <code>yfiles.type</code> is added to the data descriptors.
 */
public abstract class AbstractDataSerializer extends AbstractDataHandler {
    private static final long SEED = SeedValue.of(-8438419018321845030L, 7838821632523508805L, null).derive(114424337970184L);

    /**
     * Creates a new AbstractDataSerializer instance
     */
    protected AbstractDataSerializer() {
        super();
    }

    /**
     * Returns descriptors including a descriptor for the key attribute
     * <code>yfiles.type</code>
     */
    public Collection getDataDescriptors() {
        long l = SEED ^ 0x19b24fc0669aL;
        // Builds on the inherited descriptors and appends one more, so the type entry comes last.
        // The collection returned by the superclass must be modifiable for the add to succeed.
        Collection descriptors = super.getDataDescriptors();
        descriptors.add(new DataDescriptor("yfiles.type", null, getTypeName()));
        return descriptors;
    }

    /**
     * Returns the value for the <code>yfiles.type</code> attribute
     *
     * @return yfiles.type value for this instance
     */
    protected abstract String getTypeName();

    /**
     * Returns <code>value</code>
     */
    protected Object serializeValue(WriteContext ctx, Object value) throws WriteException {
        return value;
    }

    /**
     * Writes the content of this value
     */
    protected void writeValue(WriteContext ctx, Object value) throws WriteException {
        // Values that are not ports, including null, are skipped silently and nothing is written
        // for them.
        if (value instanceof Port) {
            writeInstance((Port) value, ctx.getWriter(), ctx);
        }
    }

    /**
     * Writes the given instance
     */
    protected abstract void writeInstance(Port instance, XmlWriter w, WriteContext context)
            throws WriteException;

}
