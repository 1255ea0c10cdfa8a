// Replacement for the polygon-clipping library the app was built with: a polygon of several
// rings, read by the even-odd rule (a ring inside another is a hole).
package com.seisw.util.geom;

import java.util.ArrayList;
import java.util.List;

public class PolyDefault extends Poly {
	final List<PolySimple> rings = new ArrayList<PolySimple>();

	public void add(PolySimple ring) {
		rings.add(ring);
	}

	public int getNumInnerPoly() {
		return rings.size();
	}

	public Poly getInnerPoly(int i) {
		return rings.get(i);
	}

	// The vertex accessors read the first ring.
	public int getNumPoints() {
		return rings.isEmpty() ? 0 : rings.get(0).getNumPoints();
	}

	public double getX(int i) {
		return rings.get(0).getX(i);
	}

	public double getY(int i) {
		return rings.get(0).getY(i);
	}
}
