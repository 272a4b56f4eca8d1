/*
 * Starts a Paytm payment. It builds the payment-page URL and copies the order's mid, order id and
 * transaction token into the shared PaytmSession. If the Paytm app is installed and no payment is
 * already running, it launches PaytmPGActivity with those values and stores the listener in both
 * the session and PaymentListenerHolder. Otherwise it reports the missing app, or it resets the
 * session when a step throws.
 */
package payment.paytm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import broadcast.BroadcastHub;

import com.paytm.pgsdk.PaytmPGActivity;

import java.util.HashMap;

import tv.heyo.app.feature.payment.PaymentActivity;

public final class PaytmLauncher {
    public final PaymentListener listener;
    public final PaytmOrderParams orderParams;

    /**
     * Handles two broadcast actions, matching the first exactly and the second case-insensitively.
     * On either one it unregisters itself from BroadcastHub first, so it reacts at most once per
     * registration. For the login status action it returns early when the feature is not available
     * in the app.
     */
    public final BroadcastReceiver userStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("user_match_result_action".equals(intent.getAction())) {
                BroadcastHub.getInstance(context.getApplicationContext()).unregisterReceiver(PaytmLauncher.this.userStatusReceiver);
                boolean isMatched = intent.getBooleanExtra("user_matches", false);
            } else if ("user_login_status_action".equalsIgnoreCase(intent.getAction())) {
                BroadcastHub.getInstance(context.getApplicationContext()).unregisterReceiver(PaytmLauncher.this.userStatusReceiver);
                boolean featureAvailableInApp = intent.getBooleanExtra("feature_available_in_app", false);
                if (!featureAvailableInApp) {
                    return;
                }
                boolean isUserLoggedIn = intent.getBooleanExtra("user_logged_in", false);
            }
        }
    };

    public boolean isVersionCheckEnabled = true;
    public boolean isInstallCheckEnabled = true;

    /**
     * The activity serves as the PaymentListener, so PaymentActivity must implement it. Assist
     * mode is always on for launchers built here.
     */
    public PaytmLauncher(final PaytmOrderParams orderParams, final PaymentActivity activity) {
        this.assistEnabled = true;
        this.listener = activity;
        this.orderParams = orderParams;
    }

    /**
     * Returns the versionName of the installed "net.one97.paytm" package. If the lookup throws,
     * for example because the package is absent, it logs the error and returns null.
     */
    public final static String getPaytmVersion(PaymentActivity activity) {
        PackageManager pm = activity.getPackageManager();
        String v_name = null;

        try {
            PackageInfo pInfo = pm.getPackageInfo("net.one97.paytm", 0);
            v_name = pInfo.versionName;
        } catch (Exception e) {
            EventLogger.getInstance().logError("AppInvoke", e.getMessage());
            PaytmUtils.log("Paytm app not installed");
        }

        return v_name;
    }

    /**
     * Returns 1 when either version is null or empty. Otherwise it skips dot-separated parts that
     * are equal, ignoring case. If both versions still have a part, it compares the parts as
     * integers: "8.10.2" against "8.9" stops at index 1, and 10 vs 9 gives 1. If one version runs
     * out, the longer one is greater: "8.1" against "8.1.0" gives -1. A non-numeric part that
     * differs makes Integer.valueOf throw NumberFormatException.
     */
    public static int compareVersions(String v1, String v2) {
        if (!(!TextUtils.isEmpty(v1) && !TextUtils.isEmpty(v2))) {
            return 1;
        } else {
            String[] v1_arr = v1.split("\\.");
            String[] v2_arr = v2.split("\\.");
            int i = 0;

            while (i < v1_arr.length && i < v2_arr.length && v1_arr[i].equalsIgnoreCase(v2_arr[i])) {
                ++i;
            }

            if (i < v1_arr.length && i < v2_arr.length) {
                int diff = Integer.signum(Integer.valueOf(v1_arr[i]).compareTo(Integer.valueOf(v2_arr[i])));
                return diff;
            } else {
                return Integer.signum(v1_arr.length - v2_arr.length);
            }
        }
    }

    public final boolean assistEnabled;

    public final void startPayment(final Activity activity) {
        PaytmSession session;
        PaytmOrderParams orderParams = this.orderParams;
        PaymentListener listener = this.listener;

        // Locking on the class serialises getting the singleton session and writing its
        // transaction URL across concurrent callers.
        synchronized (PaytmSession.class) {
            HashMap paramMap = (HashMap) orderParams.params;
            if (TextUtils.isEmpty("https://securegw.paytm.in/theia/api/v1/showPaymentPage")) {
            }
            String orderId = (String) paramMap.get("ORDER_ID");
            String mid = (String) paramMap.get("MID");
            session = PaytmSession.getInstance();
            // With mid "M1" and orderId "O1" this gives ".../showPaymentPage?mid=M1&orderId=O1". A
            // missing key shows up as the text "null".
            session.transactionUrl = "https://securegw.paytm.in/theia/api/v1/showPaymentPage?mid=" + mid + "&orderId=" + orderId;

            // Makes sure the listener holder exists
            PaymentListenerHolder.getInstance();
        }

        synchronized (session) {
            session.orderParams = orderParams;
            // Copies the three ids into the session so the launch block below reads them from the
            // session, not from the map.
            if ((HashMap) session.orderParams.params != null) {
                session.mid = (String) ((HashMap) session.orderParams.params).get("MID");
                session.orderId = (String) ((HashMap) session.orderParams.params).get("ORDER_ID");
                session.txnToken = (String) ((HashMap) session.orderParams.params).get("TXN_TOKEN");
            }
        }

        // This write happens outside the session lock, between the two synchronized blocks.
        session.assistEnabled = this.assistEnabled;
        synchronized (session) {

            try {
                PaytmSession.prepare(activity);
                if (!PaytmUtils.isPaytmAppInstalled(activity)) {
                    // Clears the session state before telling the listener, so a later
                    // startPayment begins from a reset session.
                    session.reset();
                    listener.onPaytmNotInstalled();
                } else {
                    // serviceRunning is set to true before startActivity. While it stays set, a
                    // second call only logs and launches nothing.
                    if (!session.serviceRunning) {
                        Bundle paramsBundle = new Bundle();
                        paramsBundle.putString("mid", session.mid);
                        paramsBundle.putString("orderId", session.orderId);
                        paramsBundle.putString("txnToken", session.txnToken);
                        PaytmUtils.log("Starting the Service...");
                        Intent intent = new Intent(activity, PaytmPGActivity.class);
                        intent.putExtra("mid", session.mid);
                        intent.putExtra("orderId", session.orderId);
                        intent.putExtra("Parameters", paramsBundle);
                        intent.putExtra("HIDE_HEADER", true);
                        intent.putExtra("IS_ENABLE_ASSIST", session.assistEnabled);
                        session.serviceRunning = true;
                        session.listener = listener;
                        // The listener goes into both the session and the global holder, so code
                        // that reads either one finds the same listener.
                        PaymentListenerHolder.getInstance().listener = (listener);
                        activity.startActivity(intent);
                        PaytmUtils.log("Service Started.");
                    } else {
                        PaytmUtils.log("Service is already running.");
                    }
                }

            } catch (Exception e) {
                // Any exception from prepare, the install check or the launch is logged, and the
                // session is reset so a retry can start again.
                EventLogger.getInstance().logError("Redirection", e.getMessage());
                session.reset();
                PaytmUtils.logException(e);
            }


        }

    }
}
