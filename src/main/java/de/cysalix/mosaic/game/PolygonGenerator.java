/*
 * Cuts the play field into count random polygons and scatters them. generate shrinks the field by
 * the margin, then repeatedly draws a chord between two random perimeter points. The band around
 * the chord is removed from the first piece, in largest-first order, that it splits into parts
 * that are neither too small nor too elongated. The list is sorted by area again after every
 * attempt. Each piece then gets a random rotation and position, and all random draws except the
 * final shuffle come from the generator seeded in the constructor.
 */
package de.cysalix.mosaic.game;

import app.geom.Displacement;
import app.geom.Point;
import app.geom.Transform;
import app.geom.line.Line;
import app.geom.line.Segment;
import app.geom.polygon.GeomUtil;
import app.geom.polygon.LinearRing;
import app.geom.polygon.MultiRing;
import app.geom.polygon.Polygon;
import app.geom.polygon.Region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class PolygonGenerator {
    protected PlayField bounds;
    /**
     * Copied from bounds once, in the constructor.
     */
    protected double width, height;
    protected final int count;
    protected final Random random;

    public PolygonGenerator(PlayField bounds, int count, long seed) {
        this.bounds = bounds;
        width = bounds.getWidth();
        height = bounds.getHeight();
        this.count = count;
        this.random = new Random(seed);
    }

    /**
     * Picks a uniform point on the rectangle's border by measuring a random length along its top,
     * right, bottom and left edges. Example with width 100 and height 50: 120 gives (100, 20), 170
     * gives (20, 50) and 280 gives (0, 30).
     */
    protected Point randomPointOnPerimeter(double width, double height, Random random) {
        double value = random.nextDouble() * (width * 2 + height * 2);
        if (value < width) {
            return new Point(value, 0);
        }
        else if (value < width + height) {
            return new Point(width, value - width);
        }
        else if (value < 2 * width + height) {
            return new Point(value - width - height, height);
        }
        else {
            return new Point(0, value - 2 * width - height);
        }
    }

    /**
     * Quadrilateral covering the margin on both sides of the line; the corners go start, end on
     * one offset and end, start on the other, so the ring does not cross itself.
     */
    protected Region segmentBox(Line line) {
        Line l1 = line.offset(bounds.getMargin()), l2 = line.offset(-bounds.getMargin());
        Polygon p = new Polygon();
        p.addPoint(l1.getStart());
        p.addPoint(l1.getEnd());
        p.addPoint(l2.getEnd());
        p.addPoint(l2.getStart());
        return p;
    }

    /**
     * Splits the play field into polygons by repeatedly cutting the pieces
     * along random segments, then scatters them with a random rotation and
     * position.
     * 
     * @return the generated polygons in random order
     */
    public Collection<Region> generate() {
        List<Region> polygons = new ArrayList();

        // start with the whole field, shrunk by the margin along each edge
        Region p1 = new Polygon();
        Point[] contour = new Point[] { new Point(0, 0), new Point(width, 0), new Point(width, height), new Point(0, height) };
        for (Point point: contour)
            ((Polygon) p1).addPoint(point);

        for (int i = 0; i < contour.length; i++) {
            p1 = GeomUtil.difference(p1, segmentBox(new Line(contour[i], contour[(i + 1) % contour.length])));
        }
        polygons.add(p1);

        // Each pass makes at most one cut; a chord that no piece accepts changes nothing, and
        // another chord is drawn.
        while (polygons.size() < count) {
            Point a = randomPointOnPerimeter(width, height, random);
            Point b = randomPointOnPerimeter(width, height, random);
            Region box = segmentBox(new Line(a, b));

            // Index 0 holds the largest piece, because the list is sorted by descending area at
            // the end of every pass.
            double largestArea = polygons.get(0).area();
            boolean replace = false;
            MultiRing ring = null;
            for (Iterator<Region> iter = polygons.iterator(); iter.hasNext();) {
                // Only a result that is a MultiRing with more than one ring counts as a split; any
                // other result leaves the piece as it was.
                Region piece = iter.next(), rest = GeomUtil.difference(piece, box);
                if (rest instanceof MultiRing) {
                    ring = (MultiRing) rest;
                    if (ring.ringCount() > 1) {
                        // skip cuts that leave a part smaller than a fifth of the largest polygon
                        boolean skip = false, tooElongated = false;
                        for (int j = 0; j < ring.ringCount(); j++) {
                            LinearRing r1 = ring.ringAt(j);
                            Region part = new Polygon(r1);
                            // Example: if the largest piece has area 1000, any part under 200
                            // rejects the cut.
                            skip = skip || part.area() < 0.20 * largestArea;

                            // discard if the area is too elongated
                            List<Segment> segments = new ArrayList<Segment>(part.segments());
                            // Ascending by length, so the first and last entries are the shortest
                            // and longest edges; edges of 2 and 17 reject the cut because 17 > 16.
                            Collections.sort(segments, new MeasureComparator(this));
                            double min = segments.get(0).length();
                            double max = segments.get(segments.size() - 1).length();
                            tooElongated = tooElongated || (max > 8 * min);
                        }
                        // Takes the first acceptable piece and stops, so each chord cuts at most
                        // one piece and other pieces it crosses keep their shape.
                        if (!skip && !tooElongated) {
                            replace = true;
                            iter.remove();
                            break;
                        }
                    }
                }
            }

            // ring still holds the accepted split here, because the loop broke right after setting
            // replace.
            if (replace) {
                for (int i = 0; i < ring.ringCount(); i++) {
                    LinearRing r1 = ring.ringAt(i);
                    polygons.add(new Polygon(r1));
                }
            }
            Collections.sort(polygons, new ValueComparator(this));
        }

        // Rotates each piece by a uniform random angle about its centroid, then moves the centroid
        // to a random point within the field's width and height.
        List<Region> rv = new ArrayList<Region>();
        for (Region polygon: polygons) {
            Point centroid = polygon.centroid();
            Point p2 = new Point(width * random.nextDouble(), height * random.nextDouble());
            Transform tr1 = Transform.rotation(centroid, 2 * Math.PI * random.nextDouble()),
                    tr2 = Transform.translation(new Displacement(centroid, p2));
            rv.add(polygon.transform(tr1).transform(tr2));
        }
        // Collections.shuffle uses its own randomness rather than the seeded generator.
        Collections.shuffle(rv);
        return rv;
    }
}
