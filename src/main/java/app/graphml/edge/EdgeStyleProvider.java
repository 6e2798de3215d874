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
    BendStyleCandidate candidate = new BendStyleCandidate();
    // Each check rereads isHandled, so the order matters: an earlier candidate or handler can stop
    // later ones from being offered.
    if (!context.isHandled() && candidate.accepts(context.getElement())) {
      context.setCandidate(candidate);
    }
    ArrowStyleCandidate candidate2 = new ArrowStyleCandidate();
    if (!context.isHandled() && candidate2.accepts(context.getElement())) {
      context.setCandidate(candidate2);
    }
    NodeStyleCandidate candidate3 = new NodeStyleCandidate();
    if (!context.isHandled() && candidate3.accepts(context.getElement())) {
      context.setCandidate(candidate3);
    }
  }

}
