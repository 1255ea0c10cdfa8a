package de.cysalix.mosaic.de.timedout.mosaic.gamegl;

/**
 * Same as VoidAreaRedrawer: running it calls view.invalidate once.
 */
class VoidAreaRedrawerC implements Runnable {
    final VoidAreaView view;

    VoidAreaRedrawerC(VoidAreaView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
