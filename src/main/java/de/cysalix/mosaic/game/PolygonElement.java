/*
 * Wraps one Region and moves it by replacing it with translated or rotated copies, adding each
 * shift to offsetX and offsetY and each angle to rotation. Buffered copies from getScaled are
 * cached per factor, and every move empties that cache so a cached copy does not outlast a move.
 * Equality and hashing use only an id drawn from a static counter, which lets elements serve as
 * map keys whatever their shape.
 */
package de.cysalix.mosaic.game;

import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;

import app.geom.Point;
import app.geom.polygon.Region;

import java.util.HashMap;
import java.util.Map;

public class PolygonElement implements Parcelable {
    public PolygonElement(Region polygon) {
        this.polygon = polygon;
        this.centroid = polygon.centroid();
    }

    public synchronized Path getPath() {
        return GeometryUtil.toPath(polygon);
    }

    public synchronized Region getScaled(float factor) {
        // Keys are Float objects compared by exact value, so 0.5f and a factor only slightly
        // different from it are computed and stored separately.
        if (this.scaleCache.containsKey(factor)) {
            return this.scaleCache.get(factor);
        } else {
            Region result = GeometryUtil.buffer(polygon, factor);
            this.scaleCache.put(factor, result);
            return result;
        }
    }

    public synchronized void translate(float x, float y) {
        clearScaleCache();
        polygon = GeometryUtil.translate(polygon, x, y);
        offsetX += x;
        offsetY += y;
    }

    public synchronized void rotateAround(float angle, Point origin) {
        clearScaleCache();

        rotation += angle;

        // Example: centroid at (10, 0), origin (0, 0) and angle 90 give radians 0 and rotRad π/2,
        // so offX = -10 and offY = 10. This moves the centroid to (0, 10) before the polygon is
        // turned.
        Point centroid = getCentroid();
        float x = (float)(centroid.getX() - origin.getX());
        float y = (float)(centroid.getY() - origin.getY());
        double radians = Math.atan2(y, x);
        double distance = Math.sqrt(x * x + y * y);
        double rotRad = radians + (angle / 360.0f) * 2.0f * Math.PI;
        float offX = (float)(Math.cos(rotRad) * distance) - x;
        float offY = (float)(Math.sin(rotRad) * distance) - y;

        polygon = GeometryUtil.translate(polygon, offX, offY);
        polygon = GeometryUtil.rotate(polygon, angle);

        this.offsetX += offX;
        this.offsetY += offY;
    }

    public synchronized boolean contains(double x, double y) {
        return polygon.contains(x, y);
    }

    public synchronized Region getPolygon() {
        return polygon;
    }

    public synchronized float getArea() {
        if (area != null) {
            return area;
        } else {
            // The area is computed once and kept; neither translate nor rotateAround clears it.
            area = (float)polygon.area();
            return area;
        }
    }

    protected synchronized void clearScaleCache() {
        this.scaleCache.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getOffsetX() {
        return offsetX;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        return id == ((PolygonElement) o).id;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getRotation() {
        return rotation;
    }

    public Point getCentroid() {
        // Recomputed from the current polygon, unlike the centroid field, which is fixed at
        // construction.
        return polygon.centroid();
    }

    @Override
    public int hashCode() {
        return 31 + id;
    }

    protected final Point centroid;
    protected Region polygon;
    protected float rotation = 0.0f;
    protected Map<Float, Region> scaleCache = new HashMap<Float, Region>();
    protected Float area = null;
    protected float offsetX = 0.0f;
    protected float offsetY = 0.0f;
    /**
     * Each new element takes the next counter value, so two elements with identical polygons still
     * compare unequal.
     */
    protected final int id = idCounter++;

    protected static int idCounter = 0;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the point count and the coordinates are written; offsets, rotation and id are not
        // part of the Parcel.
        int numPoints = polygon.points().size();
        double[] points = new double[numPoints * 2];
        int i = 0;
        for (Point point : polygon.points()) {
            points[i++] = point.getPreciseX();
            points[i++] = point.getPreciseY();
        }
        dest.writeInt(numPoints);
        dest.writeDoubleArray(points);
    }

    public static final Parcelable.Creator CREATOR = new PolygonElementCreator();
}
