/*
 * Orders regions by descending area, so after sorting the generator finds its largest piece at
 * index 0.
 */
package de.cysalix.mosaic.game;

import app.geom.polygon.Region;

import java.util.Comparator;

class ValueComparator implements Comparator {
    final PolygonGenerator owner;

    ValueComparator (PolygonGenerator owner) {
        this.owner = owner;
    }

    public int compareValue(Region s1, Region s2) {
        Double m1 = s1.area();
        Double m2 = s2.area();
        return m2.compareTo(m1);
    }

    public int compare(Object s1, Object s2) {
        return compareValue((Region) s1, (Region) s2);
    }
}
