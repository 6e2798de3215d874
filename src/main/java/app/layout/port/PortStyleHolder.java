/*
 * Something that carries a PortStyle.
 */
package app.layout.port;

public interface PortStyleHolder {
    PortStyle getStyle();

    void setStyle(PortStyle style);
}
