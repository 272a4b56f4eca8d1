package handlers

import tv.heyo.app.wallet.WalletConnectManager

/**
 * No-argument wallet callbacks, picked by kind. Kind 4 is the reject button of the WalletConnect
 * session prompt (unnamed.DefinitionLambda's session request): the pending session is refused.
 */
class ActionHandler(private val kind: Int) : () -> Unit {
    override fun invoke() {
        WalletConnectManager.client.rejectSession()
    }
}
