/*
 * Orders segments by ascending length, so the generator can sort a piece's edges and read the
 * shortest and longest edge from the two ends.
 */
package de.cysalix.mosaic.game;

import app.geom.line.Segment;

import java.util.Comparator;

class MeasureComparator implements Comparator {
    final PolygonGenerator owner;

    MeasureComparator(PolygonGenerator owner) {
        this.owner = owner;
    }

    public int compareMeasure(Segment s1, Segment s2) {
        Double m1 = s1.length();
        Double m2 = s2.length();
        return m1.compareTo(m2);
    }

    public int compare(Object s1, Object s2) {
        return compareMeasure((Segment) s1, (Segment) s2);
    }
}
