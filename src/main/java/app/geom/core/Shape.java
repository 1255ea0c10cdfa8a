package app.geom.core;

import app.geom.Envelope;
import app.geom.Point;
import app.geom.polygon.GeomUtil;
import app.geom.polygon.LinearRing;
import app.geom.polygon.MultiRing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A figure bounded by one or more rings, filled by the even-odd rule.
 */
public class Shape
	{
	/**
	 * Holds LinearRing elements only.
	 */
	private final ArrayList rings;
	
	public Shape( final LinearRing ring )
		{
		rings= new ArrayList( 1 );
		rings.add( ring );
		}
	
	private Shape( final Collection ringList )
		{
		rings= new ArrayList( ringList );
		}
	
	public static Shape fromRings( final Collection ringList )
		{
		return new Shape( ringList );
		}
	
	/**
	 * Even-odd test: a point is inside when a ray from it to the right crosses the rings' edges
	 * an odd number of times. Holes are inside two rings, hence outside.
	 */
	public boolean contains( final double x, final double y )
		{
		boolean inside= false;
		Iterator i= rings.iterator();
		while (i.hasNext())
			{
			LinearRing ring= (LinearRing) i.next();
			int n= ring.size();
			for (int k=0, j=n-1; k<n; j=k++)
				{
				Point a= ring.pointAt( k );
				Point b= ring.pointAt( j );
				// Half-open in y, so a vertex on the ray's height counts once.
				if ((a.getY() > y) != (b.getY() > y))
					{
					double cx= a.getX() + (y - a.getY())
						* (b.getX() - a.getX()) / (b.getY() - a.getY());
					if (x < cx)
						inside= !inside;
					}
				}
			}
		return inside;
		}
	
	/**
	 * @return true when the signed areas of the rings add up to more than zero.
	 */
	public boolean isCounterClockwise()
		{
		return GeomUtil.area( new MultiRing( rings ) ) > 0;
		}
	
	/**
	 * @return the envelope of all rings; with no rings it is empty, min above max.
	 */
	public Envelope getEnvelope()
		{
		return new MultiRing( rings ).getEnvelope();
		}
	}
