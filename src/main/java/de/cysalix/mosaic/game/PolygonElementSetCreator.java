/*
 * Rebuilds a PolygonElementSet from a parcel in a fixed order: scale factor, element list, three
 * color ints per element, then field width and height. The new field is then zoomed to fit the
 * elements.
 */
package de.cysalix.mosaic.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PolygonElementSetCreator implements Parcelable.Creator<PolygonElementSet> {
    public PolygonElementSet fromParcel(Parcel parcel) {
        double factor = parcel.readDouble();
        List<PolygonElement> elements = new ArrayList<PolygonElement>();
        parcel.readTypedList(elements, PolygonElement.CREATOR);
        // Colors follow element order, so two elements read six ints and the first element gets
        // indexes 0 to 2.
        int[] rgb = new int[elements.size() * 3];
        parcel.readIntArray(rgb);
        Map<PolygonElement,int[]> colors = new HashMap<PolygonElement,int[]>();
        int i = 0;
        for (PolygonElement e : elements) {
            // Java evaluates array initializers left to right, so the three increments read
            // consecutive ints in order.
            colors.put(e, new int[] { rgb[i++], rgb[i++], rgb[i++] });
        }
        float[] wh = new float[2];
        parcel.readFloatArray(wh);
        PlayField bounds = new PlayField(wh[0], wh[1]);
        bounds.fitZoom(elements);
        return new PolygonElementSet(elements, colors, factor, bounds);
    }

    public PolygonElementSet[] createArray(int size) {
        return new PolygonElementSet[size];
    }

    @Override
    public PolygonElementSet createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public PolygonElementSet[] newArray(int size) {
        return createArray(size);
    }
}
