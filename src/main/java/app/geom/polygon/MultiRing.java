/*
 * Represents a region made of several linear rings, kept in insertion order, and answers area,
 * containment, centroid and envelope queries by combining per-ring results. Area and centroid go
 * to GeomUtil, which iterates the rings from getRings(). Containment sums each ring's winding
 * angle and reads the total against the sign of the summed area. Transforms and copies build new
 * ring lists instead of changing this one, though copies still share the Point objects.
 */
package app.geom.polygon;

import app.geom.Envelope;
import app.geom.Point;
import app.geom.Transform;
import app.geom.core.Shape;
import app.geom.area.Areal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class MultiRing
	implements Areal, Region
	{
	/**
	 * Must hold only LinearRing.
	 */
	ArrayList<LinearRing> rings= new ArrayList<LinearRing>(1);
	
	public MultiRing()
		{
		}
	
	public MultiRing( final Collection ringArr )
		{
		rings.addAll( ringArr );
		}

	public MultiRing( final LinearRing... ringArr )
		{
		for (LinearRing r : ringArr)
			rings.add( r );
		}
	
	public static MultiRing of( final LinearRing... ringArr )
		{
		return new MultiRing( ringArr );
		}
	
	public int ringCount()
		{
		return rings.size();
		}
	
	public LinearRing ringAt( final int index )
		{
		return rings.get( index );
		}
	
	public MultiRing transformRings( final Transform trans )
		{
		// Each ring is transformed point by point in its stored order, and that vertex order is
		// kept whatever the transform does to orientation.
		ArrayList r= new ArrayList(rings.size());
		Iterator<LinearRing> i= rings.iterator();
		while (i.hasNext() )
			{
			LinearRing ring= i.next();
			r.add( ring.transform( trans ));
			}
		
		return new MultiRing(r);
		}
	
	/**
	 * Calculates the signed area summed over all rings.
	 * 
	 * @return the signed area of the region
	 */
	@Override
	public double area()
		{
		return app.geom.polygon.GeomUtil.area( this );
		}
	
	@Override
	public Region transform( final Transform trans)
		{
		return transformRings( trans );
		}
	
	@Override
	public boolean contains( final double x, final double y )
		{
		return contains( new Point( x, y ) );
		}
	
	@Override
	public boolean contains( final Point point )
		{
		// Each ring adds its winding number times 2π. Example: a point inside a counterclockwise
		// outer ring and inside a clockwise hole gets 2π + (−2π) = 0, which fails w > π, so it
		// counts as outside the region.
		double w= 0;
		Iterator<LinearRing> iter= rings.iterator();
		while (iter.hasNext())
			{
			LinearRing current= iter.next();
			w+= current.windingAngle( point ); 
			}
		// Comparing with ±π separates 0 from ±2π without relying on an exact floating-point match;
		// clockwise regions wind the other way. area() is recomputed on every call.
		return ( area() > 0 )
			? w > Math.PI
			: w < -Math.PI;
		}
	
	@Override
	public Point centroid()
		{
		return GeomUtil.centroid( this );
		}				
	
	@Override
	public Object clone()
		{
		return copy();
		}
	
	@Override
	public Collection segments()
		{
		// pointCount only presizes the list: a ring with n ≥ 2 points yields n−1 segments, or n
		// when its last point differs from the first by more than 1e-12, and a ring with fewer
		// than 2 points yields none.
		int nSegments= pointCount();
		ArrayList segments= new ArrayList( nSegments);
		Iterator<LinearRing> i= rings.iterator();
		while (i.hasNext())
			{
			LinearRing current= i.next();
			segments.addAll( current.segments() );
			}
		return segments;
		}
	
	public int pointCount()
		{
		int n=0;
		Iterator<LinearRing> i= rings.iterator();
		while (i.hasNext())
			{
			LinearRing current= i.next();
			n += current.size();
			}
		return n;
		}
	
	@Override
	public boolean equals( final Object obj )
		{
		if (this == obj) return true;
		if (!( obj instanceof MultiRing)) return false;
		MultiRing ma= (MultiRing) obj;
		// Rings are compared in stored order, so the same rings listed in another order are not
		// equal.
		if (ma.rings.size() != rings.size() ) return false;
		for (int i=0; i<rings.size(); i++)
			if (! rings.get(i).equals( ma.rings.get(i)) ) return false;
		return true;
		}
	
	@Override
	public boolean isCounterClockwise()
		{
		// Both tests must pass: the Shape built from all rings must report counterclockwise, and
		// the signed areas summed over the rings must be positive.
		if (!toShape().isCounterClockwise())
			return false;
		  
		double sum= 0.0;
		Iterator<LinearRing> i= rings.iterator();
		while (i.hasNext())
			{
			LinearRing current= i.next();
			sum+= current.signedArea();
			}
		return sum > 0;
		}
	
	@Override
	public Envelope getEnvelope()
		{
		// The starting bounds are infinite and inverted; with no rings this envelope is returned
		// unchanged.
		Envelope env= new Envelope(
		  Double.POSITIVE_INFINITY,
		  Double.NEGATIVE_INFINITY,
		  Double.POSITIVE_INFINITY,
		  Double.NEGATIVE_INFINITY
		    );

		Iterator<LinearRing> i= rings.iterator();
		while (i.hasNext())
			{
			LinearRing current= i.next();
			env= env.union( current.getEnvelope() );
			}
		return env;
		}
	
	
	@Override
	public Collection<Point> points()
		{
		// Points are appended ring after ring with nothing marking where one ring ends, so callers
		// cannot recover the ring boundaries from this list.
		int nPoints= vertexCount();
		ArrayList<Point> points= new ArrayList<Point>( nPoints );
		Iterator<LinearRing> i= rings.iterator();
		while (i.hasNext())
			{
			LinearRing current= i.next();
			points.addAll( current.getPoints() );
			}
		return points;
		}
	
	/**
	 * @return the number of vertices in the multi ring
	 */
	public int vertexCount()
		{
		int n=0;
		Iterator<LinearRing> i= rings.iterator();
		while (i.hasNext())
			{
			LinearRing current= i.next();
			n += current.size();
			}
		return n;
		}
	
	public Shape toShape()
		{
		return Shape.fromRings( rings );
		}
	
	/**
	 * Returns an immutable view of the LinearRings in this ring.
	 */
	@Override
	public Collection getRings()
		{
		return Collections.unmodifiableList(rings);
		}
	
	@Deprecated
	public MultiRing copy()
		{
		// Each ring is rebuilt as a new LinearRing over the same Point objects, so adding points
		// to a copy's ring leaves the original ring's list alone.
		ArrayList copyRings= new ArrayList( rings.size() );
		Iterator<LinearRing> i= rings.iterator();
		while (i.hasNext())
			{
			LinearRing current= i.next();
			copyRings.add( new LinearRing(current) );
			}
		return new MultiRing( copyRings );
		}

	}
