package app.geom.line;

import app.geom.Point;

/**
 * The straight piece between two points.
 */
public class Segment
	{
	/**
	 * Tolerance of contains, as a distance.
	 */
	private static final double TOLERANCE= 1e-9;
	
	private final Point start;
	private final Point end;
	
	public Segment( final Point start, final Point end )
		{
		this.start= start;
		this.end= end;
		}
	
	public Point getStart()
		{
		return start;
		}
	
	public Point firstPoint()
		{
		return start;
		}
	
	public Point getEnd()
		{
		return end;
		}
	
	public Point lastPoint()
		{
		return end;
		}
	
	public double length()
		{
		return start.distance( end );
		}
	
	/**
	 * @return the direction from start to end in radians, between -π and π.
	 */
	public double angle()
		{
		return Math.atan2( end.getY() - start.getY(), end.getX() - start.getX() );
		}
	
	/**
	 * Tests whether the point lies on the segment, up to a small tolerance.
	 */
	public boolean contains( final double x, final double y )
		{
		final double dx= end.getX() - start.getX();
		final double dy= end.getY() - start.getY();
		final double px= x - start.getX();
		final double py= y - start.getY();
		final double len2= dx*dx + dy*dy;
		// The parameter of the nearest point, clamped to the segment.
		double t= (len2 == 0) ? 0 : (px*dx + py*dy) / len2;
		t= Math.max( 0, Math.min( 1, t ));
		return Math.hypot( px - t*dx, py - t*dy ) <= TOLERANCE;
		}
	
	/**
	 * Moves the segment by d to its right-hand side, along (dy, -dx)/length. A positive d moves
	 * every edge of a counter-clockwise ring outward. A zero-length segment stays where it is.
	 */
	public Segment parallel( final double d )
		{
		final double len= length();
		if (len == 0)
			return new Segment( start, end );
		final double nx= (end.getY() - start.getY()) / len * d;
		final double ny= -(end.getX() - start.getX()) / len * d;
		return new Segment(
			new Point( start.getX() + nx, start.getY() + ny ),
			new Point( end.getX() + nx, end.getY() + ny ));
		}
	}
