/*
 * Connects this app, acting as a wallet, to dapps over WalletConnect, choosing per link between
 * the legacy WCClient bridge flow and the relay-based Web3Wallet flow. handleWcUri is the entry
 * point: it refuses a new link while a session is live and sets isRelayProtocol from the link. It
 * then either initializes CoreClient and Web3Wallet, after which walletDelegate answers proposals
 * and requests, or wires WCClient callbacks and calls connect. Both flows share activity and
 * walletConnectListener, which must be assigned before any link is handled, and finishOnResponse,
 * which decides whether the screen closes after an answer. The four callback classes at the end
 * carry relay answers back through sendResult or rejectWithError.
 */
package tv.heyo.app.wallet

import android.app.AlertDialog
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.trustwallet.walletconnect.WCClient
import com.trustwallet.walletconnect.models.WCPeerMeta
import com.trustwallet.walletconnect.models.ethereum.WCEthereumTransaction
import com.trustwallet.walletconnect.models.session.WCSession
import com.walletconnect.android.Core
import com.walletconnect.android.CoreClient
import com.walletconnect.android.relay.ConnectionType
import com.walletconnect.web3.wallet.client.Wallet
import com.walletconnect.web3.wallet.client.Web3Wallet
import glip.gg.R
import app.media3.logException
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import tv.heyo.app.HeyoApplication
import app.callbacks7.showToast
import app.voicecall.DeferredAction

object WalletConnectManager {

	/**
	 * Built on first use, so the legacy client and its OkHttp client exist only once a legacy link
	 * or restoreSessions touches it.
	 */
	val client: WCClient by lazy { WCClient(GsonBuilder(), OkHttpClient()) }
	/**
	 * Assigned only in connect; reading it before a legacy link has been parsed throws.
	 */
	lateinit var wcSession: WCSession
	var peerMeta: WCPeerMeta? = null
	/**
	 * Must be assigned before handleWcUri or any delegate callback runs, since dialogs, toasts,
	 * strings and finish all go through it.
	 */
	lateinit var activity: WalletConnectActivity
	lateinit var walletConnectListener: WalletConnectListener
	/**
	 * When true, the activity finishes after a signing, sending or chain-switch answer or a legacy
	 * rejection; get_accounts and add-network answers never close it.
	 */
	var finishOnResponse = false
	/** The screen told of connection changes, under the name the dispatchers set it by. */
	var listener: WalletConnectListener
		get() = walletConnectListener
		set(value) { walletConnectListener = value }
	/** Whether the screen was opened with a WalletConnect link still to connect. */
	var connectPending = false

	/**
	 * Recomputed from each link in handleWcUri; restoreSessions, finishActivity and the connected
	 * check use it to pick which client to act on.
	 */
	var isRelayProtocol = false

	/**
	 * Tracks only the relay flow: set when the user approves a proposal and cleared in
	 * restoreSessions. The legacy flow uses client.isConnected instead.
	 */
	var isConnected = false

	/**
	 * Identity this wallet shows to dapps on the legacy bridge; passed to client.connect.
	 */
	val walletPeerMeta = WCPeerMeta("MetaMask", "https://app.example", "Sample App", listOf("https://play-lh.googleusercontent.com/DsOKQLPInFkgwR6Z4DgSV5nDuY_Af7A_0HzwYptEpeq8yhroQ8vHLpaAwa3w1ZkUWHQ=w480-h960-rw"))

	/**
	 * Identity for the relay core, passed to CoreClient.initialize in handleWcUri.
	 */
	val metaData = Core.Model.AppMetaData(
		"Sample App",
		"Sample App",
		"https://app.example",
		listOf("https://play-lh.googleusercontent.com/DsOKQLPInFkgwR6Z4DgSV5nDuY_Af7A_0HzwYptEpeq8yhroQ8vHLpaAwa3w1ZkUWHQ=w480-h960-rw"),
		"sampleapp://wc-request"
	)

