/*
 * Runs one of three jobs picked by type. Type 0 tells a NullStateListener the billing service
 * disconnected and logs anything it throws. Type 1 drains an IpcConnection's pending requests:
 * each one is recorded as active, a 30-second ScheduledRunnable is armed for it, and it is sent as
 * a Message over the connection's channel, until the queue empties or the state leaves 2. Every
 * other type records an app-to-background move for a BackgroundEvent: a log line, the background
 * flag in preferences, session handling when config is disabled, and an "_ab" event.
 */
package app.tasks2;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.cloudmessaging.zza;
import com.google.android.gms.internal.play_billing.j0_2;

import measurement.BackgroundEvent;
import measurement.EventLogger;
import measurement.Logger;
import measurement.MeasurementService;
import measurement.Preferences;
import measurement.SessionHandler;
import measurement.SessionTracker;

import messaging.IpcConnection;
import messaging.IpcRequest;
import messaging.MessengerChannel;

import tracking.TrackerHolder;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable implements Runnable {

    public final int type;
    public final Object payload;

    public TaskRunnable(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // The payload must be a NullStateListener; any other object fails this cast, which
                // sits outside the try.
                final NullStateListener safe = (NullStateListener) payload;
                try {
                    // Any Throwable, Errors included, is caught and passed to j0_2.i, so a
                    // listener failure does not leave run.
                    safe.onBillingServiceDisconnected();
                } catch (Throwable t) {
                    j0_2.i(
                            "BillingClient",
                            "Exception calling onBillingServiceDisconnected.",
                            t
                    );
                }
            } break;

            case 1: {
                final IpcConnection client = (IpcConnection) payload;
                // The loop ends only through a return or an uncaught exception, so control never
                // falls through into default.
                while (true) {
                    final IpcRequest task;
                    synchronized (client) {
                        // State is checked again on every pass under the client's monitor, so a
                        // state change made under that monitor stops the loop before the next
                        // request is taken.
                        if (client.state != 2) {
                            return;
                        }
                        if (client.pendingRequests.isEmpty()) {
                            client.onQueueDrained();
                            return;
                        } else {
                            task = (IpcRequest) client.pendingRequests.poll();
                            // The request is entered in activeRequests under its id before
                            // sending, so the id sent as arg1 already has an entry when the
                            // message leaves.
                            client.activeRequests.put(task.id, task);
                            final ScheduledExecutorService ses1 = ((ScheduledExecutorService) client.ipcClient.executor);
                            // A type-1 ScheduledRunnable for this request is queued to run 30
                            // seconds later, whether or not the send below succeeds.
                            ses1.schedule(
                                    new ScheduledRunnable(1, client, task), 30L, TimeUnit.SECONDS
                            );
                        }
                    }

                     // Level 3 is Log.DEBUG; the request's string form is built only when that tag
                     // is loggable at debug.
                     if (Log.isLoggable("MessengerIpcClient", 3)) {
                       String valueOf = String.valueOf(task);
                       StringBuilder sb = new StringBuilder(valueOf.length() + 8);
                       sb.append("Sending ");
                       sb.append(valueOf);
                       Log.d("MessengerIpcClient", sb.toString());
                    }
                    // The message is built and sent after the monitor is released, so the lock is
                    // held only while a request is picked.
                    Context context = (Context) client.ipcClient.context;
                    Messenger messenger = client.messenger;
                    Message obtain = Message.obtain();
                    obtain.what = task.what;
                    obtain.arg1 = task.id;
                    // replyTo is the connection's own messenger, giving the receiver an address to
                    // answer on.
                    obtain.replyTo = messenger;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("oneWay", task.isOneWay());
                    bundle.putString("pkg", context.getPackageName());
                    bundle.putBundle("data", task.data);
                    obtain.setData(bundle);
                    try {

                        MessengerChannel channel = client.channel;
                        Messenger messenger2 = channel.messenger;
                        // The plain messenger is used first; the legacy one only when the plain
                        // one is null.
                        if (messenger2 != null) {
                            messenger2.send(obtain);
                        } else {
                            zza legacy = channel.legacyMessenger;
                            if (legacy == null) {
                                // This IllegalStateException is not caught here, so it leaves run
                                // and ends the loop.
                                throw new IllegalStateException("Both messengers are null");
                            }
                            legacy.a.send(obtain);
                        }
                    } catch (RemoteException e) {
                        // A RemoteException fails the connection with code 2, and the loop then
                        // goes back to the state check at its top.
                        client.fail(2, e.getMessage());
                     }
                    }
                }
            // Any type other than 0 and 1 lands here; payload must be a BackgroundEvent, and
            // holder.tracker must be a SessionTracker.
            default: {
                BackgroundEvent thread = (BackgroundEvent) payload;
                TrackerHolder holder = thread.holder;
                long timestamp = thread.timestamp;
                ((SessionTracker) holder.tracker).ensureActive();
                SessionTracker tracker = (SessionTracker) holder.tracker;
                Logger logger = tracker.service.logger;
                // The logger, prefs and events of the service each pass their own ensure-ready
                // check just before first use.
                MeasurementService.ensureLoggerReady(logger);
                logger.info.log("Application going to the background");
                Preferences prefs = tracker.service.prefs;
                MeasurementService.ensurePrefsReady(prefs);
                // The app is marked as in the background in preferences before any session work.
                prefs.backgroundState.set(true);
                Bundle bundle = new Bundle();
                // Only when config reports disabled is the handler's pending task cancelled and
                // onBackground called with the event's elapsed time and both flags false.
                if (!tracker.service.config.isEnabled()) {
                    SessionHandler handler = tracker.sessionHandler;
                    long elapsed = thread.elapsedTime;
                    handler.pendingTask.cancel();
                    tracker.sessionHandler.onBackground(elapsed, false, false);
                }
                EventLogger events = tracker.service.events;
                MeasurementService.ensureEventsReady(events);
                // Logs an "_ab" event with origin "auto", an empty bundle and the event's
                // timestamp, whether or not config is enabled.
                events.logEvent(timestamp, bundle, "auto", "_ab");
            } break;
        }
    }
}
