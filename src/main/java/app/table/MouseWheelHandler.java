/*
 * Turns mouse wheel events on a RealizerSettings component into scroll calls on it. Unit scrolls
 * pass the unit count and block scrolls pass the wheel rotation. Each call also passes the
 * direction, whether the required modifier keys are held, and whether precise mode is off.
 */
package app.table;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class MouseWheelHandler implements MouseWheelListener {
    private int modifierMask;
    private boolean precise;

    public MouseWheelHandler() {
        // Default mask 1, so matchesModifiers needs that bit set in the event's modifiers.
        this.modifierMask = 1;
    }

    public void install(RealizerSettings panSettings) {
        panSettings.getComponent().addMouseWheelListener(this);
    }

    public void uninstall(RealizerSettings panSettings) {
        panSettings.getComponent().removeMouseWheelListener(this);
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        // A zero amount means nothing is done, and that includes any scroll type other than unit
        // or block.
        int amount = getScrollAmount(e);
        if (amount != 0) {
            RealizerSettings panel = getTargetPanel(e);
            if (panel != null) {
                // left is true for negative amounts.
                boolean left = amount < 0;
                boolean modifierAllowed = matchesModifiers(e);
                boolean simpleScrolling = !isPrecise();
                switch (e.getScrollType()) {
                    case MouseWheelEvent.WHEEL_UNIT_SCROLL: {
                        // Unit scrolling passes false as the second argument, while block
                        // scrolling below passes true.
                        panel.scroll(amount, false, modifierAllowed, simpleScrolling, left);
                        if (NodeElement.skipCheck) break;
                        return;
                    }
                    case MouseWheelEvent.WHEEL_BLOCK_SCROLL: {
                        break;
                    }
                    default: {
                        return;
                    }
                }
                panel.scroll(amount, true, modifierAllowed, simpleScrolling, left);
            }
        }
    }

    public boolean isPrecise() {
        return this.precise;
    }

    public void setPrecise(boolean precise) {
        this.precise = precise;
    }

    public int getModifierMask() {
        return this.modifierMask;
    }

    public void setModifierMask(int modifiers) {
        this.modifierMask = modifiers;
    }

    /**
     * Every bit of the mask must be present. With mask 1, modifiers 3 match (3 & 1 == 1) and
     * modifiers 2 do not; a mask of 0 always matches.
     */
    protected boolean matchesModifiers(MouseWheelEvent e) {
        int mask = this.getModifierMask();
        return (e.getModifiers() & mask) == mask;
    }

    private static int getScrollAmount(MouseWheelEvent e) {
        switch (e.getScrollType()) {
            case MouseWheelEvent.WHEEL_UNIT_SCROLL: {
                // Unit scroll type: the units per notch times the rotation, signed by direction.
                return e.getUnitsToScroll();
            }
            case MouseWheelEvent.WHEEL_BLOCK_SCROLL: {
                return e.getWheelRotation();
            }
        }
        return 0;
    }

    private static RealizerSettings getTargetPanel(MouseWheelEvent e) {
        Object source = e.getSource();
        // If no panel is known for the event source, the result is null and the event is ignored.
        return RealizerSettings.forSource(source);
    }
}
