/*
 * Nudges loose polygon elements so they fit against a frame of fixed pieces and against each
 * other. arrange runs three greedy rounds. In each round it repeatedly takes the remaining element
 * with the largest overlap against an already placed piece. It turns that element by at most 3
 * degrees toward the placed piece's edge, then shifts it along that edge's perpendicular. Pairwise
 * overlaps are cached lazily in square tables indexed through indexMap, with one state per pair,
 * and a moved element's entries are cleared. Callers must win tryLock before arrange does
 * anything, and call unlock afterwards.
 */
package de.cysalix.mosaic.game;

import app.geom.Displacement;
import app.geom.Envelope;
import app.geom.Point;
import app.geom.line.Ray;
import app.geom.line.Segment;
import app.geom.polygon.GeomUtil;
import app.geom.polygon.Region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class MosaicSolver {
    /**
     * Set when arrange starts; elapsedSeconds measures from it.
     */
    protected long startTime = 0L;
    protected final Random random = new Random();
    protected final PlayField bounds;
    protected final VoidArea elementSupport;

    /**
     * elements holds the frame pieces first and then the arranged ones, in index order;
     * originalElements holds only the frame pieces built from the play field's offset polygons.
     */
    List<PolygonElement> elements = new ArrayList<PolygonElement>(), originalElements = new ArrayList<PolygonElement>();
    /**
     * Maps each element to its row and column in the cache tables; frame pieces get the lowest
     * indices.
     */
    Map<PolygonElement, Integer> indexMap = new HashMap<PolygonElement, Integer>();
    /**
     * EMPTY means not computed yet, BLOCKED means the envelopes lie farther apart than the margin,
     * ZERO means no overlap area, and VALID means a nonempty intersection is cached.
     */
    static int STATE_EMPTY = 0, STATE_BLOCKED = 1, STATE_VALID = 2, STATE_ZERO = 3;
    /**
     * Entries are read only at [i][j] with i <= j; initialize resizes all three tables to n by n.
     */
    Region[][] intersections = new Region[1][1];
    double[][] overlapAreas = new double[1][1];
    int[][] states = new int[1][1];
    /**
     * Set by tryLock and cleared by unlock; arrange runs only while it is set.
     */
    protected final AtomicBoolean running;

    public MosaicSolver(PolygonElementSet elementSet) {
        bounds = elementSet.getBounds();
        elementSupport = new VoidArea(elementSet);
        running = new AtomicBoolean(false);
    }

    /**
     * Distance between two envelopes, 0 when they overlap on both axes. Example: e1 spans x 0..10
     * and e2 spans x 14..20 with overlapping y, giving 4; if their y ranges also have a gap of 2,
     * the result is 2.
     */
    protected double rectDistance(Envelope e1, Envelope e2) {
        // a vertical gap replaces a horizontal one
        double d = 0.0d;
        if (e1.getMaxX() < e2.getMinX())
            d = e2.getMinX() - e1.getMaxX();
        else if (e2.getMaxX() < e1.getMinX())
            d = e1.getMinX() - e2.getMaxX();
        if (e1.getMaxY() < e2.getMinY())
            d = e2.getMinY() - e1.getMaxY();
        else if (e2.getMaxY() < e1.getMinY())
            d = e1.getMinY() - e2.getMaxY();
        return Math.max(d, 0.0d);
    }

    /**
     * Swaps the indices so that (i, j) and (j, i) read the same upper-triangle entry.
     */
    protected int getState(int i, int j) {
        return i > j ? getState(j, i) : states[i][j];
    }

    /**
     * Walks the candidate segments in list order. For the first candidate whose ray meets at least
     * one ray built from the region's edges, returns the edge whose ray lies closest to that
     * candidate's start. Returns null when the list is empty or no candidate has a hit.
     */
    protected Segment findClosestEdge(Region element, List segments) {
        Segment rv = null;
        for (Iterator rayIter = segments.iterator(); rayIter.hasNext();) {
            Segment s1 = (Segment) rayIter.next();
            Ray r1 = new Ray(s1);

            double currentMinimum = Double.MAX_VALUE;
            Segment closestSiblingEdge = null;
            for (Iterator iter = element.segments().iterator(); iter.hasNext();) {
                Segment s2 = (Segment) iter.next();
                Ray r2 = new Ray(s2);

                if (r1.intersects(r2)) {
                    double d2 = r2.distanceTo(s1.getStart());
                    if (closestSiblingEdge == null || d2 < currentMinimum) {
                        closestSiblingEdge = s2;
                        currentMinimum = d2;
                    }
                }
            }

            // Stopping at the first candidate with a hit means earlier segments win;
            // closestEdgesFor sorts them longest first.
            if (closestSiblingEdge != null) {
                rv = closestSiblingEdge;
                break;
            }
        }

        return rv;
    }

    protected Point midpoint(Segment segment) {
        Point a = segment.getStart(), b = segment.getEnd();
        return new Point((a.getX() + b.getX()) / 2d, (a.getY() + b.getY()) / 2d);
    }

    /**
     * An element missing from indexMap makes the unboxing throw.
     */
    protected Region getIntersection(PolygonElement e1, PolygonElement e2) {
        return intersectionAt(indexMap.get(e1).intValue(), indexMap.get(e2).intValue());
    }

    /**
     * Sorts the overlap region's edges longest first, then finds one edge of the hole and one of
     * the item against them. Either entry may be null, in which case the use in arrange throws,
     * its catch runs, and the item is not moved.
     */
    protected Map<PolygonElement, Segment> closestEdgesFor(PolygonElement hole, PolygonElement item, Region intersection) {
        ArrayList la = new ArrayList(intersection.segments());
        Collections.sort(la, new ReverseMeasureComparator(this));

        Region h = hole.getPolygon();
        Region i = item.getPolygon();
        Map<PolygonElement, Segment> rv = new HashMap<PolygonElement, Segment>();
        rv.put(hole, findClosestEdge(h, la));
        rv.put(item, findClosestEdge(i, la));

        return rv;
    }

    /**
     * Clears both the row and the column, because each partner's upper-triangle entry may sit on
     * either side. Stale regions and areas stay in the tables but are not read while the state is
     * EMPTY, and a BLOCKED pair becomes computable again.
     */
    protected void clearStates(PolygonElement element) {
        int i = indexMap.get(element).intValue();
        for (int j = 0; j < indexMap.size(); j++) {
            states[i][j] = STATE_EMPTY;
            states[j][i] = STATE_EMPTY;
        }
    }

    /**
     * Rebuilds all state for one arrange call. Frame pieces are new PolygonElement objects built
     * from the offset polygons and take indices 0 to k-1. The given elements follow, and every
     * table is resized to n by n and reset.
     */
    protected void initialize(Collection arrangingElements) {
        elements.clear();
        originalElements.clear();
        indexMap.clear();

        int k = 0;
        for (Iterator offsetIter = bounds.getOffsetPolygons().iterator(); offsetIter.hasNext();) {
            Region polygon = (Region) offsetIter.next();
            PolygonElement p = new PolygonElement(polygon);
            elements.add(p);
            originalElements.add(p);
            indexMap.put(p, Integer.valueOf(k++));
        }

        for (Iterator iter = arrangingElements.iterator(); iter.hasNext();) {
            PolygonElement p = (PolygonElement) iter.next();
            elements.add(p);
            indexMap.put(p, Integer.valueOf(k++));
        }

        int n = indexMap.size();
        intersections = new Region[n][n];
        overlapAreas = new double[n][n];
        states = new int[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                intersections[i][j] = null;
                // -1 marks an area not yet computed; it is never read while the state is EMPTY.
                overlapAreas[i][j] = -1.0d;
                states[i][j] = STATE_EMPTY;
            }
        }
    }

    /**
     * Atomically claims the solver; returns false while another caller holds it.
     */
    public boolean tryLock() {
        return running.compareAndSet(false, true);
    }

    protected double overlapArea(PolygonElement a, PolygonElement b) {
        return overlapAreaAt(indexMap.get(a).intValue(), indexMap.get(b).intValue());
    }

    /**
     * Releases the claim; arrange never calls it itself.
     */
    public void unlock() {
        running.set(false);
    }

    /**
     * Classifies and caches one pair from their margin-scaled shapes. An envelope gap above the
     * margin gives BLOCKED, a gap in (0, margin] gives ZERO, and touching or overlapping envelopes
     * get a real intersection. Example with margin 5: a gap of 7 gives BLOCKED and a gap of 3
     * gives ZERO. A BLOCKED pair is left as it is until clearStates resets it.
     */
    protected void computePair(int i, int j) {
        if (i > j) {
            computePair(j, i);
        } else if (states[i][j] != STATE_BLOCKED) {
            PolygonElement p1 = elements.get(i), p2 = elements.get(j);

            Region b1 = p1.getScaled(bounds.getMargin());
            Region b2 = p2.getScaled(bounds.getMargin());

            double d = rectDistance(b1.getEnvelope(), b2.getEnvelope());
            if (d > bounds.getMargin()) {
                states[i][j] = STATE_BLOCKED;
                intersections[i][j] = null;
                overlapAreas[i][j] = 0d;
            } else if (d > 0.0d) {
                states[i][j] = STATE_ZERO;
                intersections[i][j] = null;
                overlapAreas[i][j] = 0.0d;
            } else {
                // The cached region is the overlap of the two buffered shapes, and its area is the
                // pair's score.
                Region intersection = GeomUtil.difference(b1, GeomUtil.difference(b1, b2));
                double area = intersection.area();
                intersections[i][j] = intersection;
                overlapAreas[i][j] = area;

                // Envelopes can overlap while the shapes do not, which yields an empty region and
                // ZERO.
                if (area == 0.0d)
                    states[i][j] = STATE_ZERO;
                else {
                    states[i][j] = STATE_VALID;
                }
            }
        }
    }

    /**
     * Does nothing unless the lock is held. The parameter shadows the elements field: initialize
     * copies it into the field, and each round's arranging set is built from the parameter, so
     * frame pieces are never moved.
     */
    public void arrange(Collection elements) {
        if(isLocked() ) {
            startTime = System.currentTimeMillis();

            initialize(elements);

            // in each of three rounds every element is fitted to the placed element it overlaps most
            for (int round = 0; round < 3; round++) {
                // available restarts from the frame pieces each round, so an element becomes a
                // target again only after it has been placed in the current round.
                List<PolygonElement> available = new ArrayList<PolygonElement>(originalElements);
                Set<PolygonElement> arranging = new HashSet<PolygonElement>(elements);

                while (!arranging.isEmpty()) {
                    PolygonElement item = null, hole = null;
                    Region intersection = null;
                    // Starting at 0 means only positive overlaps are picked; with the strict
                    // comparison, ties keep the first pair met in hash-set order.
                    double maximumArea = 0;

                    for (Iterator<PolygonElement> i2 = arranging.iterator(); i2.hasNext();) {
                        PolygonElement a = i2.next();

                        for (Iterator<PolygonElement> i3 = available.iterator(); i3.hasNext();) {
                            PolygonElement b = i3.next();

                            double d = overlapArea(a, b);
                            if (d > maximumArea) {
                                maximumArea = d;
                                hole = b;
                                item = a;
                                // Read from the cache that the overlapArea call just above has
                                // filled.
                                intersection = getIntersection(item, hole);
                            }
                        }
                    }

                    if (item == null) {
                        // no remaining element overlaps any placed element
                        item = arranging.iterator().next();
                    }

                    // Each pass removes exactly one element, even one with no overlap, so a round
                    // ends after as many passes as there are elements.
                    arranging.remove(item);
                    available.add(item);

                    if (maximumArea > 0.0d) {
                        try {
                            Map<PolygonElement, Segment> closestEdges = closestEdgesFor(hole, item, intersection);
                            Segment s1 = closestEdges.get(hole);
                            Segment s2 = closestEdges.get(item);

                            // Edge angles in degrees, reduced by % π, which keeps the sign of the
                            // angle.
                            double holeAngle = 180d * (s1.angle() % Math.PI) / Math.PI;
                            double dr = holeAngle - 180d
                                * (s2.angle() % Math.PI) / Math.PI;
                            // Folds the difference into [-90, 90]; example: hole 170 and item 10
                            // give 160, which folds to -20.
                            if (dr > 90)
                                dr -= 180d;
                            else if (dr < -90)
                                dr += 180;

                            Point center = midpoint(s2);
                            double clamp = 3d;
                            // Caps the turn at 3 degrees per step, so the -20 above becomes -3.
                            dr = dr > clamp ? clamp : dr < -clamp ? -clamp : dr;
                            item.rotateAround((float) dr, center);

                            // clear cache entries for this item
                            clearStates(item);

                            Ray.projectOnto(s1, center);
                            // Perpendicular to the hole's edge, starting at the item edge's
                            // midpoint, with the angle converted back to radians.
                            Ray perpendicular = new Ray(center, Math.PI * (holeAngle + 90d) / 180d);
                            double x1 = perpendicular.positionOf(hole.getCentroid());
                            double x2 = perpendicular.positionOf(item.getCentroid());
                            double hh = perpendicular.positionOf(perpendicular.intersection(s1));
                            // Target position is the crossing with the hole's edge, pushed twice
                            // the margin toward the item centroid's side, then clamped to ±margin.
                            // Example with margin 5, crossing at 3, and the hole centroid further
                            // along than the item's: 3 - 10 = -7, clamped to -5.
                            double q = hh + (x1 > x2 ? -1 : 1) * bounds.getMargin()
                                    * 2;

                            q = q > bounds.getMargin() ? bounds.getMargin() : q < -bounds.getMargin() ? -bounds
                                    .getMargin() : q;

                            Point target = perpendicular.pointAt(q);

                            // Moves the item so that the midpoint lands on the target; its pairs
                            // were cleared above, so the next lookup recomputes them at the new
                            // position.
                            Displacement disp = new Displacement(center, target);
                            item.translate((float) disp.getDx(), (float) disp.getDy());
                        }
                        catch (Exception e) {
                            // the element stays where it is
                        }
                    }
                }
            }
        }
    }

    /**
     * Seconds since the last arrange began; before any arrange, startTime is 0, so this counts
     * from the epoch.
     */
    public double elapsedSeconds() {
        return (System.currentTimeMillis() - startTime) / 1000d;
    }

    /**
     * Lazy lookup: an EMPTY pair is computed and read again, and the recursion stops after one
     * step because computePair leaves a non-EMPTY state. BLOCKED and ZERO pairs give null.
     */
    protected Region intersectionAt(int i, int j) {
        Region rv;

        if (i > j)
            rv = intersectionAt(j, i);
        else {
            int state = getState(i, j);
            if (state == STATE_EMPTY) {
                computePair(i, j);
                rv = intersectionAt(i, j);
            } else
                rv = state == STATE_BLOCKED || state == STATE_ZERO ? null : intersections[i][j];
        }

        return rv;
    }

    /**
     * Same lazy scheme as intersectionAt, giving 0 for BLOCKED and ZERO pairs.
     */
    protected double overlapAreaAt(int i, int j) {
        double rv;
        if (i > j) {
            rv = overlapAreaAt(j, i);
        } else {
            int state = getState(i, j);
            if (state == STATE_EMPTY) {
                computePair(i, j);
                rv = overlapAreaAt(i, j);
            } else
                rv = state == STATE_BLOCKED || state == STATE_ZERO ? 0d : overlapAreas[i][j];
        }

        return rv;
    }

    /**
     * True between a successful tryLock and unlock.
     */
    public boolean isLocked() {
        return this.running.get();
    }
}
