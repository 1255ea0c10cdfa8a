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
	private final ArrayList<LinearRing> rings;
	
	public Shape( final LinearRing ring )
		{
		rings= new ArrayList<LinearRing>( 1 );
		rings.add( ring );
		}
	
	private Shape( final Collection ringList )
		{
		rings= new ArrayList<LinearRing>( ringList );
		}
	
	public static Shape fromRings( final Collection ringList )
		{
		return new Shape( ringList );
		}
	
	/**
	 * Even-odd test: each simple ring winds once around a point inside it, so the point is inside
	 * when an odd number of rings hold it. Holes are inside two rings, hence outside.
	 */
	public boolean contains( final double x, final double y )
		{
		Point p= new Point( x, y );
		int windings= 0;
		Iterator<LinearRing> i= rings.iterator();
		while (i.hasNext())
			windings+= GeomUtil.windingNumber( i.next().getPoints(), p );
		return windings % 2 != 0;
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
