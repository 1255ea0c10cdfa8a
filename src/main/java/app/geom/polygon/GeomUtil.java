package app.geom.polygon;

import app.geom.Point;

import com.seisw.util.geom.Point2D;
import com.seisw.util.geom.Poly;
import com.seisw.util.geom.PolyDefault;
import com.seisw.util.geom.PolySimple;

import java.util.Collection;
import java.util.Iterator;

public final class GeomUtil
	{	
	/**
	 * Determines the orientation of three points. If the third point is:
	 * <ul>
	 * <li>left to the first two points, 1 is returned
	 * <li>right to the first two points, -1 is returned
	 * <li>colinear with the first two points, 0 is returned
	 * </ul>
	 * This is the same as computing the Z-component of the crossproduct of
	 * the vector (A,B) and (A,C). 
	 */
	private static final int orientation(final Point a, final Point b, final Point c)
		{
		final double ax= a.getX();
		final double ay= a.getY();
		// Truncating signum gives -1, 0 or 1. For a=(0,0), b=(1,0), c=(0,1) the result is 1, since
		// c is left of a→b.
		return (int) Math.signum( (b.getX()-ax) * (c.getY()-ay)
		                    - (c.getX()-ax) * (b.getY()-ay) );		
		}
	
	/**
	 * Calculates how often the polygon winds around the given point.
	 */
	public static final int windingNumber(
		final Collection polygon,
		final Point aPoint )
		{
		int windingNumber= 0;
		
		// get the last point
		Point last= null;
		// The first edge runs from the last point to the first. An empty collection leaves last
		// null, and the getY call below throws.
		Iterator iter= polygon.iterator();
		while (iter.hasNext())
			last= (Point) iter.next();
		double lasty= last.getY();
		final double y= aPoint.getY();

		iter= polygon.iterator();
		while (iter.hasNext())
			{
			Point current= (Point)iter.next();
			final double thisy= current.getY();
			// Half-open rule: an edge counts only when one end is at or below y and the other
			// above, so a vertex exactly at y is not counted twice. Upward edges passing right of
			// the point add one; downward edges passing left subtract one.
			if (lasty <= y)
				{
				if (thisy > y)
					if (orientation(last, current, aPoint) > 0)
						++windingNumber;
				}
			else if (thisy <= y)
				if (orientation(last, current, aPoint) < 0)
					--windingNumber;

			last= current;
			lasty= thisy;
			}
		return windingNumber;
		}
	
	
	public static final Point ringCentroid( final LinearRing ring )
		{
		double Cx=0, Cy=0;
		// Starting from the last vertex adds the closing term.
		Point currentPt= ring.pointAt( ring.size()-1);
		double prevX= currentPt.getX();
		double prevY= currentPt.getY();
		Iterator<Point> i = ring.getPoints().iterator();
		while (i.hasNext())
			{
			currentPt= i.next();
			double x= currentPt.getX();
			double y= currentPt.getY();
			// This is the shoelace cross term; the centroid is the weighted sum over 6·area. The
			// unit square gives Cx=3, Cy=3 and area 1, so (0.5, 0.5).
			double a_i= (prevX*y) - (x*prevY);
			Cy += a_i * (prevY + y);
			Cx += a_i * (prevX + x);
			prevX= x;
			prevY= y;
			}
		double area= ringArea( ring );
		// A zero-area ring divides by zero, giving NaN or infinite coordinates.
		return new Point( Cx / (6*area), Cy / (6*area) );
		}
	

	/**
	 * Calculates the centroid of a region as the area-weighted mean of the
	 * centroids of its rings.
	 */
	public static final Point centroid( final Region areal )
		{
		if (areal instanceof Polygon)
			return ringCentroid( ((Polygon)areal).toRing() );
		else
			{
			double Cx=0, Cy=0, totalA= 0;
			Iterator i= areal.getRings().iterator();
			while (i.hasNext())
				{
				LinearRing ring= (LinearRing) i.next();
				// Signed areas weight the centroids, so an oppositely wound hole subtracts. Outer
				// area 4 at (1,1) with hole -1 at (0.5,0.5) gives x=(4-0.5)/3≈1.17.
				double a= ringArea( ring );
				Point c= ringCentroid( ring );
				Cx += (c.getX() * a) ;
				Cy += (c.getY() * a) ;
				totalA += a;
				}
			return new Point( Cx / totalA, Cy / totalA );
			}
		}

	/**
	 * Calculates the union of two regions.
	 */
	public static final Region union( final Region a, final Region b )
		{
		Poly polya= toNative( a );
		Poly polyb= toNative( b );
		Poly result= polya.union(polyb);
		return fromNative( result );
		}
	
	private static final Region fromNative( final Poly result)
		{
		final int nrings= result.getNumInnerPoly();
		// One resulting ring becomes a Polygon; any other count, zero included, becomes a
		// MultiRing.
		if (nrings == 1)
			return Polygon.of( toPoints( result.getInnerPoly(0) )	);
		LinearRing[] rings= new LinearRing[nrings];
		for (int i=0; i < nrings; i++ )
			rings[i]= fromNativeRing( result.getInnerPoly(i) );
		return MultiRing.of( rings );
		}
	
	/**
	 * @return the area of the region, which could be a discontinuous region.
	 */
	public static final double area( final Region areal )
		{
		// Signed areas are summed, so holes wound opposite their outer ring subtract.
		double a= 0;
		Iterator i= areal.getRings().iterator();
		while (i.hasNext())
			{
			LinearRing current= (LinearRing) i.next();
			a+= ringArea( current );
			}
		return a;
		}
		
	public static final double ringArea( final LinearRing r )
		{
		// An empty ring throws here.
		Point prevPt= r.pointAt( r.size()-1 );
		double sum= 0.0;
		Iterator<Point> iter= r.getPoints().iterator();
		while (iter.hasNext())
			{
			Point currentPoint= iter.next();
			sum+= ( prevPt.getX() * currentPoint.getY()
		          - prevPt.getY() * currentPoint.getX() );
			prevPt= currentPoint;
			}
		return sum / 2.0;
		}
		
	
	public static final Region difference( final Region a, final Region b )
		{
		Poly polya= toNative( a );
		Poly polyb= toNative( b );
		Poly result= polya.difference(polyb);
		return fromNative( result );
		}
	
	private static final LinearRing fromNativeRing( final Poly p )
		{
		return LinearRing.of( toPoints( p ) );
		}
	
	private static final PolySimple toNativeRing( final LinearRing r )
		{
		PolySimple ring= new PolySimple();
		Iterator<Point> iter= r.getPoints().iterator();
		while (iter.hasNext())
			{
			Point a= iter.next();
			Point2D pt= new Point2D( a.getX(), a.getY() );
			ring.add( pt );
			}
		return ring;
		}

	private static final Poly toNative( final Region a )
		{
		PolyDefault multi= new PolyDefault();
		Iterator i= a.getRings().iterator();
		while (i.hasNext())
			{
			LinearRing ring= (LinearRing) i.next();
			PolySimple polya= toNativeRing( ring );
			multi.add( polya );
			}		
		return multi;
		}

	private static final Point[] toPoints( final Poly a )
		{
		final int nPts= a.getNumPoints();
		Point[] pt= new Point[nPts];
		for (int i=0; i<nPts; i++)
			pt[i]= new Point( a.getX(i), a.getY(i) );
		return pt;
		}
	}
