/*
 * A Runnable that, when run, calls stop() on the stopper of the StopTarget it was given.
 */
package app.values;

public final class DelayedStop implements Runnable {
  public final int mode;
  public final StopTarget owner;

  public DelayedStop(StopTarget owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.stopper.stop();
  }
}
