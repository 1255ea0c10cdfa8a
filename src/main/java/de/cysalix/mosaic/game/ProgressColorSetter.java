/*
 * Tints the owner's progress bar drawable with one colour using PorterDuff SRC_IN, packaged as a
 * Runnable to run later.
 */
package de.cysalix.mosaic.game;

import android.graphics.PorterDuff;

class ProgressColorSetter implements Runnable {
    final TimeBar owner;
    final int color;

    ProgressColorSetter(TimeBar owner, int color) {
        this.owner = owner;
        this.color = color;
    }

    @Override
    public void run() {
        owner.progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
