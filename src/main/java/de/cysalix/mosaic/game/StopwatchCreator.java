/*
 * Rebuilds a Stopwatch from a parcel, reading the elapsed time as a double, the last start time as
 * a long and a running flag as a byte, in that order.
 */
package de.cysalix.mosaic.game;

import android.os.Parcel;
import android.os.Parcelable;

final class StopwatchCreator implements Parcelable.Creator<Stopwatch> {
    public Stopwatch fromParcel(Parcel parcel) {
        double elapsed = parcel.readDouble();
        long lastStartMillis = parcel.readLong();
        // Only a byte equal to 1 reads as running.
        boolean running = parcel.readByte() == 1;
        return new Stopwatch(elapsed, lastStartMillis, running);
    }

    public Stopwatch[] createArray(int size) {
        return new Stopwatch[size];
    }

    @Override
    public Stopwatch createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Stopwatch[] newArray(int size) {
        return createArray(size);
    }
}
