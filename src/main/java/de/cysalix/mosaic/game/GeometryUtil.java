/*
 * Geometry helpers that connect the game's Region shapes to Android drawing: conversion to a Path,
 * offsetting every edge by a distance, and rotation about the centroid or translation through
 * Transform.
 */
package de.cysalix.mosaic.game;

import android.graphics.Path;

import app.geom.Point;
import app.geom.Transform;
import app.geom.line.Line;
import app.geom.line.Segment;
import app.geom.polygon.LinearRing;
import app.geom.polygon.MultiRing;
import app.geom.polygon.Polygon;
import app.geom.polygon.Region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GeometryUtil {
public static Path toPath(Region r) {
    Path p = new Path();
    // Each ring of a MultiRing becomes its own closed subpath; any other region becomes one closed
    // outline.
    if (r instanceof MultiRing) {
        MultiRing m = (MultiRing) r;
        for (int i = 0; i < m.ringCount(); i++) {
            LinearRing ring = m.ringAt(i);
            appendPoints(new ArrayList(ring.getPoints()), p);
        }
    } else {
        appendPoints(new ArrayList(r.points()), p);
    }
    return p;
}

// Offsets every edge by the given distance and joins neighbouring offset lines at their intersections.
public static Region buffer(Region r, double buffer) {
    Collection<Segment> segments;
    if (r instanceof MultiRing) {
        // Only the first ring of a MultiRing is offset; its further rings are not part of the
        // result.
        segments = ((MultiRing) r).ringAt(0).segments();
    } else {
        segments = r.segments();
    }
    int size = segments.size();
    Line[] lines = new Line[size];
    int pos = 0;
    for (Segment s : segments) {
        Segment bufferedSegment = s.parallel(buffer);
        lines[pos] = new Line(bufferedSegment.firstPoint(), bufferedSegment.lastPoint());
        pos++;
    }
    Polygon polygon = new Polygon();
    for (int i = 0; i < size; i++) {
        // Vertex i is where offset edge i meets offset edge i+1, wrapping around to the first
        // edge. When two lines have no intersection, e.g. parallel neighbours, that vertex is
        // skipped.
        Point cross = lines[i].intersection(lines[(i + 1) % size]);
        if (cross != null) {
            polygon.addPoint(cross);
        }
    }
    return polygon;
}

public static Region rotate(Region r, float deg) {
    Point center = r.centroid();
    // Degrees are converted to radians, e.g. 90 becomes about 1.571, and the rotation pivots on
    // the region's own centroid.
    return r.transform(Transform.createRotation((float) center.x(), (float) center.y(), (float) (deg / 360.0f * 2.0f * Math.PI)));
}

public static Region translate(Region r, float dx, float dy) {
    return r.transform(Transform.createTranslation(dx, dy));
}

protected static void appendPoints(List<Point> points, Path p) {
    for (int i = 0; i < points.size(); i++) {
        float x = (float) points.get(i).x();
        float y = (float) points.get(i).y();
        if (i == 0) {
            p.moveTo(x, y);
        } else {
            p.lineTo(x, y);
        }
    }
    p.close();
}
}
