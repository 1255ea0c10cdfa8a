package de.cysalix.mosaic.de.timedout.mosaic.gamegl;

/**
 * Same as VoidAreaRedrawer: running it calls view.invalidate once.
 */
class VoidAreaRedrawerB implements Runnable {
    final VoidAreaView view;

    VoidAreaRedrawerB(VoidAreaView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
