// Replacement for the polygon-clipping library the app was built with: the common type of rings
// and polygons, whose union and difference hand on to JTS.
package com.seisw.util.geom;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateArrays;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.util.GeometryFixer;
import org.locationtech.jts.operation.overlayng.OverlayNG;
import org.locationtech.jts.operation.overlayng.OverlayNGRobust;

public abstract class Poly {
	static final GeometryFactory FACTORY = new GeometryFactory();

	/** Number of rings. */
	public abstract int getNumInnerPoly();

	/** Ring i. */
	public abstract Poly getInnerPoly(int i);

	/** Number of vertices of a ring. */
	public abstract int getNumPoints();

	/** x of vertex i. */
	public abstract double getX(int i);

	/** y of vertex i. */
	public abstract double getY(int i);

	/** Union: outer rings counter-clockwise, holes clockwise. */
	public Poly union(Poly other) {
		return fromGeometry(OverlayNGRobust.overlay(toGeometry(this), toGeometry(other), OverlayNG.UNION));
	}

	/** Difference: outer rings counter-clockwise, holes clockwise. */
	public Poly difference(Poly other) {
		return fromGeometry(OverlayNGRobust.overlay(toGeometry(this), toGeometry(other), OverlayNG.DIFFERENCE));
	}

	// Even-odd rule: the region is the symmetric difference of the areas of all rings.
	static Geometry toGeometry(Poly p) {
		Geometry result = FACTORY.createPolygon();
		for (int r = 0; r < p.getNumInnerPoly(); r++) {
			Poly ring = p.getInnerPoly(r);
			int n = ring.getNumPoints();
			if (n < 3)
				continue;
			Coordinate[] pts = new Coordinate[n + 1];
			for (int i = 0; i < n; i++)
				pts[i] = new Coordinate(ring.getX(i), ring.getY(i));
			pts[n] = pts[0];
			pts = CoordinateArrays.removeRepeatedPoints(pts);
			if (pts.length < 4)
				continue;
			Geometry area = GeometryFixer.fix(FACTORY.createPolygon(pts));
			if (area.isEmpty())
				continue;
			result = OverlayNGRobust.overlay(result, area, OverlayNG.SYMDIFFERENCE);
		}
		return result;
	}

	static PolyDefault fromGeometry(Geometry g) {
		PolyDefault result = new PolyDefault();
		for (int i = 0; i < g.getNumGeometries(); i++) {
			if (!(g.getGeometryN(i) instanceof Polygon))
				continue;
			Polygon poly = (Polygon) g.getGeometryN(i);
			if (poly.isEmpty())
				continue;
			addRing(result, poly.getExteriorRing(), true);
			for (int h = 0; h < poly.getNumInteriorRing(); h++)
				addRing(result, poly.getInteriorRingN(h), false);
		}
		return result;
	}

	static void addRing(PolyDefault result, LinearRing ring, boolean outer) {
		Coordinate[] pts = CoordinateArrays.removeRepeatedPoints(ring.getCoordinates());
		int n = pts.length - 1; // drop the closing vertex
		if (n < 3)
			return;
		double sum = 0;
		for (int i = 0; i < n; i++) {
			Coordinate a = pts[i], b = pts[i + 1];
			sum += a.x * b.y - b.x * a.y;
		}
		if (sum == 0)
			return;
		boolean reverse = outer ? sum < 0 : sum > 0;
		PolySimple out = new PolySimple();
		for (int i = 0; i < n; i++) {
			Coordinate c = pts[reverse ? n - 1 - i : i];
			out.add(new Point2D(c.x, c.y));
		}
		result.add(out);
	}
}
