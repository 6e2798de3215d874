/*
 * The names a GraphML file gives the built-in node label models (a NodeLabel's modelName) and the
 * model codes a label takes for them (Decoration.setModel). Code 4 is the free model, under which
 * a label keeps the box read for it.
 */
package app.io.graphml;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ModelConstants {
    public static final Map MODEL_CODES;

    static {
        Map codes = new HashMap();
        codes.put("internal", Byte.valueOf((byte) 0));
        codes.put("sides", Byte.valueOf((byte) 1));
        codes.put("corners", Byte.valueOf((byte) 2));
        codes.put("sandwich", Byte.valueOf((byte) 3));
        codes.put("free", Byte.valueOf((byte) 4));
        MODEL_CODES = Collections.unmodifiableMap(codes);
    }

    private ModelConstants() {
    }
}
