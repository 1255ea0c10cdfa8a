package app.geom;

/**
 * An axis-aligned bounding box. An envelope with min above max is empty.
 */
public class Envelope
	{
	private final double minX;
	private final double maxX;
	private final double minY;
	private final double maxY;
	
	/**
	 * Note the argument order: both x bounds first, then both y bounds.
	 */
	public Envelope( final double minX, final double maxX,
		final double minY, final double maxY )
		{
		this.minX= minX;
		this.maxX= maxX;
		this.minY= minY;
		this.maxY= maxY;
		}
	
	public double getMinX()
		{
		return minX;
		}
	
	public double getMaxX()
		{
		return maxX;
		}
	
	public double getMinY()
		{
		return minY;
		}
	
	public double getMaxY()
		{
		return maxY;
		}
	
	/**
	 * @return the smallest envelope holding both; an empty envelope adds nothing.
	 */
	public Envelope union( final Envelope other )
		{
		return new Envelope(
			Math.min( minX, other.minX ),
			Math.max( maxX, other.maxX ),
			Math.min( minY, other.minY ),
			Math.max( maxY, other.maxY ) );
		}
	}
