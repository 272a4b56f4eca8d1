/*
 * Runs one of three jobs, picked by type, on whatever thread executes it. Type 0 reports setup
 * finished with a null result to a NullStateListener and logs anything it throws. Type 1 attaches
 * a binder to an IpcConnection and, on success, sets state 2 and starts the TaskRunnable send loop
 * on the connection's executor. Any other type, including the 3 set by the JSONObject constructor,
 * passes the target and the JSON's string form to h2_2.A.
 */
package app.tasks2;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.j0_2;
import com.razorpay.h2_2;

import messaging.IpcConnection;
import messaging.MessengerChannel;

import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {

    public final int type;
    public final Object payload;
    public final Object extra;

    public DispatchRunnable(int type, Object payload, Object extra) {
        this.type = type;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Type 3 stores the JSON as payload and the target as extra, the order the default branch
     * casts them back in.
     */
    public DispatchRunnable(h2_2 target, JSONObject json) {
      this.type = 3;
      this.payload = json;
      this.extra = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                final NullStateListener safe = (NullStateListener) payload;
                try {
                    safe.onBillingSetupFinished(null);
                } catch (Throwable t) {
                    j0_2.i(
                           "BillingClient",
                       "Exception calling onBillingSetupFinished.",
                          t
                    );
                }
            } break;

            // Reached for every type other than 0 and 1 despite its position; payload must be a
            // JSONObject and extra an h2_2.
            default: {
                h2_2.A((h2_2) extra, ((JSONObject) payload).toString());
            } break;

            case 1: {
                final IpcConnection client = (IpcConnection) payload;
                IBinder binder = (IBinder) extra;
              // The connection is changed under its own monitor, the same one TaskRunnable holds
              // while it checks state.
              synchronized (client) {
                if (binder == null) {
                  // A null binder fails the connection with code 0 and leaves state unchanged, so
                  // no send loop starts.
                  client.fail(0, "Null service connection");
                } else {
                  try {
                   client.channel = new MessengerChannel(binder);
             } catch (RemoteException e) {
                   client.fail(0, e.getMessage());
                   return;
       }
      // State 2 is what TaskRunnable's loop requires; under any other state it returns at once.
      client.state = 2;
    ((ScheduledExecutorService) client.ipcClient.executor)
        .execute(new TaskRunnable(client, 1));
  }
 }
            } break;

        }
    }
}
