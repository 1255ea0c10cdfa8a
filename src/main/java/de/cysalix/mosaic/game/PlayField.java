/*
 * Holds the field size and derives measures from it: line width, margin and snap distance all
 * scale with the perimeter, and fitZoom searches for the zoom at which the pieces cover the field
 * about 1.22 times over. The default 200 by 200 field has perimeter 800, line width 0.875, margin
 * 4.375 and snap distance 0.875.
 */
package de.cysalix.mosaic.game;

import app.geom.Point;
import app.geom.polygon.Polygon;
import app.geom.polygon.Region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PlayField {
protected float height;
protected float width;
/**
 * Stays 0 until fitZoom runs; VoidArea uses it as the buffer distance for each piece.
 */
protected float zoom = 0.0f;

public PlayField() {
    this(200.0f, 200.0f);
}

public PlayField(float width, float height) {
    setSize(width, height);
}

public float getLineWidth() {
    return (1.75f * getPerimeter()) / 1600.0f;
}

protected float averageArea(Collection<PolygonElement> elements, float zoom) {
    float ratio = 0.0f;
    for (PolygonElement element : elements) {
        // Sums the pieces' areas at the given zoom and divides by the field area, so the result is
        // a coverage ratio, e.g. 48800 of area on a 200 by 200 field gives 1.22.
        ratio = (float) (((double) ratio) + element.getScaled(zoom).area());
    }
    return ratio / (this.height * this.width);
}

public void setSize(float width, float height) {
    this.width = width;
    this.height = height;
}

// Binary search for the zoom at which the scaled elements cover about 1.22 times the field area.
public void fitZoom(Collection<PolygonElement> elements) {
    float lo = 0.0f;
    float hi = 40.0f;
    // Doubles hi until the coverage at hi reaches the target, so bisection starts from an upper
    // end that is large enough.
    while (averageArea(elements, hi) < 1.22f) {
        hi *= 2.0f;
    }
    while (true) {
        float mid = lo + ((hi - lo) / 2.0f);
        float ratio = averageArea(elements, mid);
        // Stops once the coverage lies within 1.215 to 1.225; below that band the lower end moves
        // up, above it the upper end moves down.
        if (ratio < 1.22f - 0.005d || ratio > 1.22f + 0.005d) {
            if (ratio < 1.22f) {
                lo = mid;
            } else {
                hi = mid;
            }
        } else {
            this.zoom = mid;
            return;
        }
    }
}

public boolean sameSizeAs(PlayField other) {
    return this.width == other.width && this.height == other.height;
}

public float getWidth() {
    return this.width;
}

public float getHeight() {
    return this.height;
}

public float getMargin() {
    return 5.0f * getLineWidth();
}

public float getSnapDistance() {
    return getMargin() * 0.2f;
}

public float getFieldWidth() {
    return getWidth();
}

public float getFieldHeight() {
    return getHeight();
}

public float getZoom() {
    return this.zoom;
}

public float getPerimeter() {
    return (this.width * 2.0f) + (this.height * 2.0f);
}

public float getArea() {
    return this.width * this.height;
}

public Region getBoundsPolygon() {
    Polygon p = new Polygon();
    double w = (double) this.width;
    double h = (double) this.height;
    for (Point pp : new Point[]{new Point(0.0d, 0.0d), new Point(w, 0.0d), new Point(w, h), new Point(0.0d, h)}) {
        p.addPoint(pp);
    }
    return p;
}

public Collection<Region> getOffsetPolygons() {
    List<Region> polys = new ArrayList();
    // Four copies of the field rectangle, each moved one field length plus the margin along an
    // axis in either direction; with the default field the first copy spans x from -204.375 to
    // -4.375.
    polys.add(GeometryUtil.translate(getBoundsPolygon(), (-this.width) - getMargin(), 0.0f));
    polys.add(GeometryUtil.translate(getBoundsPolygon(), this.width + getMargin(), 0.0f));
    polys.add(GeometryUtil.translate(getBoundsPolygon(), 0.0f, (-this.height) - getMargin()));
    polys.add(GeometryUtil.translate(getBoundsPolygon(), 0.0f, this.height + getMargin()));
    return polys;
}
}
