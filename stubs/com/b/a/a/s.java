// Replacement for the polygon-clipping library the app was built with: one vertex.
package com.b.a.a;

public class s {
	final double x;
	final double y;

	public s(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
