package app.geom.core;

import app.geom.Point;

/**
 * A path whose points can be walked by a parameter running up to maxParameter().
 */
public interface Linear
	{
	public Point startPoint();
	
	public Point pointAlong( double distance );
	
	public double maxParameter();
	}
