/*
 * Checks GraphML output serializers by writing into an in-memory GraphMLWriter and parsing the
 * text back with a namespace-aware DOM parser. Each test opens a root element in NS and drives one
 * serializer. It then calls read(), which flushes and parses, and child(), which picks the n-th
 * element in NS below a parent in document order, to check names and attributes. Some tests also
 * read the output back, through PolyLineEdgeSerializer.readXml or a ParseContext with
 * NodeLabelReader, to check that values survive the round trip. JUnit Jupiter creates a new
 * instance for each test method by default, so every test starts with an empty buffer and writer.
 */
package app.graphml.edge;

import app.io.graphml.ClassNameMapper;
import app.io.graphml.input.ParseContext;
import app.io.graphml.output.DataDescriptor;
import app.io.graphml.output.GraphMLWriter;
import app.io.graphml.output.ProcessContext;
import app.io.graphml.output.WriteContext;
import app.io.graphml.output.WriteEvent;
import app.io.graphml.output.WriteException;
import app.io.graphml.output.XmlWriter;
import app.layout.PreferredPlacementDescriptor;
import app.module.Module;
import app.option.OptionHandler;
import app.reflect.DataMap;
import app.reflect.Graph;
import app.view.RotatedDiscreteEdgeLabelModel;
import app.view.RotatedDiscreteEdgeLabelModelParameter;
import app.graph.layout.GroupNode;
import app.table.BaseNode;
import app.table.Decoration;
import app.table.PolyLineEdge;
import app.table.Port;
import app.table.SplineEdge;
import app.table.drop.Column;
import app.table.drop.ColumnNodeLabelModel;
import app.table.drop.Row;
import app.table.drop.RowNodeLabelModel;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import javax.xml.parsers.DocumentBuilderFactory;
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GraphMLWritersTest {
    /**
     * Namespace of every element the tests look up; child() only finds elements in it, so anything
     * written under another namespace stays invisible to the assertions.
     */
    static final String NS = "http://www.yworks.com/xml/graphml";

    /**
     * Collects all text the writer produces; read() parses it as one document, so each test opens
     * a single root element before writing, since XML allows only one document element.
     */
    private final StringWriter out = new StringWriter();
    private final GraphMLWriter writer = new GraphMLWriter(out);

    /**
     * Empty Module subclass that gives the post-processor tests concrete modules; the expected
     * class attributes are built from Processor.class.getName().
     */
    static class Processor extends Module {
    }

    /** Ends the root element and parses what was written. */
    Element read() throws Exception {
        writer.flush();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness the DOM leaves local names and namespaces unset, so
        // getLocalName() and getElementsByTagNameNS would not match the written elements.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(out.toString().getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement();
    }

    /**
     * getElementsByTagNameNS with "*" returns every descendant in NS in document order, not only
     * direct children, so the index also counts nested elements. An index past the end gives null,
     * which the tests use to assert that nothing more was written.
     */
    static Element child(Element parent, int index) {
        return (Element) parent.getElementsByTagNameNS(NS, "*").item(index);
    }

    @Test
    void reversedPathRenderingIsWrittenOnTheFirstCallOnly() throws Exception {
        ReversedPathRenderingWriter option = new ReversedPathRenderingWriter(writer);
        writer.writeStartElement("root", NS).writeStartElement("first", NS);
        // The attribute goes on the element that is open at the time of the call, here first.
        option.writeReversedPathOption("k", "v", "w");
        writer.writeEndElement().writeStartElement("second", NS);
        // This call writes nothing, although its arguments are the same and a different element is
        // now open.
        option.writeReversedPathOption("k", "v", "w");
        Element root = read();
        assertEquals("true", child(root, 0).getAttribute("reversedPathRendering"));
        assertFalse(child(root, 1).hasAttribute("reversedPathRendering"));
    }

    @Test
    void preferredPlacementNamesEveryFlagAndWritesFrozenOnlyWhenSet() throws Exception {
        PreferredPlacementSerializer serializer = new PreferredPlacementSerializer();
        WriteContext context = new WriteContext(writer, new Graph());
        PreferredPlacementDescriptor descriptor = new PreferredPlacementDescriptor();
        // Placement 5 is expected to come out as source|center and side 24 as on_edge|left, so one
        // flag value can be written as several names joined by "|".
        descriptor.setPlacement((byte) 5);
        descriptor.setSide((byte) 24);
        // Side reference 0 is expected to read as an empty string; getAttribute also returns an
        // empty string for an absent attribute, so either output passes.
        descriptor.setSideReference((byte) 0);
        descriptor.setAngleReference((byte) 3);
        // This single value shows up as two attributes: angleRotationOnRightSide "co" and
        // angleOffsetOnRightSide "180".
        descriptor.setAngleOffsetOnRightSide((byte) 2);
        descriptor.setAngle(1.5);
        writer.writeStartElement("root", NS);
        WriteEvent event = new WriteEvent(context, descriptor);
        serializer.writeDescriptor(event);
        assertTrue(event.isHandled());
        // The same descriptor object is reused with placement 0 and frozen set, giving a second
        // element with placement anywhere and frozen true; the first element has no frozen
        // attribute because frozen was still unset.
        descriptor.setPlacement((byte) 0);
        descriptor.setFrozen(true);
        serializer.writeDescriptor(new WriteEvent(context, descriptor));
        // An event that carries a non-descriptor stays unhandled and writes nothing, which
        // child(root, 2) being null confirms.
        WriteEvent other = new WriteEvent(context, "not a descriptor");
        serializer.writeDescriptor(other);
        assertFalse(other.isHandled());

        Element root = read();
        Element first = child(root, 0);
        assertEquals("PreferredPlacementDescriptor", first.getLocalName());
        assertEquals("source|center", first.getAttribute("placement"));
        assertEquals("on_edge|left", first.getAttribute("side"));
        assertEquals("", first.getAttribute("sideReference"));
        assertEquals("absolute|relative_to_edge_flow", first.getAttribute("angleReference"));
        assertEquals("co", first.getAttribute("angleRotationOnRightSide"));
        assertEquals("180", first.getAttribute("angleOffsetOnRightSide"));
        assertEquals("1.5", first.getAttribute("angle"));
        assertFalse(first.hasAttribute("frozen"));
        Element second = child(root, 1);
        assertEquals("anywhere", second.getAttribute("placement"));
        assertEquals("true", second.getAttribute("frozen"));
        assertNull(child(root, 2));
    }

    @Test
    void postProcessorsWriteOneProcessorPerModuleWithItsOptions() throws Exception {
        Graph graph = new Graph();
        DataMap processors = new DataMap();
        // The processors come from a DataMap stored on the graph under processorsKey and keyed by
        // the graph itself, which is why writeData below can be given null and still finds them.
        graph.setData(PostProcessorsSerializer.processorsKey, processors);
        Processor plain = new Processor();
        Processor configured = new Processor();
        OptionHandler options = new OptionHandler("Smoothing");
        options.set("passes", 3);
        configured.setOptionHandler(options);
        // The String between the two modules is dropped from a list, so only two Processor
        // elements are expected; in the next test a lone String throws instead.
        processors.set(graph, Arrays.asList(plain, "skipped", configured));
        WriteContext context = new WriteContext(writer, graph);
        // The class attribute is written through this registered mapper, hence the "mapped:"
        // prefix.
        context.register(ClassNameMapper.class, (ClassNameMapper) (name, ctx) -> "mapped:" + name);
        PostProcessorsSerializer serializer = new PostProcessorsSerializer();

        writer.writeStartElement("root", NS);
        serializer.writeData(context, null);
        Element list = child(read(), 0);
        assertEquals("Postprocessors", list.getLocalName());
        assertEquals(2, list.getElementsByTagNameNS(NS, "Processor").getLength());
        Element second = (Element) list.getElementsByTagNameNS(NS, "Processor").item(1);
        assertEquals("mapped:" + Processor.class.getName(), second.getAttribute("class"));
        // Only the configured module carries options: its OptionHandler's passes 3 is written as
        // the name and value attributes of an Option element.
        Element option = (Element) second.getElementsByTagNameNS(NS, "Option").item(0);
        assertEquals("passes", option.getAttribute("name"));
        assertEquals("3", option.getAttribute("value"));

        // The descriptor list is expected to start with the value "graph" and end with
        // "postprocessors".
        List descriptors = (List) serializer.getDataDescriptors();
        DataDescriptor type = (DataDescriptor) descriptors.get(descriptors.size() - 1);
        assertEquals("postprocessors", type.getValue());
        assertEquals("graph", ((DataDescriptor) descriptors.get(0)).getValue());
    }

    @Test
    void postProcessorValueTypesAndObjectStackDepth() throws Exception {
        Graph graph = new Graph();
        DataMap processors = new DataMap();
        graph.setData(PostProcessorsSerializer.processorsKey, processors);
        PostProcessorsSerializer serializer = new PostProcessorsSerializer();
        // This writer gets its own buffer because the test only inspects return values and never
        // reads output back.
        WriteContext context = new WriteContext(new XmlWriter(new StringWriter()), graph);

        processors.set(graph, new Processor());
        // A single module that is not wrapped in a list still yields a list of one.
        assertEquals(1, ((List) serializer.serializeValue(context, null)).size());
        // With no ClassNameMapper registered, the plain class name is returned.
        assertEquals(Processor.class.getName(), serializer.getProcessorClassName(new Processor(), context));
        processors.set(graph, "text");
        // A lone non-module value fails with WriteException, whereas a non-module inside a list is
        // skipped.
        assertThrows(WriteException.class, () -> serializer.serializeValue(context, null));
        processors.set(graph, null);
        assertNull(serializer.serializeValue(context, null));
        processors.set(graph, new Processor());
        // With the graph and two more entries on the object stack, serializeValue returns null
        // even though a module is set, so the result depends on the stack's depth and not only on
        // the data.
        context.getObjectStack().addAll(Arrays.asList(graph, "a", "b"));
        assertNull(serializer.serializeValue(context, null));
    }

    @Test
    void rotatedDiscreteModelAndParameterAreWrittenOthersLeftUnhandled() throws Exception {
        EdgeLabelModelSerializer serializer = new EdgeLabelModelSerializer();
        WriteContext context = new WriteContext(writer, new Graph());
        RotatedDiscreteEdgeLabelModel model = new RotatedDiscreteEdgeLabelModel();
        model.setAutoFlippingEnabled(true);
        // Candidate mask 6 and auto flipping come out as plain attributes; autoRotationEnabled is
        // expected to be true although this test never sets it.
        model.setCandidateMask(6);
        writer.writeStartElement("root", NS);
        ProcessContext modelContext = new ProcessContext(model, writer, context);
        serializer.process(modelContext);
        // Parameter 64 is written by name as "scenter", while 3 is written as the number itself.
        serializer.process(new ProcessContext(new RotatedDiscreteEdgeLabelModelParameter(64), writer, context));
        serializer.process(new ProcessContext(new RotatedDiscreteEdgeLabelModelParameter(3), writer, context));
        // Any other object is left unhandled and writes nothing, so three elements are written in
        // all.
        ProcessContext other = new ProcessContext("other", writer, context);
        serializer.process(other);
        assertTrue(modelContext.isHandled());
        assertFalse(other.isHandled());

        Element root = read();
        Element written = child(root, 0);
        assertEquals("RotatedDiscreteEdgeLabelModel", written.getLocalName());
        assertEquals("6", written.getAttribute("candidateMask"));
        assertEquals("true", written.getAttribute("autoFlippingEnabled"));
        assertEquals("true", written.getAttribute("autoRotationEnabled"));
        assertEquals("scenter", child(root, 1).getAttribute("position"));
        assertEquals("3", child(root, 2).getAttribute("position"));
        assertNull(child(root, 3));
    }

    @Test
    void portGraphicsWritesConfigurationAndSelectionOfPortsOnly() throws Exception {
        PortGraphicsSerializer serializer = new PortGraphicsSerializer();
        WriteContext context = new WriteContext(writer, new Graph());
        Port port = new Port("dot");
        // Selection is written as selected "true", next to the configuration name "dot".
        port.select(true);
        writer.writeStartElement("root", NS);
        serializer.writeData(context, port);
        // A non-port writes nothing, as child(root, 1) being null shows.
        serializer.writeData(context, "not a port");
        Element root = read();
        Element graphics = child(root, 0);
        assertEquals("Graphics", graphics.getLocalName());
        assertEquals("dot", graphics.getAttribute("configuration"));
        assertEquals("true", graphics.getAttribute("selected"));
        assertNull(child(root, 1));
        List descriptors = (List) serializer.getDataDescriptors();
        assertEquals("portgraphics", ((DataDescriptor) descriptors.get(descriptors.size() - 1)).getValue());
    }

    @Test
    void nodeLabelsWriteTheirColumnOrRowModelWithProvidedIds() throws Exception {
        WriteContext context = new WriteContext(writer, new Graph());
        // The IdProvider hands out id0 and id1 in order of first use; writing the first label
        // again at the end reuses id0 for its parameter.
        context.register(IdProvider.class, new IdProvider());
        Column column = new Column();
        Decoration inColumn = new Decoration();
        inColumn.setText("Q1");
        // ColumnNodeLabelModel(3) appears as offset "3.0", and the parameter's true and 0.25
        // appear as inside and verticalPosition.
        inColumn.setLabelModel(new ColumnNodeLabelModel(3), ColumnNodeLabelModel.createParameter(column, true, 0.25));
        Decoration inRow = new Decoration();
        inRow.setLabelModel(new RowNodeLabelModel(2), RowNodeLabelModel.createParameter(new Row(), false, 1));
        inRow.setVisible(false);
        inRow.setDistance(7);
        inRow.setSize(20);
        inRow.setForeground(Color.RED);
        inRow.setBackground(new Color(0x12ab34));
        writer.writeStartElement("root", NS);
        new NodeLabelModelSerializer(true).writeNodeLabel(inColumn, writer, context);
        new NodeLabelModelSerializer(false).writeNodeLabel(inRow, writer, context);
        new NodeLabelModelSerializer(true).writeNodeLabel(inColumn, writer, context);

        Element root = read();
        Element first = (Element) root.getElementsByTagNameNS(NS, "NodeLabel").item(0);
        // The label text is the element's first child node, ahead of the nested model elements.
        assertEquals("Q1", first.getFirstChild().getNodeValue());
        assertTrue(CustomLabelModelReader.isCustomModel(first));
        // child() counts descendants, so index 1 is the model element and index 3 the parameter;
        // exactly four elements sit below the label.
        assertEquals("3.0", child(first, 1).getAttribute("offset"));
        Element parameter = child(first, 3);
        assertEquals("ColumnNodeLabelModelParameter", parameter.getLocalName());
        assertEquals("id0", parameter.getAttribute("id"));
        assertEquals("true", parameter.getAttribute("inside"));
        assertEquals("0.25", parameter.getAttribute("verticalPosition"));
        assertEquals(4, first.getElementsByTagNameNS(NS, "*").getLength());
        Element row = (Element) root.getElementsByTagNameNS(NS, "NodeLabel").item(1);
        assertEquals("RowNodeLabelModel", child(row, 1).getLocalName());
        assertEquals("id1", child(row, 3).getAttribute("id"));
        assertEquals("1.0", child(row, 3).getAttribute("horizontalPosition"));
        // The column label never had a background set, and no backgroundColor attribute is written
        // for it.
        assertFalse(first.hasAttribute("backgroundColor"));
        // Reading the row label back through a ParseContext with a NodeLabelReader restores
        // visibility, distance, the font size given by setSize, and both colors.
        ParseContext parse = new ParseContext(new Graph());
        parse.addHandler(new NodeLabelReader());
        Decoration back = (Decoration) parse.resolve(row);
        assertFalse(back.isVisible());
        assertEquals(7, back.getDistance());
        assertEquals(20, back.getFontSize());
        assertEquals(Color.RED, back.getForeground());
        assertEquals(new Color(0x12ab34), back.getBackground());
        Element again = (Element) root.getElementsByTagNameNS(NS, "NodeLabel").item(2);
        assertEquals("id0", child(again, 3).getAttribute("id"));
    }

    @Test
    void edgesWriteTheirPathAndPolyLinesTheirBendStyle() throws Exception {
        WriteContext context = new WriteContext(writer, new Graph());
        PolyLineEdge polyLine = new PolyLineEdge();
        polyLine.setSmoothed(true);
        polyLine.getPath().addPoint(10, 20);
        polyLine.getPath().addPoint(30, 40);
        SplineEdge spline = new SplineEdge();
        PolyLineEdgeSerializer polySerializer = new PolyLineEdgeSerializer();
        SplineEdgeSerializer splineSerializer = new SplineEdgeSerializer();
        writer.writeStartElement("root", NS);
        // The polyline element is opened with the serializer's own name and namespace; because the
        // assertions find it through NS, that namespace must equal NS.
        writer.startElement(polySerializer.getElementName(), polySerializer.getNamespace());
        polySerializer.writeXml(polyLine, writer, context);
        writer.endElement().startElement(splineSerializer.getElementName(), NS);
        splineSerializer.writeXml(spline, writer, context);
        writer.endElement();

        Element root = read();
        Element written = child(root, 0);
        assertEquals("PolyLineEdge", written.getLocalName());
        // Point coordinates are written as doubles, so 20 becomes "20.0".
        assertEquals("20.0", ((Element) written.getElementsByTagNameNS(NS, "Point").item(0)).getAttribute("y"));
        assertEquals("true", ((Element) written.getElementsByTagNameNS(NS, "BendStyle").item(0)).getAttribute("smoothed"));
        PolyLineEdge back = new PolyLineEdge();
        // Reading back into a fresh edge with a null context restores the smoothed flag and both
        // points.
        polySerializer.readXml(back, written, null);
        assertTrue(back.isSmoothed());
        assertEquals(2, back.getPath().pointCount());
        assertEquals(30, back.getPath().getPoint(1).getX());
        Element splineElement = (Element) root.getElementsByTagNameNS(NS, "SplineEdge").item(0);
        // A spline with an empty path writes only a Path element with nothing below it and no
        // BendStyle, as child(splineElement, 1) being null shows.
        assertEquals("Path", child(splineElement, 0).getLocalName());
        assertNull(child(splineElement, 1));
    }

    @Test
    void proxyAutoBoundsNodesAreGroupNodesUnderTheirTag() throws Exception {
        ProxyAutoBoundsNodeSerializer serializer = new ProxyAutoBoundsNodeSerializer();
        // The serializer is expected to handle GroupNode instances under the tag name
        // ProxyAutoBoundsNode.
        assertEquals(GroupNode.class, serializer.getNodeClass());
        assertEquals("ProxyAutoBoundsNode", serializer.getTagName());
    }
}
