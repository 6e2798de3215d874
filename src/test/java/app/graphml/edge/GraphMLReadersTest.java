/*
 * Checks the GraphML readers for node labels, table label models, port and label configurations,
 * edge style candidates and table columns. parse() turns a snippet into a namespace-aware DOM
 * element. logged() captures what the "app" logger writes while an action runs. Most tests build a
 * context, register the objects a reader looks up (current element, serializer registry, icons),
 * add the reader and resolve an element. They then check the Decoration that comes back or the
 * exception's message.
 */
package app.graphml.edge;

import app.geom.CoordinatePair;
import app.graph.layout.GroupNode;
import app.io.graphml.input.ElementContext;
import app.io.graphml.input.ParseContext;
import app.io.graphml.input.ReadContext;
import app.reflect.Node;
import app.table.BaseNode;
import app.table.Decoration;
import app.table.NodeElement;
import app.table.Graph;
import app.table.Port;
import app.table.drop.Column;
import app.table.drop.ColumnNodeLabelModel;
import app.table.drop.Row;
import app.table.drop.RowNodeLabelModel;
import app.table.drop.TableElement;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import javax.swing.ImageIcon;
import javax.xml.parsers.DocumentBuilderFactory;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.jupiter.api.Assertions.*;

class GraphMLReadersTest {
    static final String NS = "http://www.yworks.com/xml/graphml";

