/*
 * Starts a fresh SettleThread on every shake, so the one-second void animation never blocks the
 * caller of onShake.
 */
package de.cysalix.mosaic.game;

class ShakeStarter implements ShakeListener {
final GameInputController controller;

ShakeStarter(GameInputController gameInputController) {
    this.controller = gameInputController;
}

@Override
public void onShake() {
    new SettleThread(this).start();
}
}
