/*
 * Rebuilds Points from a parcel, reading a count, an int array of that size and a trailing int, in
 * that order.
 */
package de.cysalix.mosaic.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

final class PointsCreator implements Parcelable.Creator<Points> {
    public Points fromParcel(Parcel parcel) {
        // The count sizes the buffer that readIntArray fills, so it has to match the array written
        // after it.
        int n = parcel.readInt();
        int[] array = new int[n];
        parcel.readIntArray(array);
        List<Integer> values = new ArrayList<Integer>();
        for (int i : array) {
            values.add(i);
        }
        n = parcel.readInt();
        return new Points(values, n);
    }

    public Points[] createArray(int size) {
        return new Points[size];
    }

    @Override
    public Points createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Points[] newArray(int size) {
        return createArray(size);
    }
}
