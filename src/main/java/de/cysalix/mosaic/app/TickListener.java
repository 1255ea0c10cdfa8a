package de.cysalix.mosaic.app;

/**
 * Represents a listener notified on each timer tick.
 */
public interface TickListener {
    /**
     * Notifies about a timer tick with the current
     * play time.
     * @param time current play time in seconds
     */
    public void onTick(double time);
}
