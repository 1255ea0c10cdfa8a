package app.geom.area;

/**
 * Marks a geometry that covers an area; the members come from Region.
 */
public interface Areal
	{
	}
