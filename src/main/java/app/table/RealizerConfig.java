/*
 * One named node realizer configuration: the object that fills each configuration role, or null
 * where the role is not filled.
 */
package app.table;

import app.graph.layout.NodeGeometry;
import app.graph.layout.NodeLayoutPolicy;

class RealizerConfig {
    final String name;
    NodeShapeModel shapeModel;
    NodeStyleModel styleModel;
    NodeLabelStyle labelStyle;
    NodeBorderStyle borderStyle;
    NodeDecorator decorator;
    NodeTextModel textModel;
    NodeTooltipModel tooltipModel;
    NodeShapeType shapeType;
    NodeFillStyle fillStyle;
    NodeTransformModel transformModel;
    NodeGeometry geometry;
    NodeLayoutPolicy layoutPolicy;
    NodePainter painter;
    NodeUpdateHandler updateHandler;
    NodeLayoutConfig layoutConfig;
    NodeSizeModel sizeModel;
    NodeDefaults defaults;

    RealizerConfig(String name) {
        this.name = name;
    }
}
