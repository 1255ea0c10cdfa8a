/*
 * Stores an ordered list of points for ring-like surfaces and derives shared queries from it.
 * Subclasses supply segments(), which contains() walks to test whether a point lies on the
 * boundary, while getEnvelope() reads the stored points directly. getPoints() hands out the live
 * list, so changes made through it show up in every later query.
 */
package app.geom.polygon;

import app.geom.Envelope;
import app.geom.Point;
import app.geom.core.Surface;
import app.geom.base.BaseGeometry;
import app.geom.line.Segment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractPointList extends BaseGeometry
	implements Surface
	{
	/**
	 * Holds Point elements only.
	 */
	protected ArrayList<Point> points;
	
	protected AbstractPointList()
		{
		points= new ArrayList<Point>();
		}
	
	protected AbstractPointList(Collection ring)
		{
		// Sizing the list to the input lets addAll fill it without growing.
		points= new ArrayList<Point>( ring.size() );
		points.addAll( ring);
		}

	protected AbstractPointList(final Point... ring)
		{
		points= new ArrayList<Point>( ring.length );
		for (Point p : ring)
			points.add( p);
		}
	
	@Override
	public Point firstPoint()
		{
		return (points.size() == 0) ? null : points.get( 0);
		}
	
	
	public Point pointAt( final int index )
		{
		return points.get( index );
		}
	
	@Override
	public boolean contains( final double x, final double y )
		{
		Iterator iter= segments().iterator();
		while (iter.hasNext())
		{
			Segment current= (Segment) iter.next();
			// Zero-length segments, made by repeated consecutive points, are skipped so they never
			// decide the result.
			if (current.length()!=0 && current.contains( x, y))
				return true;
		}
		return false;
		}
				
	@Override
	public boolean contains( final Point point )
		{
		return contains( point.getX(), point.getY() );
		}
	
	public Collection<Point> getPoints()
		{
		return points;
		}
	
	
	@Override
	public double getStart()
		{
		return 0;
		}

	@Override
	public boolean isClosed()
		{
		return true;
		}
	
	@Override
	public Envelope getEnvelope()
		{
		// The bounds start inverted so the first point sets all four; with no points the envelope
		// keeps min at Double.MAX_VALUE and max at its negative.
		double minX= Double.MAX_VALUE;
		double maxX= -Double.MAX_VALUE;
		double minY= Double.MAX_VALUE;
		double maxY= -Double.MAX_VALUE;
		
		Iterator<Point> iter= points.iterator();
		while (iter.hasNext())
			{
			Point currentPoint= iter.next();
			double x= currentPoint.getX();
			double y= currentPoint.getY();
			minX= Math.min( minX, x);
		    maxX= Math.max( maxX, x);
		    minY= Math.min( minY, y);
		    maxY= Math.max( maxY, y);
			}
		return new Envelope( minX, maxX, minY, maxY );
		}
	
	
	public int size()
		{
		return points.size();
		}
		
	/**
	 * @return a generic Collection.
	 */
	public abstract Collection segments();
	}
