/*
 * Measures the part of the field left uncovered: the field rectangle minus every piece polygon
 * offset by the field's zoom. computeVoid stores the remaining area, wraps a non-empty remainder
 * as a PolygonElement and timestamps the run; reset clears the result while pieces are being
 * moved.
 */
package de.cysalix.mosaic.game;

import android.util.Log;

import app.geom.Point;
import app.geom.polygon.GeomUtil;
import app.geom.polygon.Polygon;
import app.geom.polygon.Region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VoidArea {
protected final PlayField board;
/**
 * Starts at 100 and keeps that value until the first computeVoid or reset.
 */
protected float area = 100.0f;
protected PolygonElement voidElement = null;
protected long lastUpdate = 0;

public VoidArea(PolygonElementSet set) {
    this.board = set.getBounds();
}

protected Region createBoardPolygon() {
    Polygon p = new Polygon();
    for (Point pp : new Point[]{new Point(0.0d, 0.0d), new Point((double) this.board.getFieldWidth(), 0.0d), new Point((double) this.board.getFieldWidth(), (double) this.board.getFieldHeight()), new Point(0.0d, (double) this.board.getFieldHeight())}) {
        p.addPoint(pp);
    }
    return p;
}

public boolean computeVoid(Collection<PolygonElement> elements) {
    Region voidRegion = buildVoid(elements);
    this.area = (float) voidRegion.area();
    if (voidRegion == null || this.area <= 0.0f) {
        this.voidElement = null;
    } else {
        this.voidElement = new PolygonElement(voidRegion);
    }
    this.lastUpdate = System.currentTimeMillis();
    Log.i(VoidArea.class.toString(), "Void area size " + this.area + " " + this.voidElement);
    // Returns true exactly when some uncovered area remains.
    if (this.area > 0.0f) {
        return true;
    }
    return false;
}

protected Region buildVoid(Collection<PolygonElement> elements) {
    List<Region> unbuffered = new ArrayList();
    for (PolygonElement element : elements) {
        unbuffered.add(element.getPolygon());
    }
    return subtractBuffered(unbuffered);
}

public PolygonElement getVoidElement() {
    return this.voidElement;
}

public float getArea() {
    return this.area;
}

// Subtracts every buffered polygon from the board rectangle; what remains is the uncovered area.
protected Region subtractBuffered(Collection<Region> polys) {
    Region remaining = createBoardPolygon();
    // Each buffered piece is cut from what remains; the order of the pieces does not change the
    // final region.
    for (Region poly : polys) {
        Region modified = GeometryUtil.buffer(poly, (double) this.board.getZoom());
        Log.i(VoidArea.class.toString(), "Buffer " + this.board.getZoom());
        remaining = GeomUtil.difference(remaining, modified);
    }
    return remaining;
}

public float getElapsedSeconds() {
    // Seconds since the last computeVoid, e.g. 1500 ms gives 1.5; before any computation it counts
    // from the epoch.
    return ((float) (System.currentTimeMillis() - this.lastUpdate)) / 1000.0f;
}

public void reset() {
    this.voidElement = null;
    this.area = 0.0f;
}
}
