package de.cysalix.mosaic.app;

/**
 * Represents a listener notified on each timer tick.
 */
public interface TickListener {
    /**
     * Notifies about a timer tick with the current
     * void area elapsed time.
     * @param time current void area elapsed time
     */
    public void onTick(double time);
}
