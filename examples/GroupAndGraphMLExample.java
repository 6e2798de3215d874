/*
 * Example of the library in use: a view graph with a group node and two members in a group
 * hierarchy, laid out through LayoutHelper, and a poly-line edge written as GraphML and read back.
 * Run it against the built classes (see README.md).
 */
import app.graph.layout.GroupNode;
import app.graph.layout.LayoutHelper;
import app.graph.layout.LayoutModel;
import app.graphml.edge.PolyLineEdgeSerializer;
import app.io.graphml.output.GraphMLWriter;
import app.io.graphml.output.WriteContext;
import app.reflect.Node;
import app.table.BaseNode;
import app.table.Graph;
import app.table.PolyLineEdge;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

public class GroupAndGraphMLExample {
    public static void main(String[] args) throws Exception {
        Graph graph = new Graph();
        GroupNode group = new GroupNode();
        // Each view object gets its graph node from createNode, and the hierarchy calls below take
        // these nodes, not the view objects.
        Node groupNode = graph.createNode(group);
        BaseNode first = new BaseNode();
        BaseNode second = new BaseNode();
        first.setBounds(50, 50, 40, 30);
        second.setBounds(120, 90, 30, 20);
        Node firstNode = graph.createNode(first);
        Node secondNode = graph.createNode(second);
        LayoutModel hierarchy = new LayoutModel(graph);
        hierarchy.setGroup(groupNode, true);
        hierarchy.setParent(firstNode, groupNode);
        hierarchy.setParent(secondNode, groupNode);

        LayoutHelper helper = new LayoutHelper(graph);
        // install comes before revalidateLayout, and uninstall comes only after the frame is
        // printed, so the group's bounds are read while the helper is in place.
        helper.install();
        group.revalidateLayout();
        System.out.println("group frame: x=" + group.getX() + " y=" + group.getY()
                + " width=" + group.getWidth() + " height=" + group.getHeight());
        helper.uninstall();

        PolyLineEdge edge = new PolyLineEdge();
        edge.setSmoothed(true);
        edge.getPath().addPoint(100, 70);
        PolyLineEdgeSerializer serializer = new PolyLineEdgeSerializer();
        StringWriter xml = new StringWriter();
        GraphMLWriter writer = new GraphMLWriter(xml);
        // The element opened here is the root of the written text: writeXml fills it, its name and
        // namespace come from the serializer, and it later becomes the document element passed to
        // readXml.
        writer.startElement(serializer.getElementName(), serializer.getNamespace());
        serializer.writeXml(edge, writer, new WriteContext(writer, graph));
        // The writer is flushed before xml.toString() is read, so any output the writer still
        // holds is in the string.
        writer.flush();

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness the parser would drop the namespace of the serializer's
        // element.
        factory.setNamespaceAware(true);
        org.w3c.dom.Element element = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.toString().getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement();
        // A fresh edge is used, so the printed smoothed value comes only from what readXml took
        // from the XML; the written edge had it set true.
        PolyLineEdge read = new PolyLineEdge();
        serializer.readXml(read, element, null);
        System.out.println("read back: smoothed=" + read.isSmoothed());
    }
}
