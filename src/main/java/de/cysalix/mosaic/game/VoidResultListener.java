/*
 * Receives each void computation's result together with the VoidArea holding it and the controller
 * that ran it.
 */
package de.cysalix.mosaic.game;

public interface VoidResultListener {
void onVoidResolved(boolean isVoid, VoidArea voidArea, GameInputController gameInputController);
}
