/*
 * Records the current game phase, the time that phase began and a Stopwatch, and writes them to a
 * Parcel. setState restarts the phase clock only when the phase actually changes, so
 * getElapsedSeconds measures seconds since the last real change.
 */
package de.cysalix.mosaic.game;

import android.os.Parcel;
import android.os.Parcelable;

public class GameState implements Parcelable {
    public GameState() {
    }

    public GameState(GamePhase state, Stopwatch stopwatch, long startTimeMillis) {
        this.state = state;
        this.stopwatch = stopwatch;
        this.startTimeMillis = startTimeMillis;
    }

    public GamePhase getState() {
        return state;
    }

    public void setState(GamePhase state) {
        if (state != this.state) {
            this.state = state;
            this.startTimeMillis = System.currentTimeMillis();
        }
    }

    public double getElapsedSeconds() {
        return (System.currentTimeMillis() - startTimeMillis) / 1000.0;
    }

    public Stopwatch getStopwatch() {
        return stopwatch;
    }

    protected GamePhase state = GamePhase.INIT;
    protected Stopwatch stopwatch = new Stopwatch();
    protected long startTimeMillis = System.currentTimeMillis();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The values are written as phase name, then stopwatch, then start time, and whatever
        // reads this Parcel must take them back in the same order.
        parcel.writeString(state.toString());
        parcel.writeParcelable(stopwatch, i);
        parcel.writeLong(startTimeMillis);
    }

    public static final Parcelable.Creator CREATOR = new GameStateCreator();
}