    static Element parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // The regex captures the root tag name with any prefix and writes it back followed by the
        // y declaration, so "<y:NodeLabel x='1'" becomes "<y:NodeLabel xmlns:y='...' x='1'" and
        // the snippets need no declaration of their own.
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(
                xml.replaceFirst("^<([\\w:]+)", "<$1 xmlns:y='" + NS + "'")))).getDocumentElement();
    }

    /** Messages written to the library's logger while the action runs. */
    static List<String> logged(Runnable action) {
        List<String> messages = new ArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) { messages.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        };
        // Held here, so that the logger and its handler are not collected before the library logs.
        Logger logger = Logger.getLogger("app");
        logger.addHandler(handler);
        try {
            action.run();
        } finally {
            // Removing the handler in finally keeps a failing action from leaving it attached to
            // the shared logger for later tests.
            logger.removeHandler(handler);
        }
        return messages;
    }

    @Test
    void nodeLabelsOfAViewGraphAreAttachedAndConfigured() throws Exception {
        Graph graph = new Graph();
        BaseNode element = new BaseNode();
        element.resizeTo(40, 20);
        Node node = graph.createNode(element);
        ParseContext context = new ParseContext(graph);
        context.addHandler(new NodeLabelReader());
        context.setCurrentObject(node);
        // The element is registered as the current element, and the icon under the name "star",
        // which the label's icon attribute refers to.
        context.register(ReaderKeys.CURRENT_ELEMENT, element);
        ImageIcon star = new ImageIcon(new BufferedImage(6, 6, BufferedImage.TYPE_INT_ARGB));
        context.register("star", star);

        Decoration label = (Decoration) context.resolve(parse("<y:NodeLabel icon='star' fontSize='16' textColor='#FF0000'"
                + " modelName='free' modelPosition='tl' x='30' y='5' width='8' height='4' borderDistance='2.5'>Name</y:NodeLabel>"));
        // The label is attached to the element, whose label count is then 2.
        assertSame(element, label.getElement());
        assertEquals(2, element.getLabelCount());
        assertEquals("Name", label.getText());
        // The label grows to at least the icon's height and wider than 10.
        assertTrue(label.getHeight() >= star.getIconHeight());
        assertTrue(label.getWidth() > 10);
        assertEquals(4, label.getModel());
        assertEquals(117, label.getPosition());
        // In the free model, x=30 and y=5 on the 40 by 20 node are expected to give the model
        // parameter (10, -5).
        assertEquals(new CoordinatePair(10, -5), label.getModelParameter());
        assertEquals(2.5, label.getDistance(), 1e-9);

        // an unknown model name keeps the model code, but the position still applies
        Decoration other = (Decoration) context.resolve(parse("<y:NodeLabel modelName='odd' modelPosition='s'/>"));
        assertEquals(0, other.getModel());
        assertEquals(109, other.getPosition());
        assertNull(other.getModelParameter());

        // An EdgeLabel, and a NodeLabel outside the namespace, are not handled, so resolve returns
        // null.
        assertNull(context.resolve(parse("<y:EdgeLabel/>")));
        assertNull(context.resolve(parse("<NodeLabel/>")));

        // Against a graph of the other Graph type the label is built but not attached, and the
        // element ends with 3 labels.
        ParseContext plain = new ParseContext(new app.reflect.Graph());
        plain.addHandler(new NodeLabelReader());
        plain.setCurrentObject(node);
        plain.register(ReaderKeys.CURRENT_ELEMENT, element);
        Decoration standalone = (Decoration) plain.resolve(parse("<y:NodeLabel>Free</y:NodeLabel>"));
        assertNull(standalone.getElement());
        assertEquals(3, element.getLabelCount());
    }

    @Test
    void theFirstLabelOfAGroupNodeStartsAtDistanceZero() throws Exception {
        Graph graph = new Graph();
        // A minimal anonymous element satisfies the GroupNode constructor, since only the label
        // distances are under test.
        GroupNode group = new GroupNode(new NodeElement() {
            public NodeElement duplicate(NodeElement source) {
                return null;
            }
        });
        ParseContext context = new ParseContext(graph);
        context.addHandler(new NodeLabelReader());
        context.setCurrentObject(graph.createNode(group));
        context.register(ReaderKeys.CURRENT_ELEMENT, group);
        Decoration first = (Decoration) context.resolve(parse("<y:NodeLabel>A</y:NodeLabel>"));
        Decoration second = (Decoration) context.resolve(parse("<y:NodeLabel>B</y:NodeLabel>"));
        // Only the group's first label starts at distance 0; the next one gets 4.
        assertEquals(0, first.getDistance());
        assertEquals(4, second.getDistance());
    }

    static String label(String model, String parameter) {
        // Builds a label with modelName 'custom' and text Q, whose LabelModel and ModelParameter
        // children hold the given snippets.
        return "<y:NodeLabel modelName='custom'>Q<y:LabelModel>" + model + "</y:LabelModel>"
                + "<y:ModelParameter>" + parameter + "</y:ModelParameter></y:NodeLabel>";
    }

    static final String COLUMN_MODEL = "<y:ColumnNodeLabelModel offset='3'/>";
    static final String ROW_MODEL = "<y:RowNodeLabelModel offset='2'/>";

    ParseContext tableContext(Column column, Row row) {
        // Ids "c1" and "r1" resolve to the given column and row through this registry, which is
        // registered under its class so the reader can find it.
        SerializerRegistry registry = new SerializerRegistry();
        registry.putColumn("c1", column);
        registry.putRow("r1", row);
        ParseContext context = new ParseContext(new Graph());
        context.register(SerializerRegistry.class, registry);
        context.addHandler(new CustomLabelModelReader(new TableElement()));
        return context;
    }

    @Test
    void customLabelsAreBoundToTheirColumnOrRow() throws Exception {
        Column column = new Column();
        Row row = new Row();
        ParseContext context = tableContext(column, row);
        Element columnXml = parse(label(COLUMN_MODEL,
                "<y:ColumnNodeLabelModelParameter id='c1' inside='true' verticalPosition='0.25'/>"));
        // The column label stays unattached to any element. It takes offset 3 from the model
        // element and is bound to the registered column with inside true and vertical position
        // 0.25.
        Decoration inColumn = (Decoration) context.resolve(columnXml);
        assertEquals("Q", inColumn.getText());
        assertNull(inColumn.getElement());
        assertEquals(3, ((ColumnNodeLabelModel) inColumn.getLabelModel()).getOffset());
        assertSame(column, ColumnNodeLabelModel.getColumn(inColumn));
        assertTrue(ColumnNodeLabelModel.isInside(inColumn.getModelParameter()));
        assertEquals(0.25, ColumnNodeLabelModel.getVerticalPosition(inColumn.getModelParameter()));

        Decoration inRow = (Decoration) context.resolve(parse(label(ROW_MODEL,
                "<y:RowNodeLabelModelParameter id='r1' inside='no' horizontalPosition='1'/>")));
        assertEquals(2, ((RowNodeLabelModel) inRow.getLabelModel()).getOffset());
        assertSame(row, RowNodeLabelModel.getRow(inRow));
        assertFalse(RowNodeLabelModel.isInside(inRow.getModelParameter()));
        assertEquals(1, RowNodeLabelModel.getHorizontalPosition(inRow.getModelParameter()));

        // isCustomModel holds only for a custom label with a known table model: 'free', custom
        // with no LabelModel, and custom with an unknown model are all refused.
        assertTrue(CustomLabelModelReader.isCustomModel(columnXml));
        assertFalse(CustomLabelModelReader.isCustomModel(parse("<y:NodeLabel modelName='free'/>")));
        assertFalse(CustomLabelModelReader.isCustomModel(parse("<y:NodeLabel modelName='custom'/>")));
        assertFalse(CustomLabelModelReader.isCustomModel(parse(label("<y:Other/>", ""))));
    }

    @Test
    void customLabelsMissingAPieceAreRefused() throws Exception {
        ParseContext context = tableContext(new Column(), new Row());
        String[][] cases = {
            {COLUMN_MODEL, "<y:RowNodeLabelModelParameter id='r1' inside='true' horizontalPosition='0'/>",
                "Model parameter not applicable for label model."},
            {COLUMN_MODEL, "", "Model parameter not applicable for label model."},
            {"<y:ColumnNodeLabelModel/>", "<y:ColumnNodeLabelModelParameter id='c1' inside='true' verticalPosition='0'/>",
                "Missing \"offset\" attribute for node ColumnNodeLabelModel."},
            {COLUMN_MODEL, "<y:ColumnNodeLabelModelParameter inside='true' verticalPosition='0'/>",
                "Missing \"id\" attribute for node ColumnNodeLabelModelParameter."},
            {ROW_MODEL, "<y:RowNodeLabelModelParameter id='r1' horizontalPosition='0'/>",
                "Missing \"inside\" attribute for node RowNodeLabelModelParameter."},
            {COLUMN_MODEL, "<y:ColumnNodeLabelModelParameter id='c9' inside='true' verticalPosition='0'/>",
                "Missing column for label (column id: c9)."},
            {ROW_MODEL, "<y:RowNodeLabelModelParameter id='r9' inside='true' horizontalPosition='0'/>",
                "Missing row for label (row id: r9)."},
            {COLUMN_MODEL, "<y:ColumnNodeLabelModelParameter id='c1' inside='true'/>",
                "Missing \"verticalPosition\" attribute for node ColumnNodeLabelModelParameter."},
            {ROW_MODEL, "<y:RowNodeLabelModelParameter id='r1' inside='true'/>",
                "Missing \"horizontalPosition\" attribute for node RowNodeLabelModelParameter."},
        };
        // Each case gives a model, a parameter and the expected message. A mismatched or empty
        // parameter is reported as not applicable, a missing attribute is named together with its
        // element, and an unknown id is named in the message.
        for (String[] c : cases) {
            Element xml = parse(label(c[0], c[1]));
            IllegalArgumentException refusal = assertThrows(IllegalArgumentException.class, () -> context.resolve(xml));
            assertEquals(c[2], refusal.getMessage());
        }
    }

    @Test
    void unknownPortConfigurationsAreRegisteredLoggedAndUsed() throws Exception {
        PortGraphicsReader reader = new PortGraphicsReader();
        Port port = new Port("old");
        Element ring = parse("<y:Graphics configuration='ring' selected='true'/>");
        // The unknown name 'ring' is registered with the port factory, set on the port along with
        // selected, and reported once with a substitution message.
        List<String> messages = logged(() -> reader.readGraphics(port, ring, new ReadContext()));
        assertEquals("ring", port.getConfiguration());
        assertTrue(port.isSelected());
        assertTrue(Port.getFactory().getConfigurations().contains("ring"));
        assertEquals(List.of("Configuration ring not found, substituting default configuration"), messages);

        Port known = new Port("old");
        Element empty = parse("<y:Graphics configuration=''/>");
        // 'ring' is known by now, so nothing is logged, and an empty configuration attribute
        // leaves the port's 'ring' in place.
        assertTrue(logged(() -> {
            reader.readGraphics(known, ring, new ReadContext());
            reader.readGraphics(known, empty, new ReadContext());
        }).isEmpty());
        assertEquals("ring", known.getConfiguration());
    }

    @Test
    void unknownLabelConfigurationsAreRegisteredLoggedAndUsed() throws Exception {
        ElementApplier applier = new EdgeProviders().configurationApplier;
        Decoration label = new Decoration();
        Element xml = parse("<y:EdgeLabel configuration='bubble'/>");
        // Label configurations follow the port case: 'bubble' is registered, applied and logged
        // once.
        List<String> messages = logged(() -> applier.apply(label, xml, new ReadContext()));
        assertEquals("bubble", label.getConfiguration());
        assertTrue(Decoration.getConfigurationRegistry().getConfigurationNames().contains("bubble"));
        assertEquals(1, messages.size());

        Decoration again = new Decoration();
        Element empty = parse("<y:EdgeLabel/>");
        // No message is logged for the known 'bubble', but an element with no configuration
        // attribute sets the label's configuration back to null.
        assertTrue(logged(() -> {
            applier.apply(again, xml, new ReadContext());
            applier.apply(again, empty, new ReadContext());
        }).isEmpty());
        assertNull(again.getConfiguration());
    }

    @Test
    void styleCandidatesAreOfferedInOrderWhileUnhandled() throws Exception {
        EdgeProviders providers = new EdgeProviders();
        Object[][] offered = {
            {"<y:BendStyle/>", BendStyleCandidate.class},
            {"<y:ArrowStyle/>", ArrowStyleCandidate.class},
            {"<y:NodeStyle/>", NodeStyleCandidate.class},
            {"<y:Path/>", CandidateMatcher.class},
        };
        // Each element gets its own candidate class, Path gets a CandidateMatcher, and every
        // context ends up handled.
        for (Object[] o : offered) {
            ElementContext context = new ElementContext(parse((String) o[0]));
            providers.process(context);
            assertTrue(context.isHandled());
            assertEquals(o[1], context.getCandidate().getClass());
        }
        // A candidate set before process is kept, so the providers do not replace an earlier
        // result.
        ElementContext handled = new ElementContext(parse("<y:BendStyle/>"));
        handled.setCandidate("earlier");
        providers.process(handled);
        assertEquals("earlier", handled.getCandidate());
    }

    @Test
    void columnInsetsAndNestedColumnsAreRead() throws Exception {
        ReadContext context = new ReadContext();
        SerializerRegistry registry = new SerializerRegistry();
        context.register(SerializerRegistry.class, registry);
        Column table = new Column();
        // Top-level columns are added to the table in order, ids are registered, and insets and
        // nested columns are read into the column that holds them. A column with no Insets element
        // keeps null insets.
        TableSerializer.parseColumns(new TableSerializer(), table, parse("<y:Columns>"
                + "<y:Column id='a'><y:Insets top='1' left='2' bottom='3' right='4'/>"
                + "<y:Columns><y:Column id='b'/></y:Columns></y:Column><y:Column/></y:Columns>"), context);
        assertEquals(2, table.getColumns().size());
        Column a = (Column) table.getColumns().get(0);
        assertSame(a, registry.getColumn("a"));
        assertEquals(1, a.getInsets().top);
        assertEquals(4, a.getInsets().right);
        assertEquals(1, a.getColumns().size());
        assertSame(a.getColumns().get(0), registry.getColumn("b"));
        assertNull(((Column) table.getColumns().get(1)).getInsets());
    }
}
