package app.geom.core;

import app.geom.Point;

/**
 * A point sequence that may be closed; contains tests for points on it.
 */
public interface Surface
	extends Boundable
	{
	public boolean contains( final double x, final double y );
	
	public boolean contains( final Point point );
	
	public boolean isClosed();
	}
