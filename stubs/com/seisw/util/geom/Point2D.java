// Replacement for the polygon-clipping library the app was built with: one vertex.
package com.seisw.util.geom;

public class Point2D {
	final double x;
	final double y;

	public Point2D(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
