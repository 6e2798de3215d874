/*
 * Checks that a helper, once a layout model exists for the graph, swaps the graph's group maps for
 * its own on install and puts the earlier maps back on uninstall. The first two tests build the
 * model with hierarchy() before making the helper. The third skips it and checks that install and
 * uninstall then change nothing. The field initializers give each test a fresh graph holding two
 * label nodes, a plain node and a child.
 */
package app.graph.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.*;
import app.reflect.*;
import app.table.BaseNode;
import app.table.Graph;
import org.junit.jupiter.api.Test;

class LayoutHelperTest {
    final Graph graph = new Graph();
    final LabelNode group = new LabelNode(), idle = new LabelNode();
    final Node groupNode = graph.createNode(group), idleNode = graph.createNode(idle);
    final Node plain = graph.createNode(new BaseNode()), child = graph.createNode(new BaseNode());
    final NodeMap oldLabels = new NodeMap(), oldSizes = new NodeMap();

    /**
     * Marks both label nodes as groups and puts child under groupNode, so groupNode has content
     * while idleNode stays an empty group.
     */
    LayoutModel hierarchy() {
        LayoutModel model = new LayoutModel(graph);
        model.setGroup(groupNode, true);
        model.setGroup(idleNode, true);
        model.setParent(child, groupNode);
        return model;
    }

    @Test
    void installReplacesTheGroupMapsAndUninstallPutsThemBack() {
        LayoutModel model = hierarchy();
        // The group's insets of 5 and cleared dirty flag, plus idle switched off, give the later
        // assertions state that install and uninstall must visibly change or keep.
        group.setInsets(new Spacing2D(5, 5, 5, 5));
        group.setDirty(false);
        idle.setActive(false);
        graph.setMap(GroupKeys.LABEL_KEY, oldLabels);
        graph.setMap(GroupKeys.SIZE_KEY, oldSizes);
        LayoutHelper helper = new LayoutHelper(graph);
        helper.setAutoLayout(true);
        helper.install();
        // With auto layout on, the enabled map is computed rather than taken from the model: true
        // for groupNode and false for idleNode.
        NodeMap enabled = graph.getMap(GroupKeys.ENABLED_KEY);
        assertTrue(enabled.getBool(groupNode) && !enabled.getBool(idleNode));
        assertSame(model.getLabelMap(), graph.getMap(GroupKeys.LABEL_KEY));
        assertSame(model.getLocationMap(), graph.getMap(GroupKeys.LOCATION_KEY));
        NodeMap insets = graph.getMap(GroupKeys.INSETS_KEY);
        // groupNode keeps its own top inset of 5, while the plain node reads a left inset of 15
        // and a size of width 0 from the installed maps.
        assertEquals(5, ((Spacing2D) insets.get(groupNode)).top);
        assertEquals(15, ((Spacing2D) insets.get(plain)).left);
        assertEquals(0, ((Size2D) graph.getMap(GroupKeys.SIZE_KEY).get(plain)).getWidth());
        assertTrue(group.isDirty() && !group.isActive());
        // Uninstall makes group active again but leaves idle inactive, as it was before install.
        helper.uninstall();
        assertTrue(group.isActive() && !idle.isActive());
        // The label and size maps set before install come back as the same objects, while the
        // three keys that had no map beforehand end up with none.
        assertSame(oldLabels, graph.getMap(GroupKeys.LABEL_KEY));
        assertSame(oldSizes, graph.getMap(GroupKeys.SIZE_KEY));
        for (Object key : new Object[] {GroupKeys.ENABLED_KEY, GroupKeys.LOCATION_KEY, GroupKeys.INSETS_KEY}) {
            assertNull(graph.getMap(key));
        }
    }

    @Test
    void withoutAutoLayoutTheModelsEnabledMapIsInstalled() {
        LayoutModel model = hierarchy();
        // Without setAutoLayout the model's own enabled map object is installed.
        new LayoutHelper(graph).install();
        assertSame(model.getEnabledMap(), graph.getMap(GroupKeys.ENABLED_KEY));
    }

    @Test
    void withoutAHierarchyNothingHappens() {
        // No LayoutModel exists for this graph, so install adds no insets map and leaves group
        // active, and uninstall leaves oldLabels in place.
        graph.setMap(GroupKeys.LABEL_KEY, oldLabels);
        LayoutHelper helper = new LayoutHelper(graph);
        helper.install();
        assertNull(graph.getMap(GroupKeys.INSETS_KEY));
        assertTrue(group.isActive());
        helper.uninstall();
        assertSame(oldLabels, graph.getMap(GroupKeys.LABEL_KEY));
    }
}
