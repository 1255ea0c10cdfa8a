/*
 * A RelativeLayout that passes each size change to its registered SizeListeners, in insertion
 * order, but only when both width and height are positive.
 */
package de.cysalix.mosaic.app;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class CustomRelativeLayout extends RelativeLayout
{
	protected final String LOG_TAG = CustomRelativeLayout.class.toString();

	public CustomRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRelativeLayout(Context context) {
		super(context);
	}
	/**
	 * Because this is a copy-on-write set, re-adding a listener returns false and adds nothing.
	 * Iteration works on a snapshot, so a listener added during a callback is not called in that
	 * round.
	 */
	private Set<SizeListener> sizeListeners = new CopyOnWriteArraySet<SizeListener>();
	public boolean addSizeListener(SizeListener listener) {
		return sizeListeners.add(listener);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.i(LOG_TAG,"Size " + w + " " + h + " " + oldw + " " + oldh);
		// A zero width or height is not passed on, so listeners never see an empty layout.
		if ((w > 0) && (h > 0)) {
			Iterator<SizeListener> iter = this.sizeListeners.iterator();
			while (iter.hasNext()) {
				SizeListener item = iter.next();
				item.resize(w, h);
			}
		}
	}
}
