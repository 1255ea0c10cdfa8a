package app.geom.line;

import app.geom.Point;

/**
 * A half-line: an origin and a unit direction.
 */
public class Ray
	{
	private static final double TOLERANCE= 1e-9;
	
	private final Point origin;
	private final double dx;
	private final double dy;
	
	/**
	 * A ray from the segment's start in its direction.
	 */
	public Ray( final Segment segment )
		{
		this( segment.getStart(), segment.angle() );
		}
	
	/**
	 * A ray from the origin in the given direction, counter-clockwise from the x axis.
	 */
	public Ray( final Point origin, final double radians )
		{
		this.origin= origin;
		dx= Math.cos( radians );
		dy= Math.sin( radians );
		}
	
	/**
	 * @return the signed distance along the ray of the point's projection, negative behind the
	 *         origin.
	 */
	public double positionOf( final Point p )
		{
		return (p.getX() - origin.getX()) * dx + (p.getY() - origin.getY()) * dy;
		}
	
	/**
	 * @return the origin moved by t along the direction; t may be negative.
	 */
	public Point pointAt( final double t )
		{
		return new Point( origin.getX() + t*dx, origin.getY() + t*dy );
		}
	
	/**
	 * @return the distance from the point to the half-line.
	 */
	public double distanceTo( final Point p )
		{
		final double t= positionOf( p );
		// Behind the origin the nearest point of the ray is the origin itself.
		return p.distance( t > 0 ? pointAt( t ) : origin );
		}
	
	/**
	 * Tests whether the two half-lines have a point in common.
	 */
	public boolean intersects( final Ray other )
		{
		final double qx= other.origin.getX() - origin.getX();
		final double qy= other.origin.getY() - origin.getY();
		final double cross= dx*other.dy - dy*other.dx;
		if (Math.abs( cross ) <= 1e-12)
			{
			// Parallel: they meet only on a common line, and then unless they point apart.
			if (Math.abs( qx*dy - qy*dx ) > TOLERANCE)
				return false;
			return dx*other.dx + dy*other.dy > 0
				|| positionOf( other.origin ) >= -TOLERANCE;
			}
		final double t= (qx*other.dy - qy*other.dx) / cross;
		final double u= (qx*dy - qy*dx) / cross;
		return t >= -TOLERANCE && u >= -TOLERANCE;
		}
	
	/**
	 * @return the point where the ray's line, on either side of the origin, crosses the segment,
	 *         or null when it misses it or runs parallel to it.
	 */
	public Point intersection( final Segment segment )
		{
		final Point a= segment.getStart();
		final double ex= segment.getEnd().getX() - a.getX();
		final double ey= segment.getEnd().getY() - a.getY();
		final double cross= dx*ey - dy*ex;
		if (Math.abs( cross ) <= 1e-12 * Math.hypot( ex, ey ))
			return null;
		final double qx= a.getX() - origin.getX();
		final double qy= a.getY() - origin.getY();
		// u runs along the segment from 0 to 1, t along the ray.
		final double u= (qx*dy - qy*dx) / cross;
		if (u < -TOLERANCE || u > 1 + TOLERANCE)
			return null;
		return pointAt( (qx*ey - qy*ex) / cross );
		}
	
	/**
	 * @return the projection of the point onto the line through the segment; a zero-length
	 *         segment gives its start.
	 */
	public static Point projectOnto( final Segment segment, final Point p )
		{
		final Point a= segment.getStart();
		final double ex= segment.getEnd().getX() - a.getX();
		final double ey= segment.getEnd().getY() - a.getY();
		final double len2= ex*ex + ey*ey;
		if (len2 == 0)
			return a;
		final double t= ((p.getX() - a.getX()) * ex + (p.getY() - a.getY()) * ey) / len2;
		return new Point( a.getX() + t*ex, a.getY() + t*ey );
		}
	}
