/*
 * Combines bounding-box and iteration behaviour into one contour type, adding no members.
 */
package app.geom.contour;

import app.geom.core.Boundable;

public interface Contour extends Boundable, Iterable
{
	
}
