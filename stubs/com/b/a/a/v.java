// Replacement for the polygon-clipping library the app was built with: one ring of vertices,
// without the first vertex repeated at the end.
package com.b.a.a;

import java.util.ArrayList;
import java.util.List;

public class v extends t {
	final List<s> points = new ArrayList<s>();

	public void a(s point) {
		points.add(point);
	}

	// A ring is a polygon of one ring: itself.
	public int c() {
		return 1;
	}

	public t a(int i) {
		return this;
	}

	public int d() {
		return points.size();
	}

	public double b(int i) {
		return points.get(i).x;
	}

	public double c(int i) {
		return points.get(i).y;
	}
}
