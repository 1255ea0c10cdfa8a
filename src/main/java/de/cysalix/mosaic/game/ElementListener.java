/*
 * Callbacks that report an element's update, its rotation-and-offset transform, and its drag
 * offsets.
 */
package de.cysalix.mosaic.game;

public interface ElementListener {
    public void onElementUpdated(PolygonElement element);
    public void onElementTransformed(PolygonElement element, double rotation, float dx, float dy);
    public void onElementDragged(PolygonElement element, float dx, float dy);
}