	/**
	 * Relay events arrive here once Web3Wallet is set up. A deleted session or a lost connection
	 * closes the screen, while errors are only printed.
	 */
	val walletDelegate = object: Web3Wallet.WalletDelegate {

		override fun onSessionDelete(sessionDelete: Wallet.Model.SessionDelete) {
			Log.d("WalletConnectManager", "onSessionDelete")
			finishActivity()
		}

		override fun onError(error: Wallet.Model.Error) {
			Log.d("WalletConnectManager", "onError")
			error.throwable.printStackTrace()
		}

		override fun onAuthRequest(authRequest: Wallet.Model.AuthRequest, verifyContext: Wallet.Model.VerifyContext) {
			Log.d("WalletConnectManager", "onAuthRequest")
		}

		override fun onSessionProposal(proposal: Wallet.Model.SessionProposal, verifyContext: Wallet.Model.VerifyContext) {
			Log.d("WalletConnectManager", "onSessionProposal")

			var namespaces = proposal.requiredNamespaces

			Log.d("WalletConnectManager", "request namespaces: $namespaces")

			// A dapp that asks for no eip155 namespace gets a default proposal with chains 1, 137
			// and 8453 and a fixed method list.
			if (!namespaces.containsKey("eip155")) {
				val defaultNamespace = Wallet.Model.Namespace.Proposal(listOf("eip155:1", "eip155:137", "eip155:8453"), listOf("eth_sign", "get_accounts", "eth_signTransaction", "eth_sendTransaction", "personal_sign", "wallet_switchEthereumChain", "wallet_addEthereumChain"), emptyList())
				namespaces = mapOf("eip155" to defaultNamespace)
			}

			// The eip155 key exists here, either from the dapp or from the default above. An empty
			// chain list falls back to the same three chains.
			var chains = namespaces["eip155"]!!.chains
			if (chains.isNullOrEmpty()) {
				chains = listOf("eip155:1", "eip155:137", "eip155:8453")
			}
			val methods = namespaces["eip155"]!!.methods
			val events = namespaces["eip155"]!!.events
			// Each chain gets the same wallet address in CAIP-10 form, e.g. chain "eip155:137"
			// with address 0xabc becomes "eip155:137:0xabc".
			val accounts = chains.map {
				"$it:${WalletHelper.getWalletAddress()!!}"
			}

			val approvedNamespaces = mapOf("eip155" to Wallet.Model.Namespace.Session(chains, accounts, methods, events))

			Log.d("WalletConnectManager", "return namespaces: $approvedNamespaces")

			val proposerPublicKey = proposal.proposerPublicKey
			val approveParams = Wallet.Params.SessionApprove(proposerPublicKey, approvedNamespaces)

			// isConnected is set before approveSession reports back, so it stays true even if
			// approval fails; failures are only printed.
			val onApprove = {
				Log.d("WalletConnectManager", "session approved: $approveParams")
				isConnected = true
				Web3Wallet.approveSession(approveParams, { _: Wallet.Params.SessionApprove -> }, { error: Wallet.Model.Error -> error.throwable.printStackTrace() })
			}
			val onReject = {
				Log.d("WalletConnectManager", "session rejected: $proposerPublicKey")
				Web3Wallet.rejectSession(Wallet.Params.SessionReject(proposerPublicKey, "User rejected"), { _: Wallet.Params.SessionReject -> }, { error: Wallet.Model.Error -> error.throwable.printStackTrace() })
			}
			val name = proposal.name
			// Dialogs must be shown on the UI thread. The proposal stays unanswered until the user
			// presses a button.
			activity.runOnUiThread {
				AlertDialog.Builder(activity)
					.setTitle(name)
					.setPositiveButton(android.R.string.ok) { _, _ -> onApprove() }
					.setNegativeButton(android.R.string.cancel) { _, _ -> onReject() }
					.show()
			}
		}

		override fun onSessionSettleResponse(settleResponse: Wallet.Model.SettledSessionResponse) {
			Log.d("WalletConnectManager", "onSessionSettleResponse")
		}

		override fun onConnectionStateChange(state: Wallet.Model.ConnectionState) {
			Log.d("WalletConnectManager", "onConnectionStateChange")
			// Losing relay availability is handled the same way as a deleted session.
			if (!state.isAvailable) {
				finishActivity()
			}
		}

		override fun onSessionUpdateResponse(updateResponse: Wallet.Model.SessionUpdateResponse) {
			Log.d("WalletConnectManager", "onSessionUpdateResponse")
		}

		override fun onSessionRequest(sessionRequest: Wallet.Model.SessionRequest, verifyContext: Wallet.Model.VerifyContext) {
			Log.d("WalletConnectManager", "onSessionRequest")
			val request = sessionRequest.request
			val id = request.id
			val params = request.params
			// params is a JSON array string. eth_sign reads its message from index 1, the other
			// methods read index 0.
			val jsonArray = JSONArray(params)
			val method = request.method

			Log.d("WalletConnectManager", "session request method: $method")
			Log.d("WalletConnectManager", "session request data: $jsonArray")

			val topic = sessionRequest.topic

			// Methods not listed here get no response at all.
			when (method) {
				"eth_sign" -> {
					WalletHelper.signMessage(activity, jsonArray.get(1).toString(), EthSignCallback(id, topic))
				}
				"eth_signTransaction" -> {
					WalletHelper.signTransaction(activity, jsonArray.get(0).toString(), SignTransactionCallback(id, topic))
				}
				"eth_sendTransaction" -> {
					WalletHelper.sendTransaction(activity, jsonArray.get(0).toString(), EthSendCallback(id, topic))
				}
				"personal_sign" -> {
					WalletHelper.signPersonalMessage(activity, jsonArray.get(0).toString(), PersonalSignCallback(id, topic))
				}
				"wallet_switchEthereumChain" -> {
					// Integer.decode accepts a 0x prefix, so "0x89" becomes 137 and the reply is
					// the decimal string "137".
					WalletHelper.chainId = Integer.decode(jsonArray.getJSONObject(0).getString("chainId"))
					sendResult(id, topic, WalletHelper.chainId.toString())
					if (finishOnResponse)
						activity.finish()
				}
				"wallet_addEthereumChain" -> {
					// Approval sends the literal string "null" as the JSON-RPC result.
					val onApprove = { sendResult(id, topic, "null") }
					val onReject = { rejectWithError(id, topic) }
					activity.runOnUiThread {
						AlertDialog.Builder(activity)
							.setTitle("Test")
							.setMessage(137.toString())
							.setPositiveButton(android.R.string.ok) { _, _ -> onApprove() }
							.setNegativeButton(android.R.string.cancel) { _, _ -> onReject() }
							.show()
					}
				}
				"get_accounts" -> {
					// Unlike the legacy flow, the address is sent as a single string, not a list.
					val address = WalletHelper.getWalletAddress()!!
					sendResult(id, topic, address)
				}
			}
		}

	}

