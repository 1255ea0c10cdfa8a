/*
 * Two callbacks, fired when a game starts and when it stops.
 */
package de.cysalix.mosaic.game;

public interface GameStateListener {

	public void onStart();
	public void onStop();
}
