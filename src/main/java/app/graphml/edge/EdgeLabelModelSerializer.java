/*
 * Writes rotated discrete edge label models and their parameters as GraphML elements. process
 * chooses a writer by the model's runtime type and marks the context handled only when it wrote
 * something, so other models are left for other processors. Each writer opens one element, stores
 * every value as an attribute and closes it, turning position codes into names.
 */
package app.graphml.edge;

import app.io.graphml.output.ElementProcessor;
import app.io.graphml.output.GraphMLWriter;
import app.io.graphml.output.ProcessContext;
import app.io.graphml.output.WriteContext;
import app.io.graphml.output.WriteException;
import app.view.RotatedDiscreteEdgeLabelModel;
import app.view.RotatedDiscreteEdgeLabelModelParameter;

/**
 * {@link ElementProcessor} for {@link RotatedDiscreteEdgeLabelModel}s.
 */
public class EdgeLabelModelSerializer implements ElementProcessor {
  /**
   * Create a new EdgeLabelModelSerializer
   */
  public EdgeLabelModelSerializer() {
  }

  public void process(ProcessContext context) throws WriteException {
    Object model = context.getModel();
    if (model instanceof RotatedDiscreteEdgeLabelModel) {
      writeModel(
              (RotatedDiscreteEdgeLabelModel) model, context.getWriter(), context.getWriteContext());
      // Marks the model as written; the flag stays unset for any type not matched above.
      context.setHandled(true);
    } else if (model instanceof RotatedDiscreteEdgeLabelModelParameter) {
      writeParameter(
              (RotatedDiscreteEdgeLabelModelParameter) model, context.getWriter(), context.getWriteContext());
      context.setHandled(true);
    }
  }

  /**
   * Writes the given parameter to the GraphML element
   */
  protected void writeParameter(
          RotatedDiscreteEdgeLabelModelParameter param, GraphMLWriter xmlWriter, WriteContext context) {
    xmlWriter.startElement("RotatedDiscreteEdgeLabelModelParameter", "http://www.yworks.com/xml/graphml");
    // The position attribute holds the name from positionName, or plain digits for an unlisted
    // code.
    xmlWriter.attribute("position", positionName(param.getPosition()));
    xmlWriter.endElement();
  }

  /**
   * Returns a human readable name for the given position.
   */
  private static String positionName(int pos) {
    // Only the nine listed codes get a name; any other value, such as 3, falls through to its
    // decimal text "3".
    switch (pos) {
      case 2:
        return "head";
      case 1:
        return "shead";
      case 4:
        return "thead";
      case 16:
        return "tail";
      case 8:
        return "stail";
      case 32:
        return "ttail";
      case 128:
        return "center";
      case 64:
        return "scenter";
      case 256:
        return "tcenter";
    }
    return Integer.toString(pos);
  }

  /**
   * Writes the given model to the GrapML element
   */
  protected void writeModel(
          RotatedDiscreteEdgeLabelModel model, GraphMLWriter xmlWriter, WriteContext context) {
    xmlWriter.startElement("RotatedDiscreteEdgeLabelModel", "http://www.yworks.com/xml/graphml");
    xmlWriter.attribute("angle", model.getAngle());
    xmlWriter.attribute("autoRotationEnabled", model.isAutoRotationEnabled());
    // autoFlippingEnabled is written only when true, so a false value omits the attribute, while
    // autoRotationEnabled is always written.
    if (model.isAutoFlippingEnabled()) {
      xmlWriter.attribute("autoFlippingEnabled", true);
    }
    xmlWriter.attribute("candidateMask", model.getCandidateMask());
    xmlWriter.attribute("distance", model.getDistance());
    xmlWriter.attribute("positionRelativeToSegment", model.isPositionRelativeToSegment());
    xmlWriter.endElement();
  }
}
