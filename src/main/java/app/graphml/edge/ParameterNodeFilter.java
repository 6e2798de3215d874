/*
 * Acts as a DOM node filter for the label model scan: the first column or row label model
 * parameter element it meets has its local name and node stored in slot 1 of the owning scanner's
 * arrays, and every other node is accepted.
 */
package app.graphml.edge;

import app.table.SeedValue;

import org.w3c.dom.Node;

class ParameterNodeFilter implements NodeFilter{
  
  private final LabelModelScanner owner;
  private static final long key2 = SeedValue.intern(-753507776254133219L, 7571317255923519558L, null).nextValue(275119048937413L);
  
  ParameterNodeFilter(LabelModelScanner owner){this.owner=owner;}
  
  public boolean acceptNode(Node node) {
    //records the first column or row parameter element and stops the traversal there
    long k = key2 ^ 0x22f5bc098d6cL;
    String name = node.getLocalName();
    if("ColumnNodeLabelModelParameter".equals(name) || "RowNodeLabelModelParameter".equals(name)){
      LabelModelScanner.getNames(owner)[1]=name;
      LabelModelScanner.getNodes(owner)[1]=node;
      return false;
    }
    return true;
  }
}
