/*
 * One view among several a frame may show (one of them is current); ViewManagers attach to it to
 * work on it, and it keeps the managers attached.
 */
package app.table;

import java.util.ArrayList;
import java.util.List;

public class View {
    final List attached = new ArrayList();
}
