/*
 * Background thread that runs animateVoid once on the owning shake handler's controller.
 */
package de.cysalix.mosaic.game;

class SettleThread extends Thread {
final ShakeStarter owner;

SettleThread(ShakeStarter owner) {
    this.owner = owner;
}

@Override
public void run() {
    this.owner.controller.animateVoid();
}
}
