package app.geom;

/**
 * An affine map x' = a*x + b*y + c, y' = d*x + e*y + f, in x-right/y-up terms.
 */
public class Transform
	{
	private final double a, b, c;
	private final double d, e, f;
	
	private Transform( final double a, final double b, final double c,
		final double d, final double e, final double f )
		{
		this.a= a;
		this.b= b;
		this.c= c;
		this.d= d;
		this.e= e;
		this.f= f;
		}
	
	/**
	 * A rotation about the given centre; a positive angle turns counter-clockwise, so (1, 0)
	 * about the origin by π/2 goes to (0, 1).
	 */
	public static Transform createRotation( final double cx, final double cy, final double radians )
		{
		final double cos= Math.cos( radians );
		final double sin= Math.sin( radians );
		// The centre maps onto itself: c and f undo the turn of the centre.
		return new Transform(
			cos, -sin, cx - cos*cx + sin*cy,
			sin, cos, cy - sin*cx - cos*cy );
		}
	
	public static Transform rotation( final Point centre, final double radians )
		{
		return createRotation( centre.getX(), centre.getY(), radians );
		}
	
	public static Transform createTranslation( final double dx, final double dy )
		{
		return new Transform( 1, 0, dx, 0, 1, dy );
		}
	
	public static Transform translation( final Displacement displacement )
		{
		return createTranslation( displacement.getDx(), displacement.getDy() );
		}
	
	/**
	 * @return a new point, the image of the given one.
	 */
	public Point apply( final Point p )
		{
		final double x= p.getX();
		final double y= p.getY();
		return new Point( a*x + b*y + c, d*x + e*y + f );
		}
	
	/**
	 * Stores the image of src[i] in dst[i]; the arrays must be equally long.
	 */
	public void apply( final Point[] src, final Point[] dst )
		{
		for (int i=0; i<src.length; i++)
			dst[i]= apply( src[i] );
		}
	
	/**
	 * @return true when the determinant is positive, so counter-clockwise rings stay so.
	 */
	public boolean preservesOrientation()
		{
		return a*e - b*d > 0;
		}
	}
