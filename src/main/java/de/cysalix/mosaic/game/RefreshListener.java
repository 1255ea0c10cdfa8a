/*
 * Single callback through which a refresh is requested.
 */
package de.cysalix.mosaic.game;

public interface RefreshListener {
    public void onRefresh();
}
