/*
 * Checks port value classes. PortCandidateSet must sum and cap capacities and expose a live,
 * read-only view. PortData must pack a PortStyle into one byte and back. DefaultLabelFactory must
 * turn a label position into a placed box and back.
 */
package app.layout.port;

import app.geom.OrientedRect;
import app.geom.Size2D;
import app.reflect.ItemList;
import org.junit.jupiter.api.Test;

import java.util.Iterator;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PortValuesTest {
    @Test
    void portCandidateSetAddsRemovesAndSumsCapacities() {
        PortCandidateSet set = new PortCandidateSet();
        PortCandidate a = new PortCandidate(true, 2);
        PortCandidate b = new PortCandidate(false, 1);
        set.add(a);
        // add without a count adds capacity 1, so with 3 for b the total is 4; the 2 passed to a's
        // constructor is not what gets summed.
        set.add(b, 3);
        assertEquals(4, set.getCapacity());
        // Zero and negative counts are refused and leave the total at 4.
        assertThrows(IllegalArgumentException.class, () -> set.add(b, 0));
        assertThrows(IllegalArgumentException.class, () -> set.add(b, -1));
        assertEquals(4, set.getCapacity());

        // The view is live: after first is removed below, its size drops from 2 to 1.
        List view = set.asView();
        assertEquals(2, view.size());
        Iterator it = set.iterator();
        CandidateEntry first = (CandidateEntry) it.next();
        assertSame(a, first.getCandidate());
        assertSame(b, ((CandidateEntry) it.next()).getCandidate());
        assertFalse(it.hasNext());
        // The comparator puts b's entry before a's.
        assertEquals(-1, PortCandidateSet.COMPARATOR.compare(view.get(1), view.get(0)));

        set.remove(first);
        assertEquals(1, view.size());
        // Removing a's entry takes away its 1, which leaves 3.
        assertEquals(3, set.getCapacity());
        assertSame(b, ((CandidateEntry) view.get(0)).getCandidate());
        // The view refuses additions.
        assertThrows(UnsupportedOperationException.class, () -> view.add(first));

        PortCandidateSet large = new PortCandidateSet();
        for (int i = 0; i < 3; i++) {
            large.add(a, Integer.MAX_VALUE);
        }
        // Three additions of Integer.MAX_VALUE stay at Integer.MAX_VALUE instead of wrapping to a
        // negative total.
        assertEquals(Integer.MAX_VALUE, large.getCapacity());
    }

    @Test
    void portDataStyleBitsRoundTripAndNullStyleIsRefused() {
        PortData data = new PortData();
        PortStyle style = new PortStyle();
        style.setAnchorMode((byte) 4);
        style.setSide((byte) 16);
        style.setSideReference((byte) 4);
        data.setStyle(style);
        // The whole style fits in one byte; a copy built from those bits equals the original and
        // gives the same answers for anchor, side and side reference.
        byte bits = data.getStyleBits();
        PortData copy = new PortData();
        copy.setStyleBits(bits);
        assertEquals(style, copy.getStyle());
        assertTrue(copy.getStyle().isAnchorFree());
        assertTrue(copy.getStyle().isSideLeft());
        assertTrue(copy.getStyle().isSideRelativeToReverseFlow());
        // A null style is refused, and the earlier style stays set.
        assertThrows(IllegalArgumentException.class, () -> data.setStyle(null));
        assertSame(style, data.getStyle());
    }

    @Test
    void defaultLabelFactoryPlacementAndParameterUndoEachOther() {
        DefaultLabelFactory model = new DefaultLabelFactory();
        LabelOwner owner = new LabelOwner(100, 50);
        // Anchor x 110 is the owner's 100 plus 10; anchor y 78 is the owner's 50 plus 20 plus the
        // label height 8.
        OrientedRect box = model.getLabelPlacement(new Size2D(30, 8), owner, new LabelPosition(10, 20));
        assertEquals(110, box.getAnchorX(), 1e-9);
        assertEquals(78, box.getAnchorY(), 1e-9);
        // Going back from the box gives the position (10, 20) with up y -1.
        LabelPosition back = (LabelPosition) model.createModelParameter(box, owner);
        assertEquals(10, back.x, 1e-9);
        assertEquals(20, back.y, 1e-9);
        assertEquals(-1, back.upY, 1e-9);

        LabelLayoutData label = new LabelLayoutData(box, back);
        // The factory offers exactly one candidate, which holds the same box and parameter objects
        // it was given.
        ItemList candidates = model.createCandidates(label, owner);
        assertEquals(1, candidates.size());
        LabelCandidate candidate = (LabelCandidate) candidates.firstCell().getValue();
        assertSame(box, candidate.getBox());
        assertSame(back, candidate.getParameter());

        // A box with a NaN coordinate or a negative width is refused.
        assertThrows(IllegalArgumentException.class,
                () -> model.createModelParameter(new OrientedRect(Double.NaN, 0, 1, 1, 0, -1), owner));
        assertThrows(IllegalArgumentException.class,
                () -> model.createModelParameter(new OrientedRect(0, 0, -1, 1, 0, -1), owner));
    }
}
