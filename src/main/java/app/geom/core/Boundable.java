package app.geom.core;

import app.geom.Envelope;

/**
 * Something with a bounding box.
 */
public interface Boundable
	{
	public Envelope getEnvelope();
	}
