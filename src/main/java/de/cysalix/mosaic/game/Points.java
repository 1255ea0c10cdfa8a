/*
 * Keeps every point award in order, together with their running total, and writes both to a
 * Parcel. add, getLast and getPreviousTotal lock on the instance.
 */
package de.cysalix.mosaic.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Points implements Parcelable {
    List<Integer> values = new ArrayList<Integer>();
    int total = 0;

    public Points() {
    }

    public Points(List<Integer> values, int total) {
        this.values = values;
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public synchronized void add(int points) {
        values.add(points);
        total += points;
    }

    public synchronized int getLast() {
        // Throws IndexOutOfBoundsException when nothing has been added yet, because get(-1) is out
        // of range; getPreviousTotal inherits this.
        return values.get(values.size() - 1);
    }

    public synchronized int getPreviousTotal() {
        // Example: after add(10) and add(5) the total is 15 and the last award is 5, giving 10.
        return total - getLast();
    }

    public int[] toArray() {
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; ++i) {
            result[i] = values.get(i);
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int size = values.size();
        // The Parcel layout is the count, then the award array, then the total.
        parcel.writeInt(size);
        int[] arr = new int[size];
        for (int j = 0; j < size; ++j) {
            arr[j] = values.get(j);
        }
        parcel.writeIntArray(arr);
        parcel.writeInt(total);
    }

    public static final Parcelable.Creator CREATOR = new PointsCreator();
}
