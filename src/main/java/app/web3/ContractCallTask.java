/*
 * Callable that, depending on the kind given at construction, either calls a contract function or
 * initializes a ContractClient with a Context.
 */
package app.web3;

import android.content.Context;

import java.util.concurrent.Callable;

import org.web3j.abi.datatypes.Function;
import org.web3j.tx.Contract;

public final class ContractCallTask implements Callable {
    public final Object contract;
    public final Object argument;
    public final int kind;

    public ContractCallTask(int kind, Object contract, Object argument) {
        this.kind = kind;
        this.contract = contract;
        this.argument = argument;
    }

    @Override
    public Object call() {
        switch (kind) {
            // Every kind except 0 lands here, passing the Function to the static Contract.h and
            // returning whatever it returns.
            default:
                return Contract.h((Contract) contract, (Function) argument);
            case 0:
                ContractClient one = (ContractClient) contract;
                Context context = (Context) argument;
                one.initializer.initialize(context);
                return null;
        }
    }
}
