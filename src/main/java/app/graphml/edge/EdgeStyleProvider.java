/*
 * Tries bend style, arrow style and node style candidates on the element in that fixed order,
 * offering each one that accepts it while the context is still unhandled.
 */
package app.graphml.edge;

import app.io.graphml.input.ElementContext;
import app.io.graphml.input.ElementHandler;

/**
 * {@link ElementHandler} that offers the first of its candidates
 * that accepts the element, as long as the element is not handled yet.
 */
class EdgeStyleProvider implements ElementHandler {

  private final EdgeProviders outer;

  EdgeStyleProvider(EdgeProviders outer) {
    this.outer = outer;
  }

  public void process(ElementContext context) {
    BendStyleCandidate bendStyle = new BendStyleCandidate();
    // Each check rereads isHandled, so the order matters: an earlier candidate or handler can stop
    // later ones from being offered.
    if (!context.isHandled() && bendStyle.accepts(context.getElement())) {
      context.setCandidate(bendStyle);
    }
    ArrowStyleCandidate arrowStyle = new ArrowStyleCandidate();
    if (!context.isHandled() && arrowStyle.accepts(context.getElement())) {
      context.setCandidate(arrowStyle);
    }
    NodeStyleCandidate nodeStyle = new NodeStyleCandidate();
    if (!context.isHandled() && nodeStyle.accepts(context.getElement())) {
      context.setCandidate(nodeStyle);
    }
  }

}
