/*
 * Represents an area bounded by one ordered, implicitly closed list of points. Area and centroid
 * pass this polygon to GeomUtil, which reads it as the single ring that getRings() builds. Bounds
 * and the first containment test use a Shape built around a fresh LinearRing, and containment then
 * falls back to the winding number read against the sign of the area. points() returns the live
 * list, which addPoint also extends.
 */
package app.geom.polygon;

import app.geom.Envelope;
import app.geom.Point;
import app.geom.Transform;
import app.geom.core.Shape;
import app.geom.line.Segment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class Polygon
	implements Region
	{
	protected ArrayList<Point> points;
	
	public Polygon()
		{
		points= new ArrayList<Point>();
		}
	
	
	public Polygon( final LinearRing ring )
		{
		// The ring's point references are copied into a new list, so later changes to the ring's
		// list do not reach this polygon.
		this.points= new ArrayList<Point>( ring.size() );
		points.addAll( ring.getPoints() );
		}
	
	
	public Polygon( final Collection ring )
		{
		points= new ArrayList<Point>( ring.size() );
		points.addAll( ring);
		}
	
	public Polygon( final Point... ring )
		{
		points= new ArrayList<Point>( ring.length );
		for (Point p : ring)
			points.add( p );
		}

	public static Polygon of( final Point... points )
		{
		return new Polygon( points );
		}
	
	public int windingNumber( final double x, final double y )
		{
		return GeomUtil.windingNumber( points, new Point(x,y) );
		}
	
	public Point pointAt( final int index )
		{
		return points.get( index );
		}

	public LinearRing toRing()
		{
		return new LinearRing( points );
		}
	
	public Polygon transformPolygon( final Transform trans)
		{
		int nPts= points.size();
		Point[] p0= new Point[nPts];
		Point[] p1= new Point[nPts];
		for (int i=0; i<nPts; i++)
			{
			p0[i]= points.get(i);
			p1[i]= new Point();
			}
		trans.apply( p0, p1 );
		Polygon result= new Polygon(p1);
		// When trans reports it does not preserve orientation, the result's vertex order is
		// reversed, which negates the sign of its signed area.
		if (!trans.preservesOrientation())
			result= result.reverse();
		return result;
		}
	
	
	public void addPoint( final Point point )
		{
		points.add( point );
		}

	@Override
	public double area()
		{
		return GeomUtil.area( this );
		}
	
	@Override
	public Region transform( final Transform trans)
		{
		return transformPolygon( trans );
		}
	
	@Override
	public boolean contains( final double x, final double y )
		{
		// A point the Shape reports inside is accepted at once; otherwise the winding number must
		// be exactly 1 for positive area or −1 for negative. Example: for a counterclockwise
		// square around the origin, area is positive and (0,0) winds once, so it is inside.
		if (this.toShape().contains( x, y) ) return true;
		boolean posArea= (area() > 0);
		int windingNumber= windingNumber(x, y);
		return posArea ? (windingNumber == 1) : (windingNumber == -1);
		}
	
	@Override
	public boolean contains( final Point point )
		{
		return contains( point.getX(), point.getY() );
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
		// Each point starts one segment and the last wraps back to the first, so n points give n
		// segments; a repeated closing point yields a zero-length segment, and a single point
		// gives one segment from itself to itself.
		int nSegments= pointCount();
		ArrayList segments= new ArrayList( nSegments);
		if (nSegments == 0)
			return segments;
		for (int i=0; i<nSegments-1; i++)
			{
			segments.add( new Segment( points.get(i), points.get(i+1) ));
			}
		segments.add( new Segment(
			points.get(nSegments-1),
			points.get(0)
		    ));
			
		return segments;
		}
	
	public int pointCount()
		{
		return points.size();
		}
	
	@Override
	public boolean equals( final Object obj )
		{
		if (this == obj) return true;
		if (!( obj instanceof Polygon)) return false;
		Polygon polygon= (Polygon) obj;
		int nPointCount= pointCount();
		if (polygon.pointCount() != nPointCount ) return false;
		for (int i=0; i<nPointCount; i++)
			if (! pointAt(i).equals( polygon.pointAt(i)) ) return false;
		return true;
		}
	
	@Override
	public boolean isCounterClockwise()
		{
		return area()>0;
		}
	
	@Override
	public Envelope getEnvelope()
		{
		return this.toShape().getEnvelope();
		}
	
	
	@Override
	public Collection<Point> points()
		{
		return points;
		}
	
	/**
	 * Converts the polygon into a Shape instance.
	 *
	 * @return a shape built from a ring of the polygon's points
	 */
	public Shape toShape()
		{
        Point[] ring= new Point[points.size()];
        for (int j=0; j<points.size(); j++)
            ring[j]= points.get(j);
		// A new ring and Shape are built on each call, so getEnvelope and contains rebuild them
		// every time.
		return new Shape( new LinearRing(ring) );
		}
	
	
	public Polygon reverse()
		{
		int nPts= points.size();
		Point[] pt= new Point[nPts];
		// The first point stays in place and the rest are reversed, so the ring starts at the same
		// vertex: A,B,C,D becomes A,D,C,B.
		if (nPts > 0 )
			pt[0]= points.get(0);
		for (int i=1; i<nPts; i++)
			pt[i]= points.get( nPts-i );
		return new Polygon(pt);
		}
	
	
	/**
	 * @return a new collection holding this polygon as a single LinearRing
	 */
	@Override
	public Collection getRings()
		{
		List rings= new ArrayList(1);
		// A new one-ring list is built on each call, and the LinearRing copies the current point
		// references into its own list.
		rings.add( new LinearRing(points) );
		return rings;
		}
	
	@Deprecated
	public Polygon copy()
		{
		ArrayList copyPts= new ArrayList( points.size() );
		Iterator iter= points.iterator();
		while (iter.hasNext())
			copyPts.add( iter.next() );
		return new Polygon( copyPts );
		}
		
	}
