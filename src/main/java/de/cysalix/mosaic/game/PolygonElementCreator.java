/*
 * Rebuilds a PolygonElement from a parcel that holds a vertex count followed by all coordinates in
 * one double array.
 */
package de.cysalix.mosaic.game;

import android.os.Parcel;
import android.os.Parcelable;

import app.geom.Point;
import app.geom.polygon.Polygon;

final class PolygonElementCreator implements Parcelable.Creator<PolygonElement> {
    public PolygonElement fromParcel(Parcel parcel) {
        int n = parcel.readInt();
        // Coordinates are interleaved x, y, so n = 3 reads six doubles and builds points from
        // indexes (0,1), (2,3) and (4,5).
        int m = n * 2;
        double[] array = new double[m];
        parcel.readDoubleArray(array);
        Polygon polygon = new Polygon();
        for (int i = 0; i < m; i += 2) {
            polygon.addPoint(new Point(array[i], array[i + 1]));
        }
        return new PolygonElement(polygon);
    }

    public PolygonElement[] createArray(int size) {
        return new PolygonElement[size];
    }

    @Override
    public PolygonElement createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public PolygonElement[] newArray(int size) {
        return createArray(size);
    }
}
