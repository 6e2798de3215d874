/*
 * The view that PortCandidateSet.asView hands out: it reads through to the set's own entry list,
 * so later changes to the set show in it, and refuses changes of its own.
 */
package app.layout.port;

import java.util.List;

class CandidateListView extends CandidateView {
    private final List entries;

    CandidateListView(PortCandidateSet owner, List entries) {
        this.entries = entries;
    }

    public Object get(int index) {
        return entries.get(index);
    }

    public int size() {
        return entries.size();
    }
}
