package app.geom.polygon;

import app.geom.Point;
import app.geom.Transform;
import app.geom.core.Geometric;

import java.util.Collection;

/**
 * Methods relating to areal structures. 
 */
public interface Region
	extends Geometric
	{	
	/**
	 * Calculates the signed area of the region, up to summing errors
	 * 
	 * @return the signed area of the region
	 */
	public double area();
	
	/**
	 * Calculates the centroid of the region, up to summing errors
	 * 
	 * @return the centroid of the region
	 */
	public Point centroid();	
	
	/**
	 * Returns a transformed region. This geometry is not affected by the call.
	 */
	public Region transform( final Transform trans);
	
	/**
	 * @return a generic Collection.
	 */
	public Collection segments();	
	
	/**
	 * @return a generic Collection.
	 */
	public Collection<Point> points();	
	
	/**
	 * @return a collection of LinearRing
	 */
	public Collection getRings();	
	}
