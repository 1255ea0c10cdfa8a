/*
 * Runnable that invalidates the held VoidAreaView, asking Android to redraw it.
 */
package de.cysalix.mosaic.de.timedout.mosaic.gamegl;

class VoidAreaRedrawer implements Runnable {
    final VoidAreaView view;

    VoidAreaRedrawer(VoidAreaView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