	/**
	 * Ends any earlier session first, then parses the link. A link WCSession.from cannot parse
	 * throws IllegalArgumentException, which handleWcUri catches.
	 */
	fun connect(wcUri: String) {
		restoreSessions(null)
		this.wcSession = WCSession.from(wcUri) ?: throw IllegalArgumentException("invalid session")
		client.connect(wcSession, walletPeerMeta)
	}

	fun restoreSessions(onComplete: (() -> Unit)?) {

		if (isRelayProtocol) {
			isConnected = false
			// Every active session is disconnected; onComplete runs once per disconnected session.
			val sessionsCommon = Web3Wallet.getListOfActiveSessions()

			for (params in sessionsCommon) {
				val parameters = Wallet.Params.SessionDisconnect(params.topic)
				val onSuccess: (Wallet.Params.SessionDisconnect) -> Unit = { onComplete?.invoke() }
				val onError = { error: Wallet.Model.Error -> error.throwable.printStackTrace() }
				Web3Wallet.disconnectSession(parameters, onSuccess, onError)
			}
		} else {
			// On the legacy path a live session is killed so the dapp is told; otherwise only the
			// socket is dropped. onComplete is not called on this path.
			if (client.session != null) {
				client.killSession()
			} else {
				client.disconnect()
			}
		}
	}

	/**
	 * Answers relay request id on its topic, sending the result string unchanged.
	 */
	fun sendResult(id: Long, topic: String, result: String) {
		val response = Wallet.Model.JsonRpcResponse.JsonRpcResult(id, result)
		Web3Wallet.respondSessionRequest(
			Wallet.Params.SessionRequestResponse(topic, response),
			{ _: Wallet.Params.SessionRequestResponse -> Log.d("WalletConnectManager", "result sent") },
			{ error: Wallet.Model.Error -> error.throwable.printStackTrace() }
		)
	}

	/**
	 * Acts through WCClient only, so it answers legacy requests. A client exception is printed so
	 * the activity can still finish.
	 */
	fun rejectRequest(id: Long) {
		Log.d("WalletConnectManager", "wallet request rejected")
		try {
			client.rejectRequest(id, "request canceled")
		} catch (e: Exception) {
			e.printStackTrace()
		}
		if (finishOnResponse)
			activity.finish()
	}

