/*
 * Callback that ShakeDetector invokes once two strong movements arrive within 400 milliseconds.
 */
package de.cysalix.mosaic.game;

public interface ShakeListener {
    public void onShake();
}
