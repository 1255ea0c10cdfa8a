/*
 * Contract for objects that can be shifted, rotated about a point, placed, scaled and reset.
 */
package de.cysalix.mosaic.game;

public interface Transformable {
    public void translate(float dx, float dy);
    public void rotate(float angle, float centroidX, float centroidY);
    public void moveTo(float absX, float absY);
    public void reset();
    public void scale(float x, float y);
}
