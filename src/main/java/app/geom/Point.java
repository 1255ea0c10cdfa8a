package app.geom;

/**
 * An immutable point in the plane, x to the right and y up.
 */
public class Point
	{
	private final double x;
	private final double y;
	
	/**
	 * Creates the origin.
	 */
	public Point()
		{
		this( 0, 0 );
		}
	
	public Point( final double x, final double y )
		{
		this.x= x;
		this.y= y;
		}
	
	public double getX()
		{
		return x;
		}
	
	public double getY()
		{
		return y;
		}
	
	public double x()
		{
		return x;
		}
	
	public double y()
		{
		return y;
		}
	
	public double getPreciseX()
		{
		return x;
		}
	
	public double getPreciseY()
		{
		return y;
		}
	
	public double distance( final Point other )
		{
		return Math.hypot( other.x - x, other.y - y );
		}
	
	/**
	 * Points are equal when both coordinates are; 0.0 and -0.0 count as the same.
	 */
	@Override
	public boolean equals( final Object obj )
		{
		if (this == obj) return true;
		if (!(obj instanceof Point)) return false;
		Point p= (Point) obj;
		// Adding 0.0 turns -0.0 into 0.0; Double.compare also makes NaN equal to itself.
		return Double.compare( x + 0.0, p.x + 0.0 ) == 0
			&& Double.compare( y + 0.0, p.y + 0.0 ) == 0;
		}
	
	@Override
	public int hashCode()
		{
		return 31 * Double.hashCode( x + 0.0 ) + Double.hashCode( y + 0.0 );
		}
	}
