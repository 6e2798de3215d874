/*
 * Exercises the RealizerConfigRegistry handed out by GraphNode, which stores named configurations
 * of role-keyed values and assigns them to nodes. The registry is shared, so each test uses its
 * own configuration names.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.layout.LabelNode;
import app.graph.layout.NodeBoundsCalculator;
import app.graph.layout.NodeGeometry;
import app.graph.layout.NodeLayoutPolicy;
import java.util.*;
import org.junit.jupiter.api.Test;

class RealizerConfigRegistryTest {
    final RealizerConfigRegistry registry = GraphNode.getRegistry();
    final List<String> calls = new ArrayList<>();

    class RecordingNode extends GraphNode {
        public void updateLayout() {
            calls.add("layout");
            super.updateLayout();
        }

        public void updateView() {
            calls.add("view");
            super.updateView();
        }
    }

    @Test
    void configValuesAreFoundByRoleClass() {
        NodeBoundsCalculator policy = new NodeBoundsCalculator();
        LabelNode geometry = new LabelNode();
        Map map = registry.createConfigMap();
        map.put(NodeLayoutPolicy.class, policy);
        map.put(NodeGeometry.class, geometry);
        registry.addConfig("reg-values", map);
        // Clearing the caller's map after addConfig leaves the stored values intact, so the
        // registry keeps its own entries.
        map.clear();
        assertSame(policy, registry.getConfigValue("reg-values", NodeLayoutPolicy.class));
        assertSame(geometry, registry.getConfigValue("reg-values", NodeGeometry.class));
        assertNull(registry.getConfigValue("reg-values", NodePainter.class));
        assertNull(registry.getConfigValue("reg-missing", NodeLayoutPolicy.class));
        assertTrue(registry.getConfigNames().contains("reg-values"));
        registry.removeConfig("reg-values");
        assertFalse(registry.getConfigNames().contains("reg-values"));
        assertNull(registry.getConfigValue("reg-values", NodeLayoutPolicy.class));
    }

    @Test
    void assignConfigRefreshesOnlyForANewConfigObject() {
        // The handler logs the node's configuration name as it runs, which shows the name is
        // assigned before the handler is called; updateLayout and updateView follow.
        NodeUpdateHandler handler = node -> calls.add("handler " + node.getConfiguration());
        registry.addConfig("reg-assign", Map.of(NodeUpdateHandler.class, handler));
        RecordingNode node = new RecordingNode();
        registry.assignConfig(node, "reg-assign");
        assertEquals(List.of("handler reg-assign", "layout", "view"), calls);
        calls.clear();
        registry.assignConfig(node, "reg-assign");
        assertEquals(List.of(), calls);
        // Re-adding the name stores a new configuration without a handler, so reassigning runs
        // only layout and view. Reassigning the same object just before ran nothing.
        registry.addConfig("reg-assign", Map.of());
        registry.assignConfig(node, "reg-assign");
        assertEquals(List.of("layout", "view"), calls);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> registry.assignConfig(node, "reg-none"));
        // A missing name throws and keeps the node's current configuration.
        assertTrue(e.getMessage().endsWith("does not exist: \"reg-none\""));
        assertEquals("reg-assign", node.getConfiguration());
    }
}
