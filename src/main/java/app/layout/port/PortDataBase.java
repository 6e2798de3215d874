/*
 * Base of the values that describe a port.
 */
package app.layout.port;

public abstract class PortDataBase {
}
