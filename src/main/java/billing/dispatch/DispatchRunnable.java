/*
 * Runnable that runs a Provider action in one of three ways chosen by kind: 0 invokes it directly,
 * 1 passes it to PurchasesOrchestrator.a, and any other value passes it to EventsManager.a.
 */
package billing.dispatch;

import com.revenuecat.purchases.PurchasesOrchestrator;
import com.revenuecat.purchases.common.events.EventsManager;

import functions.Provider;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Provider action;

    public DispatchRunnable(int enumVar, Provider function0) {
        this.kind = enumVar;
        this.action = function0;
    }


    @Override 
    public final void run() {
        int enumVar = this.kind;
        Provider function0 = this.action;
        switch (enumVar) {
            case 0:
                function0.invoke();
                return;
            case 1:
                PurchasesOrchestrator.a(function0);
                return;
            // Every kind other than 0 and 1, negatives included, ends up here.
            default:
                EventsManager.a(function0);
                return;
        }
    }
}
