/*
 * Wraps a linear layout that holds an icon and a label, and finds both among its direct children.
 * The layout fades between full and reduced opacity when the shown state changes. The constructor
 * installs a touch listener that briefly dims the icon on press. That feedback runs only while the
 * panel is shown, so setShown also decides whether presses are echoed.
 */
package de.cysalix.mosaic.app;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FadingPanel {

    final FullscreenActivity activity;

    ImageView icon;
    TextView label;

    boolean shown;

    LinearLayout layout;

    public FadingPanel(FullscreenActivity activity, int layoutId) {
        this(activity, (LinearLayout) activity.findViewById(layoutId));
    }

    public FadingPanel(FullscreenActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.shown = true;
        this.layout = layout;

        int count = layout.getChildCount();
        // If several children share a type, the last one found is kept, and a missing icon or
        // label leaves its field null.
        for (int i = 0; i < count; ++i) {
            View child = layout.getChildAt(i);
            if (child instanceof ImageView) {
                icon = (ImageView) child;
            } else if (child instanceof TextView){
                label = (TextView) child;
            }
        }

        // A 1 ms duration with fill-after makes the press dim practically instant and holds the
        // icon at 0.6 alpha until the release animation brings it back to 1.0.
        AlphaAnimation fadePanelOut = new AlphaAnimation (1.0F, 0.6F );
        fadePanelOut.setDuration(1 );
        fadePanelOut.setFillAfter(true);

        AlphaAnimation fadePanelIn = new AlphaAnimation (0.6F, 1.0F );
        fadePanelIn.setDuration(1);
        fadePanelIn.setFillAfter(true);

        // listen to touch events to provide visual feedback.
        layout.setOnTouchListener(new FadeTouchListener(this, activity, fadePanelOut, fadePanelIn));
    }

    public void setVisibility(int state) {
        layout.setVisibility(state);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        layout.setOnClickListener(listener);
    }

    public void setShown(boolean shown) {
        // Only a real change starts the 300 ms fade, so repeated calls with the same value start
        // no animation.
        if (this.shown != shown) {
            if (shown) {
                AlphaAnimation aa = new AlphaAnimation (0.3F, 1.0F );
                aa.setDuration(300 );
                aa.setFillAfter(true);
                layout.startAnimation(aa);
            } else {
                AlphaAnimation aa = new AlphaAnimation (1.0F, 0.3F );
                aa.setDuration(300 );
                aa.setFillAfter(true);
                layout.startAnimation(aa);
            }
        }

        this.shown = shown;
    }

}
