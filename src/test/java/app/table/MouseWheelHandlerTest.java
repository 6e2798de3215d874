/*
 * Checks that MouseWheelHandler turns wheel events on an installed view's component into changes
 * of the view's viewX and viewY. The axis is chosen by the modifier mask, and the step by the
 * scroll type and precise mode. The view is shown in a real frame so that its width and height are
 * known for block scrolls.
 */
package app.table;

import static java.awt.event.MouseWheelEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import javax.swing.*;
import org.junit.jupiter.api.Test;

class MouseWheelHandlerTest {
    final RealizerSettings view = new RealizerSettings(new Graph());

    void wheel(Component c, int type, int mods, int amount, int rotation) throws Exception {
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseWheelEvent(c, MOUSE_WHEEL, 0, mods,
                5, 5, 0, false, type, amount, rotation)));
    }

    void assertView(double x, double y) {
        assertEquals(x, view.viewX);
        assertEquals(y, view.viewY);
    }

    @Test
    void wheelEventsScrollTheirView() throws Exception {
        MouseWheelHandler handler = new MouseWheelHandler();
        handler.install(view);
        JComponent c = view.getComponent();
        JPanel other = new JPanel();
        other.addMouseWheelListener(handler);
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.add(c);
            frame.setSize(300, 200);
            frame.setVisible(true);
        });
        try {
            // Block scrolls move by a whole view height or width, so the expected values are built
            // from the size the frame gave the component.
            int h = c.getHeight();
            int w = c.getWidth();
            // For a unit scroll, amount 3 times rotation 2 times 10 pixels gives 60 down.
            wheel(c, WHEEL_UNIT_SCROLL, 0, 3, 2);
            assertView(0, 60);
            wheel(c, WHEEL_BLOCK_SCROLL, 0, 3, -1);
            assertView(0, 60 - h);
            // Shift is the default modifier mask: the view scrolls sideways.
            wheel(c, WHEEL_UNIT_SCROLL, InputEvent.SHIFT_DOWN_MASK, 3, 1);
            assertView(30, 60 - h);
            wheel(c, WHEEL_BLOCK_SCROLL, InputEvent.SHIFT_DOWN_MASK, 3, 1);
            assertView(30 + w, 60 - h);
            // Precise scrolling moves one unit in the wheel's direction.
            handler.setPrecise(true);
            // Precise mode ignores the amount: rotation -2 moves one unit of 10 up, from 60 - h to
            // 50 - h.
            wheel(c, WHEEL_UNIT_SCROLL, 0, 3, -2);
            assertView(30 + w, 50 - h);
            // With an empty mask even unmodified events scroll sideways, here 10 to the right.
            handler.setModifierMask(0);
            wheel(c, WHEEL_UNIT_SCROLL, 0, 3, 4);
            assertView(40 + w, 50 - h);
            // Zero amounts and events of no view are ignored.
            wheel(c, WHEEL_UNIT_SCROLL, 0, 3, 0);
            wheel(c, WHEEL_BLOCK_SCROLL, 0, 3, 0);
            // This panel has the handler as a listener but belongs to no installed view.
            wheel(other, WHEEL_UNIT_SCROLL, 0, 3, 1);
            handler.uninstall(view);
            wheel(c, WHEEL_UNIT_SCROLL, 0, 3, 1);
            assertView(40 + w, 50 - h);
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
