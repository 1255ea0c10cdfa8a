package app.geom.line;

import app.geom.Point;

/**
 * The infinite straight line through two points, directed from the first to the second.
 */
public class Line
	{
	private final Point start;
	private final Point end;
	
	public Line( final Point start, final Point end )
		{
		this.start= start;
		this.end= end;
		}
	
	public Point getStart()
		{
		return start;
		}
	
	public Point getEnd()
		{
		return end;
		}
	
	/**
	 * @return the line through both points moved by d to the right-hand side, as
	 *         Segment.parallel does.
	 */
	public Line offset( final double d )
		{
		Segment moved= new Segment( start, end ).parallel( d );
		return new Line( moved.getStart(), moved.getEnd() );
		}
	
	/**
	 * @return the point where the two lines cross, or null when they are parallel (or either one
	 *         has both points equal).
	 */
	public Point intersection( final Line other )
		{
		final double dx1= end.getX() - start.getX();
		final double dy1= end.getY() - start.getY();
		final double dx2= other.end.getX() - other.start.getX();
		final double dy2= other.end.getY() - other.start.getY();
		final double cross= dx1*dy2 - dy1*dx2;
		// Relative test: the sine of the angle between the lines is nearly zero.
		if (Math.abs( cross ) <= 1e-12 * Math.hypot( dx1, dy1 ) * Math.hypot( dx2, dy2 ))
			return null;
		final double qx= other.start.getX() - start.getX();
		final double qy= other.start.getY() - start.getY();
		final double t= (qx*dy2 - qy*dx2) / cross;
		return new Point( start.getX() + t*dx1, start.getY() + t*dy1 );
		}
	}
