package app.geom;

/**
 * The vector leading from one point to another.
 */
public class Displacement
	{
	private final double dx;
	private final double dy;
	
	public Displacement( final Point from, final Point to )
		{
		dx= to.getX() - from.getX();
		dy= to.getY() - from.getY();
		}
	
	public double getDx()
		{
		return dx;
		}
	
	public double getDy()
		{
		return dy;
		}
	}
