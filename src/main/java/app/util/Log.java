/*
 * The library's messages, written through java.util.logging to the logger named "app".
 */
package app.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class Log {
    private static final Logger LOGGER = Logger.getLogger("app");

    private Log() {
    }

    /**
     * Logs the message, the object's string form, at level INFO.
     */
    public static void log(Object message) {
        LOGGER.log(Level.INFO, String.valueOf(message));
    }
}