	fun handleTransaction(id: Long, transaction: WCEthereumTransaction, send: Boolean) {
		// Gson serializes the legacy transaction, and its "gas" field is dropped before the JSON
		// is handed to WalletHelper.
		val transactionJson = JSONObject(Gson().toJson(transaction))
		transactionJson.remove("gas")
		val request = transactionJson.toString()
		// send picks sendTransaction, otherwise signTransaction. Both approve the legacy request
		// with the returned data, and a cancel goes to rejectRequest.
		if (send) {
			WalletHelper.sendTransaction(activity, request, object : WalletActivity.WalletCallback {
				override fun onCancelled() {
					rejectRequest(id)
				}

				override fun onResult(data: String) {
					client.approveRequest(id, data)
					if (finishOnResponse)
						activity.finish()
				}
			})
		} else {
			WalletHelper.signTransaction(activity, request, object : WalletActivity.WalletCallback {
				override fun onCancelled() {
					rejectRequest(id)
				}

				override fun onResult(data: String) {
					client.approveRequest(id, data)
					if (finishOnResponse)
						activity.finish()
				}
			})
		}
	}

	fun rejectWithError(id: Long, topic: String) {
		// Every relay rejection, including a user cancel, uses code 0 and the same message.
		val jsonRpcError = Wallet.Model.JsonRpcResponse.JsonRpcError(id, 0, "Unknown error")
		val params = Wallet.Params.SessionRequestResponse(topic, jsonRpcError)
		Web3Wallet.respondSessionRequest(params, {}, { error: Wallet.Model.Error -> error.throwable.printStackTrace() })
	}

	/**
	 * Relay mode only notifies the listener, without disconnecting sessions; legacy mode
	 * disconnects the client. Either way the activity finishes 500 ms later on the main looper.
	 */
	fun finishActivity() {
		activity.runOnUiThread {
			if (isRelayProtocol) {
				walletConnectListener.onDisconnect()
			} else {
				client.disconnect()
			}

			Handler(Looper.getMainLooper()).postDelayed({
				activity.finish()
			}, 500)
		}
	}

	fun handleWcUri(wcUri: Uri) {
		Log.d("WalletConnectManager", "wallet connect request $wcUri")


		// isRelayProtocol still holds the previous link's protocol here, because it is updated
		// only further down.
		if (if (isRelayProtocol) isConnected else client.isConnected) {
			val message = activity.getString(R.string.disconnect_app_to_connect_new)
			activity.showToast(message, 0)
			return
		}

		walletConnectListener.onConnecting()


		// A link counts as relay only if it contains both "@2" and "relay", e.g.
		// "wc:abc@2?relay-protocol=irn" is relay while "wc:abc@1?bridge=…" is legacy.
		isRelayProtocol = wcUri.toString().contains("@2") && wcUri.toString().contains("relay")

		if (isRelayProtocol) {
			val app = HeyoApplication.getInstance()
			// Once initialized, the wallet delegate is set and the link paired (DeferredAction's Uri kind)
			val onSuccess: () -> Unit = { DeferredAction(wcUri, 11).invoke() }
			val onError = { error: Wallet.Model.Error -> error.throwable.printStackTrace() }

			// The relay URL needs a ws/wss scheme and a non-blank projectId
			val relayServerUrl = "wss://relay.walletconnect.com?projectId=YOUR_PROJECT_ID"
			val isValidServerUrl = if (relayServerUrl.isNotBlank()) {
				val uri = Uri.parse(relayServerUrl)
				uri != null && uri.scheme in arrayOf("wss", "ws") && !uri.getQueryParameter("projectId").isNullOrBlank()
			} else {
				false
			}
			// require throws IllegalArgumentException out of handleWcUri. Unlike the legacy
			// branch, this is not caught and onFailure is not called.
			require(isValidServerUrl) { "Check the schema and projectId parameter of the Server Url" }

			// Core (relay, pairing) first, then the wallet client (sign and auth) on top of it
			CoreClient.initialize(
				metaData = metaData,
				relayServerUrl = relayServerUrl,
				connectionType = ConnectionType.AUTOMATIC,
				application = app,
				relay = null,
				keyServerUrl = null,
				networkClientTimeout = null,
				onError = { error -> Log.e("WalletConnectManager", "relay error: $error") }
			)
			// onSuccess runs the deferred pairing only after Web3Wallet is ready.
			Web3Wallet.initialize(Wallet.Params.Init(core = CoreClient), onSuccess, onError)

		} else {
			// These callbacks are assigned before connect so they are in place when the bridge
			// starts delivering events.
			client.onDisconnect = { _, _ -> walletConnectListener.onDisconnect() }
			client.onFailure = { throwable -> throwable.printStackTrace() }
			// The peer is stored in peerMeta. Approval sends the one wallet address with the
			// current WalletHelper.chainId.
			client.onSessionRequest = { _, peer ->
				peerMeta = peer
				val onApprove = {
					client.approveSession(listOf(WalletHelper.getWalletAddress()!!), WalletHelper.chainId)
				}
				val onReject = {
					client.rejectSession()
				}
				activity.runOnUiThread {
					AlertDialog.Builder(activity)
						.setTitle(peer.name)
						.setMessage(peer.url)
						.setPositiveButton(android.R.string.ok) { _, _ -> onApprove() }
						.setNegativeButton(android.R.string.cancel) { _, _ -> onReject() }
						.show()
				}
			}
			// The legacy accounts reply is a one-item list.
			client.onGetAccounts = { id -> client.approveRequest(id, listOf(WalletHelper.getWalletAddress()!!)) }
			client.onEthSign = { id, message ->
				WalletHelper.signMessage(activity, message.data, object : WalletActivity.WalletCallback {
					override fun onCancelled() {
						rejectRequest(id)
					}

					override fun onResult(data: String) {
						client.approveRequest(id, data)
						if (finishOnResponse)
							activity.finish()
					}
				})
			}
			client.onEthSignTransaction = { id, transaction -> handleTransaction(id, transaction, false) }
			client.onEthSendTransaction = { id, transaction -> handleTransaction(id, transaction, true) }
			// Generic sign requests carry the transaction as JSON text. It is parsed into
			// WCEthereumTransaction and handled as sign-only.
			client.onSignTransaction = { id, transaction -> handleTransaction(id, Gson().fromJson(transaction.transaction, WCEthereumTransaction::class.java), false) }
			// Records the requested chain and echoes it back as the result.
			client.onWalletChangeNetwork = { id, chainId ->
				WalletHelper.chainId = chainId
				client.approveRequest(id, chainId)
			}

			client.onWalletAddNetwork = { id, _ -> client.approveRequest(id, "null") }

			// Only a bad link is caught here; it is logged and reported through onFailure.
			try {
				connect(wcUri.toString())
			} catch (e: IllegalArgumentException) {
				e.logException()
				walletConnectListener.onFailure()
			}
		}
	}



