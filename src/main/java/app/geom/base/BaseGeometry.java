package app.geom.base;

import app.geom.Point;

/**
 * Root of the point-list geometries.
 */
public abstract class BaseGeometry
	implements GeometryCopy
	{
	/**
	 * @return the first point, or null when there is none.
	 */
	public abstract Point firstPoint();
	
	/**
	 * @return the smallest parameter along the geometry.
	 */
	public abstract double getStart();
	}
