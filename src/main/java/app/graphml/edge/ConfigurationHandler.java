/*
 * Reads an element's configuration name and, if the global registry lacks it, registers it with
 * the default configuration and switches the decoration to that name.
 */
package app.graphml.edge;

import app.io.graphml.input.ReadContext;
import app.table.ConfigurationRegistry;
import app.table.Decoration;
import app.util.Log;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the <code>configuration</code> attribute of an element and registers
 * the default configuration under that name if it is not known yet.
 */
class ConfigurationHandler implements ElementApplier {

  private final EdgeProviders outer;

  ConfigurationHandler(EdgeProviders outer) {
    this.outer = outer;
  }

  public void apply(Decoration label, Node xml, ReadContext context) {
    if (xml.getNodeType() == Node.ELEMENT_NODE) {
      Element element = (Element) xml;
      String configuration = element.getAttribute("configuration");
      // DOM getAttribute yields an empty string when the attribute is absent, so an absent and an
      // empty name both skip all work.
      if (configuration.length() > 0) {
        ConfigurationRegistry registry = Decoration.getConfigurationRegistry();
        // Names already registered are left alone, so the decoration is switched only when the
        // name had to be added.
        if (!registry.getConfigurationNames().contains(configuration)) {
          Log.log("Configuration " + configuration + " not found, substituting default configuration");
          registry.setConfiguration(configuration, registry.getDefaultConfiguration());
          label.useConfiguration(configuration);
        }
      }
    }
  }

}
