package de.cysalix.mosaic.app;

/**
 * Implements both callbacks with empty bodies, so neither has any effect.
 */
class NoOpGameListener implements com.google.b.a.a.d {

    final GameActivity activity;

    NoOpGameListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void e_() {
    }

    @Override
    public void f_() {
    }

}
