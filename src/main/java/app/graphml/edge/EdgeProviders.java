/*
 * The handlers that read the style elements of a GraphML edge: the style candidates first, then
 * the catch-all matcher for any element still unhandled; and the applier of a label's
 * configuration attribute.
 */
package app.graphml.edge;

import app.io.graphml.input.ElementContext;
import app.io.graphml.input.ElementHandler;

class EdgeProviders {
    final ElementHandler[] handlers = {new EdgeStyleProvider(this), new StyleCandidateProvider(this)};
    final ElementApplier configurationApplier = new ConfigurationHandler(this);

    /**
     * Offers the element to the handlers in order.
     */
    void process(ElementContext context) {
        for (int i = 0; i < handlers.length; i++) {
            handlers[i].process(context);
        }
    }
}
