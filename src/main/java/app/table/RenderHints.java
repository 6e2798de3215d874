/*
 * Rendering hints that painting code reads from the Graphics2D. KEY_GROUP_ICON says in which pass
 * group nodes draw their state icon; KEY_MIN_DETAIL_SCALE holds, as a Double, the smallest scale at
 * which a miniature is drawn in full detail.
 */
package app.table;

import java.awt.RenderingHints;

public final class RenderHints {
    public static final RenderingHints.Key KEY_GROUP_ICON = new HintKey(1);
    /**
     * KEY_GROUP_ICON value: the body pass leaves the icon out.
     */
    public static final Object GROUP_ICON_SKIP_BODY = "GROUP_ICON_SKIP_BODY";
    /**
     * KEY_GROUP_ICON value: the content pass draws the icon.
     */
    public static final Object GROUP_ICON_WITH_CONTENT = "GROUP_ICON_WITH_CONTENT";
    public static final RenderingHints.Key KEY_MIN_DETAIL_SCALE = new HintKey(2);

    private RenderHints() {
    }

    private static final class HintKey extends RenderingHints.Key {
        HintKey(int key) {
            super(key);
        }

        public boolean isCompatibleValue(Object value) {
            if (this == KEY_MIN_DETAIL_SCALE) {
                return value instanceof Double;
            }
            return GROUP_ICON_SKIP_BODY.equals(value) || GROUP_ICON_WITH_CONTENT.equals(value);
        }
    }
}
