// Replacement for the coordinate class the app was built with: hands on to JTS's Coordinate.
package coords;

public class Coordinate extends org.locationtech.jts.geom.Coordinate {
    public Coordinate(double x, double y) {
        super(x, y);
    }
}
