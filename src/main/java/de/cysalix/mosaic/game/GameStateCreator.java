/*
 * Parcelable creator that rebuilds a GameState from a phase name, a Stopwatch parcelable and a
 * long, read in that order; newArray only allocates an empty typed array.
 */
package de.cysalix.mosaic.game;

import android.os.Parcel;
import android.os.Parcelable;

final class GameStateCreator implements Parcelable.Creator {
public GameState[] newStateArray(int size) {
    return new GameState[size];
}

public GameState readState(Parcel source) {
    return new GameState(GamePhase.valueOf(source.readString()), source.readParcelable(Stopwatch.class.getClassLoader()), source.readLong());
}

@Override
public GameState createFromParcel(Parcel source) {
    return readState(source);
}

@Override
public Object[] newArray(int size) {
    return newStateArray(size);
}
}
