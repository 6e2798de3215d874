/*
 * A read-only list view of the entries of a PortCandidateSet.
 */
package app.layout.port;

import java.util.AbstractList;

public abstract class CandidateView extends AbstractList {
}
