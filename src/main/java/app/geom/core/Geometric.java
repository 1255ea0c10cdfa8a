package app.geom.core;

import app.geom.Point;

/**
 * A closed figure that can tell its inside and its orientation.
 */
public interface Geometric
	extends Boundable
	{
	public boolean contains( final double x, final double y );
	
	public boolean contains( final Point point );
	
	/**
	 * @return true when the signed area is positive, counter-clockwise in x-right/y-up terms.
	 */
	public boolean isCounterClockwise();
	}
