/*
 * Orders segments by descending length, so the solver tries the longest edges of an overlap region
 * first.
 */
package de.cysalix.mosaic.game;

import app.geom.line.Segment;

import java.util.Comparator;

class ReverseMeasureComparator implements Comparator {
    final MosaicSolver owner;

    ReverseMeasureComparator(MosaicSolver owner) {
        this.owner = owner;
    }

    public int compareMeasureDescending(Segment s1, Segment s2) {
        Double m1 = s1.length();
        Double m2 = s2.length();
        return m2.compareTo(m1);
    }

    public int compare(Object s1, Object s2) {
        return compareMeasureDescending((Segment) s1, (Segment) s2);
    }
}
