/*
 * OkHttp callback for the transaction-status request made from a PaytmWebView. The network thread
 * reads the body only for HTTP 200 and always closes it. The listener call and finishing the
 * activity then run on the activity's UI thread. The listener comes from PaytmSession and gets
 * null in every path: failure, non-200 status, read error, parse success or parse exception.
 */
package payment.paytm;

import android.app.Activity;

import com.paytm.pgsdk.PaytmWebView;

import java.io.IOException;

import model.PaymentResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public final class TransactionStatusCallback implements Callback {
    public final PaytmWebView view;

    public TransactionStatusCallback(PaytmWebView view) {
        this.view = view;
    }

    @Override
    public final void onFailure(@NotNull final Call call, @NotNull final IOException e) {
        ((Activity) view.getContext()).runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The listener is looked up when the runnable runs, so it is whatever PaytmSession
                // holds at that moment.
                PaymentListener listener = PaytmSession.getInstance().getListener();
                listener.onTransactionResponse(null);
                ((Activity) view.getContext()).finish();
            }
        });
    }

    @Override
    public final void onResponse(@NotNull final Call call, @NotNull final Response httpResponse) throws IOException {
        final PaytmWebView view = this.view;
        // The body is read here, off the UI thread, and closed whatever the status.
        String read = null;
        ResponseBody body = httpResponse.body();
        if (body != null) {
            try {
                // Any status other than 200 leaves read null, which the UI side treats the same as
                // a network failure.
                if (httpResponse.code() == 200) {
                    read = body.string();
                }
            } catch (IOException e) {
                read = null;
            } finally {
                // Closing in finally releases the connection even when string() throws.
                body.close();
            }
        }
        final String responseBody = read;
        ((Activity) view.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PaymentListener listener = PaytmSession.getInstance().getListener();
                try {
                    // A null body covers a non-200 status, a missing body and a failed read alike.
                    if (responseBody == null) {
                        listener.onTransactionResponse(null);
                    } else {
                        // The body was read once on the callback thread above.
                        String response = responseBody;
                        // Parses the body; a malformed body ends up in the catch below
                        new com.google.gson.j_2().c(PaymentResponse.class, response);

                        listener.onTransactionResponse(null);
                        ((Activity) view.getContext()).finish();

                    }
                } catch (Exception e) {
                    // A body that fails to parse still gives the listener null, and the activity
                    // is then finished below.
                    listener.onTransactionResponse(null);
                }
                ((Activity) view.getContext()).finish();

            }
        });
    }
}
