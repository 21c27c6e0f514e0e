/*
 * Takes incoming transactions and turns status codes from a Bundle into either callbacks on a
 * PrewarmListener or state updates on an HsdpClient, depending on which constructor was used.
 * Transaction 1 carries the status. Transaction 2 posts a ServiceConnectionTask to the client's
 * connection manager in both modes. The PendingRemoval tasks it creates keep a reference back to
 * this listener and reach the client through its listener field.
 */
package app.values;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import app.measurement.ServiceRequestTask;

import com.google.android.gms.internal.playcore_hsdp.zzb;
import com.google.android.gms.internal.playcore_hsdp.zzc;

public final class HsdpServiceListener extends zzb {
  // 0: prewarm listener, 1: service state listener
  public final int mode;
  /**
   * Holds the PrewarmListener in mode 0, or the same HsdpClient as client in mode 1; zza casts it
   * according to mode.
   */
  public final Object listener;
  public final HsdpClient client;

  /**
   * In mode 1 the client is both the listener and the owner, so status updates go back to it.
   */
  public HsdpServiceListener(HsdpClient client) {
    super("com.google.android.play.core.hsdp.protocol.IHsdpServiceListener");
    mode = 1;
    listener = client;
    this.client = client;
  }

  /**
   * In mode 0 status goes to the given listener, but client is still needed for transaction 2.
   */
  public HsdpServiceListener(HsdpClient client, PrewarmListener listener) {
    super("com.google.android.play.core.hsdp.protocol.IHsdpServicePrewarmListener");
    mode = 0;
    this.listener = listener;
    this.client = client;
  }

  @Override
  public final boolean zza(int transactionId, Parcel data, Parcel reply, int flags) {
    boolean handled = true;

    if (mode == 0) {
      switch (transactionId) {
        case 1:
          // The status Bundle is read from the incoming data before any key is looked up.
          Bundle progressBundle = zzc.zza(data, Bundle.CREATOR);
          zzc.zzb(data);
          PrewarmListener prewarmListener = (PrewarmListener) listener;
          // A missing status code defaults to 1, which ends up in the error branch below.
          int code = progressBundle.getInt("hsdpPrewarmStatusCode", 1);
          progressBundle.containsKey("hsdpPrewarmStatusCode");
          Log.isLoggable("HsdpClientImpl", 3);
          String errorMessage = progressBundle.getString("errorMessage", "");
          // For example, code 4 leads to onError with errorCode 4 and the sent message, or an
          // empty string if none was sent.
          switch (code) {
            case 2:
              // No callback for this status
              break;
            case 6:
              prewarmListener.onCompleted(new Bundle());
              break;
            default:
              // A new Bundle is built, so the listener sees only errorCode and errorMessage and
              // none of the incoming keys.
              progressBundle = new Bundle();
              progressBundle.putInt("errorCode", code);
              progressBundle.putString("errorMessage", errorMessage);
              prewarmListener.onError(progressBundle);
              break;
          }
          break;
        case 2:
          progressBundle = zzc.zza(data, Bundle.CREATOR);
          zzc.zzb(data);
          ServiceConnectionManager connectionManager = client.connectionManager;
          // Both modes post the same task with id 0 to the client's connection manager instead of
          // handling the transaction here.
          int clientId = 0;
          connectionManager.post(new ServiceConnectionTask(connectionManager, clientId));
          break;
        default:
          handled = false;
          break;
      }
    } else {

      switch (transactionId) {
        case 1:
          Bundle progressBundle = zzc.zza(data, Bundle.CREATOR);
          zzc.zzb(data);

          HsdpClient hsdpClient = (HsdpClient) listener;
          // A missing status defaults to 1, which takes the unknown-status error path below.
          int code = progressBundle.getInt("hsdpStatusCode", 1);
          progressBundle.containsKey("hsdpStatusCode");

          String packageName = progressBundle.getString("targetPackage", "");
          Log.isLoggable("HsdpClientImpl", 4);
          // With no target package there is nothing to key the state on, so the transaction is
          // logged and still reported as handled.
          if (packageName.isEmpty()) {
            Log.e(
                "HsdpClientImpl",
                "HsdpServiceListener.onStateChange: cannot find target package");
            return true;
          }
          // Status maps to client state as 3 to 2, 4 to 3, 5 to 4 and 7 to 5. Codes 5 and 7 also
          // attach a PendingRemoval that later drops the package from the client's pending set.
          switch (code) {
            case 3:
              HsdpClient.updateState(hsdpClient, packageName, 2, null);
              break;
            case 4:
              HsdpClient.updateState(hsdpClient, packageName, 3, null);
              break;
            case 5:
              HsdpClient.updateState(
                  hsdpClient, packageName, 4, new PendingRemoval(this, packageName, 0));
              break;
            case 7:
              HsdpClient.updateState(
                  hsdpClient, packageName, 5, new PendingRemoval(this, packageName, 1));
              break;
            default:
              // Codes 1, 6 and 8 all set state 4 with a ServiceRequestTask that carries the code
              // and message. Any other code, such as 2, leaves the state unchanged.
              int error;
              String errorMessage;
              switch (code) {
                case 1:
                  // Each code has its own default message, used only when the bundle has no
                  // errorMessage.
                  errorMessage = progressBundle.getString("errorMessage", "HSDP service unknown status");
                  error = 1;
                  HsdpClient.updateState(
                      hsdpClient,
                      packageName,
                      4,
                      new ServiceRequestTask(this, packageName, code, errorMessage, error));
                  break;
                case 6:
                  errorMessage = progressBundle.getString("errorMessage", "HSDP service error");
                  error = 1;
                  HsdpClient.updateState(
                      hsdpClient,
                      packageName,
                      4,
                      new ServiceRequestTask(this, packageName, code, errorMessage, error));
                  break;
                case 8:
                  errorMessage = progressBundle.getString("errorMessage", "HSDP service cancelled");
                  error = 1;
                  HsdpClient.updateState(
                      hsdpClient,
                      packageName,
                      4,
                      new ServiceRequestTask(this, packageName, code, errorMessage, error));
                  break;
              }
          }
          break;
        case 2:
          progressBundle = zzc.zza(data, Bundle.CREATOR);
          zzc.zzb(data);
          ServiceConnectionManager connectionManager = client.connectionManager;
          int clientId = 0;
          connectionManager.post(new ServiceConnectionTask(connectionManager, clientId));
          break;
        default:
          handled = false;
          break;
      }
    }

    return handled;
  }
}
