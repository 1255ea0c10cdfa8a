/*
 * Callback for finger release and for whether uncovered field area remains after a recomputation.
 */
package de.cysalix.mosaic.game;

public interface StateListener {
void onReleased();

void onVoidChanged(boolean isVoid);
}
