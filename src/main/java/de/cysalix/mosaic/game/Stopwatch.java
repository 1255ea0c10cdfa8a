/*
 * Accumulates running time in seconds across start and stop calls and writes its state to a
 * Parcel.
 */
package de.cysalix.mosaic.game;

import android.os.Parcel;
import android.os.Parcelable;

public class Stopwatch implements Parcelable {
    protected double elapsed = 0.0;
    protected long lastStartMillis = 0;
    protected boolean running = false;

    public Stopwatch() {
    }

    public Stopwatch(double elapsed, long lastStartMillis, boolean running) {
        this.elapsed = elapsed;
        this.lastStartMillis = lastStartMillis;
        this.running = running;
    }

    public void start() {
        lastStartMillis = System.currentTimeMillis();
        running = true;
    }

    public void stop() {
        // Banks the time since the last start or read into elapsed before running is cleared, so
        // that time is not lost.
        getElapsed();
        running = false;
    }

    public double getElapsed() {
        if (!running) {
            return elapsed;
        } else {
            synchronized (this) {
                long millis = System.currentTimeMillis();
                // lastStartMillis moves forward on each read, so repeated reads never count the
                // same interval twice. Example: a stopwatch started at 1000 ms and read at 3500 ms
                // adds 2.5 seconds.
                elapsed += (millis - lastStartMillis) / 1000.0;
                lastStartMillis = millis;
                return elapsed;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(elapsed);
        parcel.writeLong(lastStartMillis);
        parcel.writeByte((byte) (running ? 1 : 0));
    }

    public static final Parcelable.Creator CREATOR = new StopwatchCreator();
}
