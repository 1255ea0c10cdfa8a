// Replacement for the polygon-clipping library the app was built with: one ring of vertices,
// without the first vertex repeated at the end.
package com.seisw.util.geom;

import java.util.ArrayList;
import java.util.List;

public class PolySimple extends Poly {
	final List<Point2D> points = new ArrayList<Point2D>();

	public void add(Point2D point) {
		points.add(point);
	}

	// A ring is a polygon of one ring: itself.
	public int getNumInnerPoly() {
		return 1;
	}

	public Poly getInnerPoly(int i) {
		return this;
	}

	public int getNumPoints() {
		return points.size();
	}

	public double getX(int i) {
		return points.get(i).x;
	}

	public double getY(int i) {
		return points.get(i).y;
	}
}
