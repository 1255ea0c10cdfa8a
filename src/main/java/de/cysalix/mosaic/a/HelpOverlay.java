/*
 * Shows timed help hints as toasts and keeps their progress between sessions. onTick sums the
 * differences between tick times and, once more than 2 seconds have built up, advances all four
 * HelpItem counters in one batch. Each item whose advance returns true gets a HelpToastTask posted
 * to the UI thread. Drag, transform, element-update and start events each call requestDismiss on
 * one item, which pushes that item's counter back by its dismiss delay in the next batch.
 * loadState and saveState keep each counter as a float in the "HELP" preferences.
 */
package de.cysalix.mosaic.a;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import de.cysalix.mosaic.app.R;
import de.cysalix.mosaic.app.TickListener;
import de.cysalix.mosaic.de.timedout.mosaic.gamegl.VoidAreaView;
import de.cysalix.mosaic.game.ElementListener;
import de.cysalix.mosaic.game.GameStateListener;
import de.cysalix.mosaic.game.PolygonElement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HelpOverlay implements TickListener, GameStateListener, ElementListener {

	final protected Activity activity;
	protected final VoidAreaView voidArea;
	/**
	 * Keys 0 to 3 are also the preference names that saveState writes, so renumbering them loses
	 * saved progress.
	 */
	protected Map<Integer, HelpItem> helpItems = new HashMap<Integer, HelpItem>();
	protected static final String LOG_TAG = HelpOverlay.class.toString();
	double accumulatedTime = 0;
	double lastTime = -1;
	boolean saved = false;

	public HelpOverlay(Activity activity, VoidAreaView voidAreaView) {
		super();
		this.activity = activity;
		this.voidArea = voidAreaView;
		// Arguments are start value, threshold, dismiss delay and reset amount. Item 0 starts at
		// 50 and shows once a batch lifts it to 60 or more. It then drops by 15, so without drags
		// it shows again about every 15 seconds.
		helpItems.put(0, new HelpItem(this, 50, 60, 15, 15, activity
				.getResources().getString(R.string.help_move), false));
		helpItems.put(1, new HelpItem(this, 40, +60, 15, 15, activity
				.getResources().getString(R.string.help_rotate), false));
		helpItems.put(2, new HelpItem(this, +210, +240, 120, 120, activity
				.getResources().getString(R.string.help_tap), false));
		// This item repeats: its counter only moves in batches that follow a markAcknowledged
		// call, which onTick makes while the void area is visible.
		helpItems.put(3, new HelpItem(this, +236, +240, 40, 15, activity
				.getResources().getString(R.string.help_shake), true));

	}

	public void loadState() {
		SharedPreferences settings = activity
				.getSharedPreferences("HELP", 0);
		Iterator<Map.Entry<Integer, HelpItem>> iter = helpItems.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, HelpItem> pairs = iter.next();
			// A value of -1 marks a missing key, which keeps the start value from the constructor.
			float value = settings.getFloat("" + pairs.getKey(), -1);
			Log.i(LOG_TAG, "Read value for " + pairs.getKey() + ": " + value);
			if (value >= 0) {
				pairs.getValue().setElapsed(value);
			}
		}
	}

	@Override
	public void onStart() {
		helpItems.get(3).requestDismiss();

	}

	@Override
	public void onStop() {
		
	}


	@Override
	public void onTick(double seconds) {
		if (voidArea.isVisible()) {
			helpItems.get(3).markAcknowledged();
		}
		// A lastTime of -1 means there was no earlier tick, so the first call only records the
		// time.
		if (lastTime != -1) {
			accumulatedTime += (seconds - lastTime);
		}
		lastTime = seconds;
		if (accumulatedTime > 2) {
			double batchSeconds = accumulatedTime;
			accumulatedTime = 0;
			showPendingHelp(batchSeconds);
		}
	}

	@Override
	public void onElementUpdated(PolygonElement element) {
		helpItems.get(2).requestDismiss();
	}

	@Override
	public void onElementTransformed(PolygonElement element, double angle,
			float scale, float pivot) {
		helpItems.get(1).requestDismiss();
	}

	@Override
	public void onElementDragged(PolygonElement element, float dX, float dY) {
		helpItems.get(0).requestDismiss();
	}

	public void saveState() {
		// We need an Editor object to make preference changes.
		if (!saved) {
			// The flag is set first, so only the first call on this overlay writes anything. Later
			// calls, such as the one in onDestroy after onReleased has saved, do nothing.
			saved = true;
			SharedPreferences settings = activity
					.getSharedPreferences("HELP", 0);
			SharedPreferences.Editor editor = settings.edit();
			Iterator<Map.Entry<Integer, HelpItem>> iter = helpItems.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, HelpItem> pairs = iter.next();
				Log.i(LOG_TAG, "Write value for " + pairs.getKey() + ": "
						+ pairs.getValue().elapsed);
				editor.putFloat("" + pairs.getKey(),
						(float) pairs.getValue().elapsed);
			}
			// Commit the edits!
			editor.commit();
		}
	}

	protected void showPendingHelp(double seconds) {
		Iterator<HelpItem> iter = helpItems.values().iterator();
		while (iter.hasNext()) {
			HelpItem item = iter.next();
			if (item.advance(seconds)) {
				(this.activity).runOnUiThread(new HelpToastTask(this, item));
			}
		}
	}

}
