/*
 * Serves two unrelated roles through the same four fields, depending on which constructor built
 * it. Built with a billing client, it holds an operation code, a result callback and a fallback
 * Runnable; BillingDispatcher uses it, and handleError reports failures. Built from arrays, it
 * holds a message template that formatMessage fills. Each method casts the fields to the types its
 * own constructor stored, so it works only on instances made by that constructor.
 */
package app.tasks2;

import com.android.billingclient.api.i_2;
import com.android.billingclient.api.j_2;
import com.google.android.gms.internal.play_billing.j0_2;
import com.google.android.gms.internal.play_billing.r5_2;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

import util.collection.ResultCallback;

public final class OverrideResultHandler {
    public final Object count;
    public final Object formats;
    public final Object kinds;
    public final int literals;

    /**
     * Holds the operation code in literals, the callback in count and the fallback in kinds;
     * billingClient must be non-null.
     */
    public OverrideResultHandler(i_2 billingClient, int count, ResultCallback resultCallback, Runnable runnable) {
        this.literals = count;
        this.count = resultCallback;
        this.kinds = runnable;
        Objects.requireNonNull(billingClient);
        this.formats = billingClient;
    }

    /**
     * count holds the literal pieces, kinds the placeholder kind for each slot, formats the format
     * strings and i the number of slots.
     */
    public OverrideResultHandler(String[] strArr, int[] iArr, String[] strArr2, int i) {
        this.count = strArr;
        this.kinds = iArr;
        this.formats = strArr2;
        this.literals = i;
    }

    /**
     * Each slot appends its literal, then a value chosen by kind: 1 appends str unformatted, 2
     * formats j, 3 formats i and 4 formats j2, using Locale.US; any other kind appends nothing.
     * For example, literals 1, count {"took ", " ms"}, kinds {2}, formats {"%d"} and j 42 give
     * "took 42 ms".
     */
    public final String formatMessage(int i, String str, long j, long j2) {
        StringBuilder sb = new StringBuilder();
        for (int i2 = 0; i2 < literals; i2++) {
            sb.append(((String[]) count)[i2]);
            if (((int[]) kinds)[i2] == 1) {
                sb.append(str);
            } else if (((int[]) kinds)[i2] == 2) {
                sb.append(String.format(Locale.US, ((String[]) formats)[i2], Long.valueOf(j)));
            } else if (((int[]) kinds)[i2] == 3) {
                sb.append(String.format(Locale.US, ((String[]) formats)[i2], Integer.valueOf(i)));
            } else if (((int[]) kinds)[i2] == 4) {
                sb.append(String.format(Locale.US, ((String[]) formats)[i2], Long.valueOf(j2)));
            }
        }
        // The literal at index literals follows the last slot, so count needs literals + 1
        // entries.
        sb.append(((String[]) count)[literals]);
        return sb.toString();
    }

    /**
     * A timeout and any other error are both recorded through R with operation 28 and j_2.E,
     * differing only in reason code and message. The fallback Runnable then runs, the same path
     * taken when the override value is not positive.
     */
    public final void handleError(Throwable th) {
        if (th instanceof TimeoutException) {
            ((i_2) this.formats).R(28, j_2.E, r5_2.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT);
            j0_2.i("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", th);
        } else {
            ((i_2) this.formats).R(28, j_2.E, r5_2.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION);
            j0_2.i("BillingClientTesting", "An error occurred while retrieving billing override.", th);
        }
        ((Runnable) this.kinds).run();
    }
}
