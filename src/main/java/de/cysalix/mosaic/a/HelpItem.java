package de.cysalix.mosaic.a;

/**
 * Timer for one help text. elapsed grows with play time, the text shows at threshold, and then
 * elapsed drops by resetAmount.
 */
class HelpItem {

	final HelpOverlay owner;
	protected double elapsed;
	protected double threshold;
	protected double dismissDelay;
	protected double resetAmount;
	protected boolean repeating;
	protected boolean shown;
	boolean dismissRequested;
	protected String text;

	HelpItem(HelpOverlay owner, double elapsed, double threshold,
			double dismissDelay, double resetAmount, String text,
			boolean repeating) {
		super();
		this.owner = owner;
		this.shown = false;
		this.dismissRequested = false;
		this.elapsed = elapsed;
		this.threshold = threshold;
		this.dismissDelay = dismissDelay;
		this.resetAmount = resetAmount;
		this.text = text;
		this.repeating = repeating;
	}

	public void requestDismiss() {
		dismissRequested = true;
	}

	public void setElapsed(double elapsed) {
		this.elapsed = elapsed;
	}

	public void markAcknowledged() {
		shown = true;
	}

	/**
	 * @param seconds accumulated time in seconds
	 * @return whether the help text should be shown now
	 */
	public boolean advance(double seconds) {
		boolean show = false;
		// if we are a repeated items, we only advance the counter if
		// we are currently shown.
		if (!repeating || this.shown) {
			this.elapsed += seconds;
			this.shown = false;
		}
		if (dismissRequested)  {
			this.elapsed -= dismissDelay;
			dismissRequested = false;
		}
		if (elapsed >= threshold) {
			// For example, 61 - 15 = 46, so the text can return about 14 seconds later.
			elapsed -= resetAmount;
			show = true;
		}
		if (elapsed < 0) {
			elapsed = 0;
		}
		return show;
	}

	public String getText() {
		return this.text;
	}

}
