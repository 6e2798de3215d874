/*
 * Offers a CandidateMatcher, built with a null argument, for any element it accepts, but only
 * while no earlier handler has marked the context handled.
 */
package app.graphml.edge;

import app.io.graphml.input.ElementContext;
import app.io.graphml.input.ElementHandler;

import org.w3c.dom.Element;

/**
 * {@link ElementHandler} that offers a {@link CandidateMatcher}
 * for elements that it accepts.
 */
class StyleCandidateProvider implements ElementHandler {

  private final EdgeProviders outer;

  StyleCandidateProvider(EdgeProviders outer) {
    this.outer = outer;
  }

  public void process(ElementContext context) {
    Element element = context.getElement();
    CandidateMatcher candidate = new CandidateMatcher(null);
    if (!context.isHandled() && candidate.accepts(element)) {
      context.setCandidate(candidate);
    }
  }

}
