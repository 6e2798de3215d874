/*
 * The entry that PortCandidateSet stores for each added candidate.
 */
package app.layout.port;

/**
 * Pairs one port candidate with its capacity, both fixed at construction; EntryComparator orders
 * such entries by candidate cost alone, so capacity never affects their order.
 */
class DefaultCandidateEntry implements CandidateEntry {
    private final PortCandidate candidate;
    private final int capacity;

    DefaultCandidateEntry(PortCandidate candidate, int capacity) {
        this.candidate = candidate;
        this.capacity = capacity;
    }

    public PortCandidate getCandidate() {
        return candidate;
    }

    public int getCapacity() {
        return capacity;
    }
}
