/*
 * Receives a new width and height in pixels from CustomRelativeLayout, only when both are
 * positive.
 */
package de.cysalix.mosaic.app;

public interface SizeListener {

	public void resize(int w,int h);
}
