/*
 * One entry of a PortCandidateSet: a port candidate together with its capacity.
 */
package app.layout.port;

public interface CandidateEntry {
    PortCandidate getCandidate();

    int getCapacity();
}
