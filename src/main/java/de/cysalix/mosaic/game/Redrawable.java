/*
 * Single callback through which game code asks the display to repaint.
 */
package de.cysalix.mosaic.game;

public interface Redrawable {
void requestRedraw();
}
