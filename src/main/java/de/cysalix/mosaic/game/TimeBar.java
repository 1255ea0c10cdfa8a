/*
 * Shows remaining time on the layout's progress bar and tints it from green to red as the level
 * runs low. setProgress finds the bar lazily and scales the level to an int progress value. When
 * animated, it picks green above the high threshold, red below the low one and a blend between
 * them, and it posts a color change to the UI thread only when the color has moved.
 */
package de.cysalix.mosaic.game;

import android.app.Activity;
import android.widget.ProgressBar;

import de.cysalix.mosaic.app.R;

public class TimeBar {
    int lastColor = 0;
    ProgressBar progressBar;
    protected final Activity activity;
    /**
     * Levels are fractions; between 0.1 and 0.15 the color is blended.
     */
    final double lowThreshold = 0.1d;
    final double highThreshold = 0.15d;
    final int greenColor, redColor;

    public TimeBar(Activity activity) {
        this.activity = activity;
        System.out.println("timebar " + progressBar);
        
        greenColor = activity.getResources().getColor(R.color.progress_green);
        redColor = activity.getResources().getColor(R.color.progress_red);
    }

    /**
     * level is a fraction scaled by 10000, so 0.5 sets progress 5000; calls that are not animated
     * change only the progress.
     */
    public void setProgress(double level, boolean animated) {
    	// Looked up on first use and tried again on later calls while the view is not found.
    	if(progressBar == null)
    		progressBar = activity.findViewById(R.id.timebar);
    	
        if(progressBar != null) {
	        progressBar.setProgress((int) (level * 10000));
	        if (animated) {
	            int color = greenColor;
	
	            // blend to red
	            if (level > lowThreshold && level < highThreshold) {
	                // Example: level 0.125 gives fraction 0.5, an even blend; nearer 0.1, the red
	                // weight 1 - fraction dominates.
	                double fraction = (level - lowThreshold)
	                        / (highThreshold - lowThreshold);
	                color = Colors.blend(redColor, 1 - fraction, greenColor, fraction);
	            } else if (level < lowThreshold) {
	                color = redColor;
	            }

	            // Skips repeated posts while the color stays within distance 1 of the last one
	            // posted; lastColor starts at 0.
	            if (Colors.distance(color, lastColor) > 1) {
	                lastColor = color;
	                activity.runOnUiThread(new ProgressColorSetter(this, color));
	            }
	        }
        }
    }
}
