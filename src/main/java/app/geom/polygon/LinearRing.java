package app.geom.polygon;

import app.geom.Point;
import app.geom.Transform;
import app.geom.core.Linear;
import app.geom.base.GeometryCopy;
import app.geom.line.Segment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A closed sequence of points; the last point connects back to the first.
 */
public class LinearRing extends AbstractPointList
	implements Linear
	{
		
	public LinearRing()
		{
		}
	
	public LinearRing( final AbstractPointList ring )
		{
		// The point list is copied, but the Point objects stay shared with the source ring.
		super( ring.points );
		}
	
	public LinearRing( final Collection ring )
		{
		super( ring );
		}

	public LinearRing( final Point... ring )
		{
		super( ring );
		}
	
	public static LinearRing of( final Point... points )
		{
		return new LinearRing( points );
		}
	
	public double windingAngle( final Point point )
		{
		// Each winding becomes a full turn, e.g. winding number -1 gives -2π.
		return app.geom.polygon.GeomUtil.windingNumber( points, point ) * 2 * Math.PI;
		}	
		
	/**
	 * Gets the point interpolated along the ring at the given parameter,
	 * which is clamped to the range from getStart() to maxParameter().
	 *
	 * @param distance
	 *            the parameter along the ring at which to interpolate.
	 * @return the interpolated point.
	 */
	@Override
	public Point pointAlong( double distance )
		{
		double start = getStart();
		distance = Math.max( Math.min( distance, maxParameter() ), start );
		
		int num = points.size();
		// The small offset lets a parameter just below an integer land on that vertex. With 3
		// points, distance 3 wraps elemFloor to 0 and yields the first vertex's coordinates.
		int elemFloor = (int) Math.floor( distance + 1e-12);
		double elemRemainder = distance - elemFloor;
		if (elemFloor == num) elemFloor = 0;
		
		Point startPoint = points.get( elemFloor );
		// A parameter on a vertex below num returns the stored Point itself, not a new one.
		if (Math.abs(distance - elemFloor) < 1e-12 )
			return startPoint;
			
		int elemCeil = elemFloor + 1;
		// The last vertex interpolates toward the first. With 4 points, 3.5 is halfway between the
		// last and the first vertex.
		if (elemCeil == num)
			elemCeil = 0;
			
		Point endPoint = points.get( elemCeil );
		double x0 = startPoint.getX();
		double y0 = startPoint.getY();
		double x1 = endPoint.getX();
		double y1 = endPoint.getY();
		double dx = x1 - x0;
		double dy = y1 - y0;
		return new Point(
				x0 + dx * elemRemainder,
				y0 + dy * elemRemainder );
		}
	
	
	public LinearRing transform( final Transform trans)
		{
		Point[] pt= new Point[points.size()];
		for (int i=0; i<points.size(); i++)
			{
			pt[i]= trans.apply( points.get(i) );
			}
		return new LinearRing(pt);
		}
	
	@Override
	public Point startPoint()
		{
		return (points.size() == 0) ? null : points.get( 0 );
		}
	
	
	/**
	 * Returns a copy of this ring.
	 *
	 * @return a clone of this instance
	 */
	@Override
	public GeometryCopy duplicate()
		{
		return copy();
		}
	
	/**
	 * Tests if another LinearRing has the same vertices, in the same order.
	 */
	@Override
	public boolean equals(final Object obj)
		{
		boolean result= false;
		if (obj instanceof LinearRing)
			{
			LinearRing ring2= (LinearRing) obj;
			if (points.size() == ring2.points.size() )
				{
				result= true;
			    for (int i=0; i < points.size(); i++)
			    	{
			    	if (!points.get(i).equals(ring2.points.get(i)))
			    		{
			    		result= false;
			    		break;
			    		}
			    	}
			    }
		    }
		return result;    
		}
	
	/**
	 * @return the largest parameter accepted by pointAlong, the number of points
	 */
	@Override
	public double maxParameter()
		{
		return points.size();
		}
	
	@Override
	public Collection segments()
		{
		int nPts= points.size();
		ArrayList segments= new ArrayList( nPts);
		// Fewer than two points gives no segments.
		if (nPts < 2) return segments;
		
		// get coordinates of segments
		for (int i=0; i<nPts-1; i++)
			{
			segments.add( new Segment( points.get(i), points.get(i+1) ));
			}

		// join first and last pt
		Point first= points.get(0);
		Point last= points.get(nPts-1);
		// A ring that repeats its first point at the end gets no zero-length closing segment, so
		// A,B,C,A yields three segments.
		if (last.distance( first) > 1e-12 )
			segments.add( new Segment( last, first ));
			
		return segments;
		}
	
	
	/**
	 * Calculates the signed area of the ring with the shoelace formula.
	 */
	public double signedArea()
		{ 
		// Starting from the last point includes the closing term. The unit square
		// (0,0),(1,0),(1,1),(0,1) sums to 2, giving area 1; clockwise order gives -1.
		Point prevPt= points.get( points.size()-1 );
		double sum= 0.0;
		Iterator<Point> iter= points.iterator();
		while (iter.hasNext())
			{
			Point currentPoint= iter.next();
			sum+= ( prevPt.getX() * currentPoint.getY()
		          - prevPt.getY() * currentPoint.getX() );
			prevPt= currentPoint;
			}
		return sum / 2.0;
		}
		
	
	/**
	 * Creates a copy of this ring that shares its points.
	 *
	 * @return a clone of this instance
	 */
	@Deprecated
	public LinearRing copy()
		{
		// Shallow: the new ring has its own list but shares the Point objects.
		ArrayList copyPts= new ArrayList( this.points.size() );
		Iterator iter= this.points.iterator();
		while (iter.hasNext())
			copyPts.add( iter.next() );
		return new LinearRing(copyPts);
		}
						
	}
