package tv.heyo.app.wallet

/**
 * Answers a WalletConnect v1 eth_sign request (unnamed.ServiceDefinitions' sign-message handler):
 * the signature approves msgId, a cancel rejects it.
 */
class MessageSignCallback(val msgId: Long) : WalletActivity.WalletCallback {

	override fun onCancelled() {
		WalletConnectManager.rejectRequest(msgId)
	}

	override fun onResult(data: String) {
		WalletConnectManager.client.approveRequest(msgId, data)
		if (WalletConnectManager.finishOnResponse) {
			WalletConnectManager.activity.finish()
		}
	}
}

/** The same for personal_sign requests. */
class PersonalMessageSignCallback(val msgId: Long) : WalletActivity.WalletCallback {

	override fun onCancelled() {
		WalletConnectManager.rejectRequest(msgId)
	}

	override fun onResult(data: String) {
		WalletConnectManager.client.approveRequest(msgId, data)
		if (WalletConnectManager.finishOnResponse) {
			WalletConnectManager.activity.finish()
		}
	}
}