	/**
	 * onConnecting fires before each attempt. onDisconnect comes from a legacy disconnect or from
	 * finishActivity in relay mode, and onFailure from an unparsable legacy link. onConnect is
	 * never called in this object.
	 */
	interface WalletConnectListener {

		fun onDisconnect()

		fun onConnecting()

		fun onConnect()

		fun onFailure()

	}
}

/**
 * Relay answer for eth_sign: a signature goes back through sendResult and a cancel through
 * rejectWithError, both on the request's topic.
 */
class EthSignCallback(val id: Long, val topic: String) : WalletActivity.WalletCallback {

	override fun onCancelled() {
		WalletConnectManager.rejectWithError(id, topic)
	}

	override fun onResult(data: String) {
		WalletConnectManager.sendResult(id, topic, data)
		if (WalletConnectManager.finishOnResponse) {
			WalletConnectManager.activity.finish()
		}
	}
}

/**
 * Relay answer for personal_sign: it sends the signature, or a code-0 error on cancel, and may
 * then close the screen.
 */
class PersonalSignCallback(val id: Long, val topic: String) : WalletActivity.WalletCallback {

	override fun onCancelled() {
		WalletConnectManager.rejectWithError(id, topic)
	}

	override fun onResult(data: String) {
		WalletConnectManager.sendResult(id, topic, data)
		if (WalletConnectManager.finishOnResponse) {
			WalletConnectManager.activity.finish()
		}
	}
}

/**
 * Relay answer for eth_signTransaction: the signed data is sent unchanged as the result string.
 */
class SignTransactionCallback(val id: Long, val topic: String) : WalletActivity.WalletCallback {

	override fun onCancelled() {
		WalletConnectManager.rejectWithError(id, topic)
	}

	override fun onResult(data: String) {
		WalletConnectManager.sendResult(id, topic, data)
		if (WalletConnectManager.finishOnResponse) {
			WalletConnectManager.activity.finish()
		}
	}
}

/**
 * Relay answer for eth_sendTransaction: whatever data WalletHelper returns is sent as the result,
 * and a cancel gets a code-0 error.
 */
class EthSendCallback(val id: Long, val topic: String) : WalletActivity.WalletCallback {

	override fun onCancelled() {
		WalletConnectManager.rejectWithError(id, topic)
	}

	override fun onResult(data: String) {
		WalletConnectManager.sendResult(id, topic, data)
		if (WalletConnectManager.finishOnResponse) {
			WalletConnectManager.activity.finish()
		}
	}
}
