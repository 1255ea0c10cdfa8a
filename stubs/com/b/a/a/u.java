// Replacement for the polygon-clipping library the app was built with: a polygon of several
// rings, read by the even-odd rule (a ring inside another is a hole).
package com.b.a.a;

import java.util.ArrayList;
import java.util.List;

public class u extends t {
	final List<v> rings = new ArrayList<v>();

	public void a(v ring) {
		rings.add(ring);
	}

	public int c() {
		return rings.size();
	}

	public t a(int i) {
		return rings.get(i);
	}

	// The vertex accessors read the first ring.
	public int d() {
		return rings.isEmpty() ? 0 : rings.get(0).d();
	}

	public double b(int i) {
		return rings.get(0).b(i);
	}

	public double c(int i) {
		return rings.get(0).c(i);
	}
}
