/*
 * A Runnable that, when run, removes its package name from the pending packages of the HsdpClient
 * held as the listener of its HsdpServiceListener.
 */
package app.values;

public final class PendingRemoval implements Runnable {
  public final int mode;
  public final HsdpServiceListener owner;
  public final String packageName;

  public PendingRemoval(HsdpServiceListener listener, String packageName, int mode) {
    this.mode = mode;
    owner = listener;
    this.packageName = packageName;
  }

  @Override
  public final void run() {
    HsdpClient hsdpClient = (HsdpClient) owner.listener;
    hsdpClient.pendingPackages.remove(packageName);
  }
}
