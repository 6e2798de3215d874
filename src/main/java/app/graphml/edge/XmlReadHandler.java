package app.graphml.edge;

import app.io.graphml.input.ReadContext;
import app.table.Graph;

import org.w3c.dom.Node;

/**
 * A handler that reads data for a graph from a DOM node.
 */
public interface XmlReadHandler {

  /**
   * Reads the given DOM node for the given graph.
   * @param owner the graph the node belongs to
   * @param xml   the DOM node to read
   * @param context the read context
   */
  public void readXml(Graph owner, Node xml, ReadContext context);
}
