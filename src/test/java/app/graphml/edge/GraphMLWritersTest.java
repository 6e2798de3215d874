package app.graphml.edge;

import app.io.graphml.ClassNameMapper;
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
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import javax.xml.parsers.DocumentBuilderFactory;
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
    static final String NS = "http://www.yworks.com/xml/graphml";

    private final StringWriter out = new StringWriter();
    private final GraphMLWriter writer = new GraphMLWriter(out);

    static class Processor extends Module {
    }

    /** Ends the root element and parses what was written. */
    Element read() throws Exception {
        writer.flush();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(out.toString().getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement();
    }

    static Element child(Element parent, int index) {
        return (Element) parent.getElementsByTagNameNS(NS, "*").item(index);
    }

    @Test
    void reversedPathRenderingIsWrittenOnTheFirstCallOnly() throws Exception {
        ReversedPathRenderingWriter option = new ReversedPathRenderingWriter(writer);
        writer.writeStartElement("root", NS).writeStartElement("first", NS);
        option.writeReversedPathOption("k", "v", "w");
        writer.writeEndElement().writeStartElement("second", NS);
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
        descriptor.setPlacement((byte) 5);
        descriptor.setSide((byte) 24);
        descriptor.setSideReference((byte) 0);
        descriptor.setAngleReference((byte) 3);
        descriptor.setAngleOffsetOnRightSide((byte) 2);
        descriptor.setAngle(1.5);
        writer.writeStartElement("root", NS);
        WriteEvent event = new WriteEvent(context, descriptor);
        serializer.writeDescriptor(event);
        assertTrue(event.isHandled());
        descriptor.setPlacement((byte) 0);
        descriptor.setFrozen(true);
        serializer.writeDescriptor(new WriteEvent(context, descriptor));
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
        graph.setData(PostProcessorsSerializer.processorsKey, processors);
        Processor plain = new Processor();
        Processor configured = new Processor();
        OptionHandler options = new OptionHandler("Smoothing");
        options.set("passes", 3);
        configured.setOptionHandler(options);
        processors.set(graph, Arrays.asList(plain, "skipped", configured));
        WriteContext context = new WriteContext(writer, graph);
        context.register(ClassNameMapper.class, (ClassNameMapper) (name, ctx) -> "mapped:" + name);
        PostProcessorsSerializer serializer = new PostProcessorsSerializer();

        writer.writeStartElement("root", NS);
        serializer.writeData(context, null);
        Element list = child(read(), 0);
        assertEquals("Postprocessors", list.getLocalName());
        assertEquals(2, list.getElementsByTagNameNS(NS, "Processor").getLength());
        Element second = (Element) list.getElementsByTagNameNS(NS, "Processor").item(1);
        assertEquals("mapped:" + Processor.class.getName(), second.getAttribute("class"));
        Element option = (Element) second.getElementsByTagNameNS(NS, "Option").item(0);
        assertEquals("passes", option.getAttribute("name"));
        assertEquals("3", option.getAttribute("value"));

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
        WriteContext context = new WriteContext(new XmlWriter(new StringWriter()), graph);

        processors.set(graph, new Processor());
        assertEquals(1, ((List) serializer.serializeValue(context, null)).size());
        assertEquals(Processor.class.getName(), serializer.getProcessorClassName(new Processor(), context));
        processors.set(graph, "text");
        assertThrows(WriteException.class, () -> serializer.serializeValue(context, null));
        processors.set(graph, null);
        assertNull(serializer.serializeValue(context, null));
        processors.set(graph, new Processor());
        context.getObjectStack().addAll(Arrays.asList(graph, "a", "b"));
        assertNull(serializer.serializeValue(context, null));
    }

    @Test
    void rotatedDiscreteModelAndParameterAreWrittenOthersLeftUnhandled() throws Exception {
        EdgeLabelModelSerializer serializer = new EdgeLabelModelSerializer();
        WriteContext context = new WriteContext(writer, new Graph());
        RotatedDiscreteEdgeLabelModel model = new RotatedDiscreteEdgeLabelModel();
        model.setAutoFlippingEnabled(true);
        model.setCandidateMask(6);
        writer.writeStartElement("root", NS);
        ProcessContext modelContext = new ProcessContext(model, writer, context);
        serializer.process(modelContext);
        serializer.process(new ProcessContext(new RotatedDiscreteEdgeLabelModelParameter(64), writer, context));
        serializer.process(new ProcessContext(new RotatedDiscreteEdgeLabelModelParameter(3), writer, context));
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
}
