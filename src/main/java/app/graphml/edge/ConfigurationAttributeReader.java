/*
 * Checks a port's configuration attribute while reading. When the shared port factory does not
 * know the named configuration, the default configuration is registered under that name and the
 * substitution is logged; either way the port is assigned the named configuration.
 */
package app.graphml.edge;

import app.io.graphml.input.ReadContext;
import app.table.Port;
import app.table.PortFactory;
import app.table.SeedValue;
import app.util.Log;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class ConfigurationAttributeReader implements PortAttributeReader {

    private final PortGraphicsReader owner;
    private static final long SEED = SeedValue.of(-3913422962667474960L, -8047027042929023451L, null).derive(236303446456251L);

    /**
     * Creates a new ConfigurationAttributeReader instance
     *
     * @param owner the owner of this instance
     */
    ConfigurationAttributeReader(PortGraphicsReader owner) {
        this.owner = owner;
    }

    /**
     * Processes the <code>configuration</code> attribute of <code>node</code>.
     */
    public void applyConfiguration(Port port, Node node,
                                   ReadContext ctx) {
        long l = SEED ^ 0x6f7c41755173L;
        // Nodes that are not elements are skipped. getAttribute returns an empty string when the
        // attribute is absent, and that case is skipped as well.
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            String name = ((Element) node).getAttribute("configuration");
            if (name.length() > 0) {
                PortFactory factory = Port.getFactory();
                // if the factory has no configuration for name,
                // register the default configuration under name
                if(!factory.getConfigurations().contains(name)) {
                    Log.log("Configuration "+name+" not found, substituting default configuration");
                    factory.addConfiguration(name,factory.getDefaultConfiguration());
                }
                port.setConfiguration(name);
               
            }
        }
    }
}
