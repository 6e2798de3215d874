/*
 * Writes reversedPathRendering="true" only on the first call of writeReversedPathOption. After
 * that the first flag stays false for the life of the instance, and the three arguments are never
 * read.
 */
package app.graphml.edge;

import app.io.graphml.output.XmlWriter;
import app.table.SeedValue;

final class ReversedPathRenderingWriter extends AbstractOptionWriter {
    private boolean first = true;
    private static final long SEED = SeedValue.of(-3990720841475983939L, 7471771082513712736L, null).derive(129450460517102L);

    ReversedPathRenderingWriter(XmlWriter w) {
        super(w);
    }

    void writeReversedPathOption(String key, String value, String value2) {
        long l = SEED ^ 0x100af94297fL;
        if (first) {
            first = false;
            writer.writeAttribute("reversedPathRendering", "true");
        }
    }
}
