/*
 * Phases of one game: initial setup, active play, and the failed and successful outcomes.
 */
package de.cysalix.mosaic.game;

public enum GamePhase {
    INIT,
    PLAY,
    FAILED,
    SUCCESS
}
