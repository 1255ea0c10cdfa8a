package app.geom.base;

/**
 * A geometry that can copy itself.
 */
public interface GeometryCopy
	{
	public GeometryCopy duplicate();
	}
