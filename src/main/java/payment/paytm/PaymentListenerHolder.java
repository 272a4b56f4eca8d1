/*
 * Lazily created, process-wide holder for the payment listener that PaytmLauncher sets just before
 * it starts the payment activity; creation is synchronized.
 */
package payment.paytm;

public final class PaymentListenerHolder {
    public static PaymentListenerHolder instance = null;

    public PaymentListener listener;

    public synchronized static PaymentListenerHolder getInstance() {
        if (instance == null) {
            instance = new PaymentListenerHolder();
        }
        return instance;
    }

}
