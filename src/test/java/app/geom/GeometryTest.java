package app.geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.geom.line.Line;
import app.geom.line.Ray;
import app.geom.line.Segment;
import app.geom.polygon.MultiRing;
import app.geom.polygon.Polygon;
import app.geom.polygon.Region;

import de.cysalix.mosaic.game.GeometryUtil;
import de.cysalix.mosaic.game.PolygonElement;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the game's jobs rest on: orientation, buffering, rotation sense, lines and rays.
 */
public class GeometryTest
	{
	private static final double EPS= 1e-6;
	
	private static void assertPoint( final double x, final double y, final Point p )
		{
		assertEquals( "x of " + p.getX() + "," + p.getY(), x, p.getX(), EPS );
		assertEquals( "y of " + p.getX() + "," + p.getY(), y, p.getY(), EPS );
		}
	
	/**
	 * The board rectangle is counter-clockwise with positive area, and buffering it by a larger
	 * factor gives a larger area (PlayField.fitZoom depends on that).
	 */
	@Test
	public void bufferGrowsCounterClockwiseArea()
		{
		Region square= Polygon.of( new Point( 0, 0 ), new Point( 10, 0 ),
			new Point( 10, 10 ), new Point( 0, 10 ) );
		assertEquals( 100, square.area(), EPS );
		assertTrue( square.isCounterClockwise() );
		
		assertEquals( 144, GeometryUtil.buffer( square, 1 ).area(), EPS );
		assertEquals( 196, GeometryUtil.buffer( square, 2 ).area(), EPS );
		Region shrunk= GeometryUtil.buffer( square, -1 );
		assertEquals( 64, shrunk.area(), EPS );
		assertTrue( shrunk.contains( 5, 5 ) );
		assertTrue( !shrunk.contains( 0.5, 5 ) );
		}
	
	/**
	 * A point is inside a region whichever way its ring runs.
	 */
	@Test
	public void containsHoldsForClockwiseRings()
		{
		Polygon clockwise= Polygon.of( new Point( 0, 0 ), new Point( 10, 0 ),
			new Point( 10, 10 ), new Point( 0, 10 ) ).reverse();
		Region[] regions= { clockwise, MultiRing.of( clockwise.toRing() ) };
		for (int i=0; i<regions.length; i++)
			{
			assertTrue( !regions[i].isCounterClockwise() );
			assertTrue( regions[i].contains( 5, 5 ) );
			assertTrue( !regions[i].contains( 15, 5 ) );
			}
		}
	
	/**
	 * A positive angle turns counter-clockwise, in Transform, in PolygonElement.rotateAround's
	 * orbit and in GeometryUtil.rotate, so a piece turns as one rigid body.
	 */
	@Test
	public void positiveAngleTurnsCounterClockwise()
		{
		Transform quarter= Transform.createRotation( 0, 0, Math.PI / 2 );
		assertPoint( 0, 10, quarter.apply( new Point( 10, 0 ) ));
		assertPoint( 0, 10, Transform.rotation( new Point( 0, 0 ), Math.PI / 2 )
			.apply( new Point( 10, 0 ) ));
		assertTrue( quarter.preservesOrientation() );
		
		// A 4 x 2 bar with its centroid at (10, 0), turned 90 degrees about the origin.
		Point[] bar= { new Point( 8, -1 ), new Point( 12, -1 ), new Point( 12, 1 ), new Point( 8, 1 ) };
		PolygonElement element= new PolygonElement( Polygon.of( bar ) );
		element.rotateAround( 90f, new Point( 0, 0 ) );
		assertPoint( 0, 10, element.getCentroid() );
		// Every corner lands where a rigid quarter turn about the origin puts it.
		List corners= new ArrayList( element.getPolygon().points() );
		assertEquals( 4, corners.size() );
		for (int i=0; i<4; i++)
			{
			Point expected= quarter.apply( bar[i] );
			Point actual= (Point) corners.get( i );
			assertEquals( 0, expected.distance( actual ), 1e-4 );
			}
		
		// GeometryUtil.rotate on its own turns about the centroid the same way.
		Region turned= GeometryUtil.rotate( Polygon.of( bar ), 90f );
		assertEquals( 0, new Point( 11, 2 ).distance(
			(Point) new ArrayList( turned.points() ).get( 1 ) ), 1e-4 );
		}
	
	@Test
	public void lineIntersectionAndOffset()
		{
		Line base= new Line( new Point( 0, 0 ), new Point( 10, 0 ) );
		assertNull( base.intersection( new Line( new Point( 0, 3 ), new Point( 5, 3 ) ) ));
		assertPoint( 4, 0, base.intersection( new Line( new Point( 4, 5 ), new Point( 4, 7 ) ) ));
		// The offset goes to the right-hand side, which is outward for a counter-clockwise ring.
		assertPoint( 0, -2, base.offset( 2 ).getStart() );
		assertPoint( 11, 0, new Segment( new Point( 10, 0 ), new Point( 10, 10 ) )
			.parallel( 1 ).getStart() );
		}
	
	@Test
	public void rayPositionsAndIntersections()
		{
		Ray diagonal= new Ray( new Point( 1, 1 ), Math.PI / 4 );
		Point p= new Point( 5, 1 );
		double t= diagonal.positionOf( p );
		assertEquals( 4 / Math.sqrt( 2 ), t, EPS );
		// pointAt(positionOf(p)) is p's projection onto the ray's line.
		assertPoint( 3, 3, diagonal.pointAt( t ));
		assertEquals( -2.5, diagonal.positionOf( diagonal.pointAt( -2.5 ) ), EPS );
		assertEquals( p.distance( diagonal.pointAt( t ) ), diagonal.distanceTo( p ), EPS );
		
		// The ray's line meets a segment behind the origin, at a negative position.
		Ray east= new Ray( new Point( 0, 0 ), 0 );
		Point behind= east.intersection( new Segment( new Point( -5, -1 ), new Point( -5, 1 ) ));
		assertPoint( -5, 0, behind );
		assertEquals( -5, east.positionOf( behind ), EPS );
		assertNull( east.intersection( new Segment( new Point( -5, 1 ), new Point( -5, 3 ) ) ));
		
		Ray north= new Ray( new Segment( new Point( 3, -2 ), new Point( 3, 0 ) ));
		assertTrue( east.intersects( north ) );
		assertTrue( !north.intersects( new Ray( new Point( 5, 0 ), Math.PI / 2 ) ));
		assertTrue( !east.intersects( new Ray( new Point( -1, 1 ), Math.PI / 2 ) ));
		}
	}
