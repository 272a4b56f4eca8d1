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
import com.walletconnect.sign.engine.model.EngineDO
import glip.gg.R
import kotlin.jvm.internal.Ref
import logging.ErrorLogger
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import tv.heyo.app.HeyoApplication
import ui.ToastUtil

object WalletConnectManager {

	val client: WCClient by lazy { WCClient(GsonBuilder(), OkHttpClient()) }
	lateinit var wcSession: WCSession
	var peerMeta: WCPeerMeta? = null
	lateinit var activity: WalletConnectActivity
	lateinit var walletConnectListener: WalletConnectListener
	var finishOnResponse = false

	var isRelayProtocol = false

	var isConnected = false

	val walletPeerMeta = WCPeerMeta("MetaMask", "https://app.example", "Sample App", listOf("https://play-lh.googleusercontent.com/DsOKQLPInFkgwR6Z4DgSV5nDuY_Af7A_0HzwYptEpeq8yhroQ8vHLpaAwa3w1ZkUWHQ=w480-h960-rw"))

	val metaData = wt.a_2.a_3(
		"Sample App",
		"Sample App",
		"https://app.example",
		listOf("https://play-lh.googleusercontent.com/DsOKQLPInFkgwR6Z4DgSV5nDuY_Af7A_0HzwYptEpeq8yhroQ8vHLpaAwa3w1ZkUWHQ=w480-h960-rw"),
		"sampleapp://wc-request"
	)

	val sessionListener = object: vw.d_2.a_2 {

		override fun a(sessionDelete: vw.b_2.h_2.a_2) {
			Log.d("WalletConnectManager", "onSessionDelete")
			finishActivity()
		}

		override fun b(error: vw.b_2.c_2) {
			Log.d("WalletConnectManager", "onError")
			error.a.printStackTrace()
		}

		override fun c(authRequest: vw.b_2.a_2) {
			Log.d("WalletConnectManager", "onAuthRequest")
		}

		override fun d(proposal: vw.b_2.i_2) {
			Log.d("WalletConnectManager", "onSessionProposal")

			var namespaces = proposal.f

			Log.d("WalletConnectManager", "request namespaces: $namespaces")

			if (!namespaces.containsKey("eip155")) {
				val defaultNamespace = vw.b_2.e_2.a_2(listOf("eip155:1", "eip155:137", "eip155:8453"), listOf("eth_sign", "get_accounts", "eth_signTransaction", "eth_sendTransaction", "personal_sign", "wallet_switchEthereumChain", "wallet_addEthereumChain"), emptyList())
				namespaces = mapOf("eip155" to defaultNamespace)
			}

			var chains = namespaces["eip155"]!!.a
			if (chains.isNullOrEmpty()) {
				chains = listOf("eip155:1", "eip155:137", "eip155:8453")
			}
			val methods = namespaces["eip155"]!!.b
			val events = namespaces["eip155"]!!.c
			val accounts = chains.map {
				"$it:${WalletHelper.getAddress()!!}"
			}

			val approvedNamespaces = mapOf("eip155" to vw.b_2.e_2.b_3(chains, accounts, methods, events))

			Log.d("WalletConnectManager", "return namespaces: $approvedNamespaces")

			val proposerPublicKey = proposal.i
			val approveParams = vw.c_2.c_3(proposerPublicKey, approvedNamespaces)

			val onApprove = {
				Log.d("WalletConnectManager", "session approved: $approveParams")
				isConnected = true
			}
			val onReject = {
				Log.d("WalletConnectManager", "session rejected: $proposerPublicKey")
			}
			val name = proposal.b
			activity.runOnUiThread {
				AlertDialog.Builder(activity)
					.setTitle(name)
					.setPositiveButton(android.R.string.ok) { _, _ -> onApprove() }
					.setNegativeButton(android.R.string.cancel) { _, _ -> onReject() }
					.show()
			}
		}

		override fun e(settleResponse: vw.b_2.l_2) {
			Log.d("WalletConnectManager", "onSessionSettleResponse")
		}

		override fun f(state: vw.b_2.b_3) {
			Log.d("WalletConnectManager", "onConnectionStateChange")
			if (!state.a) {
				finishActivity()
			}
		}

		override fun g(updateResponse: vw.b_2.k_2) {
			Log.d("WalletConnectManager", "onSessionUpdateResponse")
		}

		override fun h(sessionRequest: vw.b_2.j_2) {
			Log.d("WalletConnectManager", "onSessionRequest")
			val request = sessionRequest.d
			val id = request.a
			val params = request.c
			val jsonArray = JSONArray(params)
			val method = request.b

			Log.d("WalletConnectManager", "session request method: $method")
			Log.d("WalletConnectManager", "session request data: $jsonArray")

			val topic = sessionRequest.a

			when (method) {
				"eth_sign" -> {
					WalletHelper.ethSign(activity, jsonArray.get(1).toString(), EthSignCallback(id, topic))
				}
				"eth_signTransaction" -> {
					WalletHelper.signTransaction(activity, jsonArray.get(0).toString(), SignTransactionCallback(id, topic))
				}
				"eth_sendTransaction" -> {
					WalletHelper.sendTransaction(activity, jsonArray.get(0).toString(), EthSendCallback(id, topic))
				}
				"personal_sign" -> {
					WalletHelper.personalSign(activity, jsonArray.get(0).toString(), PersonalSignCallback(id, topic))
				}
				"wallet_switchEthereumChain" -> {
					WalletHelper.chainId = Integer.parseInt(params)
					sendResult(id, topic, WalletHelper.chainId.toString())
					if (finishOnResponse)
						activity.finish()
				}
				"wallet_addEthereumChain" -> {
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
					val address = WalletHelper.getAddress()!!
					sendResult(id, topic, address)
				}
			}
		}

	}

	fun connect(wcUri: String) {
		restoreSessions(null)
		this.wcSession = WCSession.from(wcUri) ?: throw IllegalArgumentException("invalid session")
		client.connect(wcSession, walletPeerMeta)
	}

	fun restoreSessions(onComplete: (() -> Unit)?) {

		if (isRelayProtocol) {
			isConnected = false
			val signProtocol = zv.m_2.b
			signProtocol.a()
			val signEngine = signProtocol.a

			val sessionStorage = signEngine.c
			val verifyContextStorageRepository = sw.a_2(sessionStorage)

			val sessionsWithoutNonControllerSessions =
				sessionStorage.a.O(verifyContextStorageRepository).b().filter { it.n && uw.d_2.d(it.b) }

			val sessionsDO = sessionsWithoutNonControllerSessions.map { ew.a_2.a(it, signEngine.h, signEngine.e.b(it.a, qu.a_2.PEER)) }.map { EngineDO.d_2(it.a, it.b, it.o, iw.a_2.a(it.j), it.i) }
			val sessionsAPI = sessionsDO.map { aw.a_2.a(it) }
			val sessionsCommon = sessionsAPI.map { vw.b_2.g_2(it.a, it.b, it.c, vw.a_2.a(it.d), it.e) }

			for (params in sessionsCommon) {
				val parameters = vw.c_2.d_2(params.b)
				val onSuccess = { _: vw.c_2.d_2 -> onComplete?.invoke() }
				val onError = { error: vw.b_2.c_2 -> error.a.printStackTrace() }

				val delete = zv.b_2.b_3(parameters.a)
				val onDeleteSuccess = vw.g_2(onSuccess, parameters)
				val onDeleteError = vw.h_2(onError)

				signProtocol.a()

				try {
					signProtocol.a.c(delete.a, zv.f_2(onDeleteSuccess, delete), zv.g_2(onDeleteError))
				} catch (error: Exception) {
					onDeleteError.invoke(zv.a_2.b_2(error))
				}
			}
		} else {
			if (client.session != null) {
				client.killSession()
			} else {
				client.disconnect()
			}
		}
	}

	fun sendResult(id: Long, topic: String, result: String) {
		val response = vw.b_2.d_2.b_3(id, result)
		vw.d_2.a(
			vw.c_2.f_2(topic, response),
			{ _: vw.c_2.f_2 -> Log.d("WalletConnectManager", "result sent") },
			{ error: vw.b_2.c_2 -> error.a.printStackTrace() }
		)
	}

	fun rejectRequest2(id: Long) {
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
		val transactionJson = JSONObject(Gson().toJson(transaction))
		transactionJson.remove("gas")
		val request = transactionJson.toString()
		if (send) {
			WalletHelper.sendTransaction(activity, request, object : WalletActivity.Callback {
				override fun onCancel() {
					rejectRequest2(id)
				}

				override fun onSuccess(data: String) {
					client.approveRequest(id, data)
					if (finishOnResponse)
						activity.finish()
				}
			})
		} else {
			WalletHelper.signTransaction(activity, request, object : WalletActivity.Callback {
				override fun onCancel() {
					rejectRequest2(id)
				}

				override fun onSuccess(data: String) {
					client.approveRequest(id, data)
					if (finishOnResponse)
						activity.finish()
				}
			})
		}
	}

	fun rejectWithError(id: Long, topic: String) {
		val jsonRpcError = vw.b_2.d_2.a_2(id, "Unknown error")
		val params = vw.c_2.f_2(topic, jsonRpcError)
		vw.d_2.a(params, vw.r_2.a, { error: vw.b_2.c_2 -> error.a.printStackTrace() })
	}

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


		if (if (isRelayProtocol) isConnected else client.isConnected) {
			val message = activity.getString(R.string.disconnect_app_to_connect_new)
			ToastUtil.showToast(activity, message, 0)
			return
		}

		walletConnectListener.onConnecting()


		isRelayProtocol = wcUri.toString().contains("@2") && wcUri.toString().contains("relay")

		if (isRelayProtocol) {
			var connectionType = ku.dvConnectionTypeDefault()
			val app = HeyoApplication.getInstance()
			val koinApp = cu.a_2.a

			koinApp.androidContext(app)
			koinApp.modules(
				module(moduleDeclaration = ku.v_2.a),
				module(moduleDeclaration = ku.b0_2.a),
				module(moduleDeclaration = wt.d_2()),
				module(moduleDeclaration = yt.c_2.a),
				module(moduleDeclaration = ku.d1_2.a),
				module(moduleDeclaration = wt.f_2(null)),
				module(moduleDeclaration = wt.h_2(metaData)),
				module(moduleDeclaration = wt.j_2.a),
				module(moduleDeclaration = ku.e0_2.a),
				module(moduleDeclaration = ku.x0_2(wt.l_2.b)),
				module(moduleDeclaration = ku.o1_2(null))
			)

			val relayFactory = dv.g_2.f
			val onRelayError = wt.k_2 { error -> Log.e("WalletConnectManager", "relay error: $error") }

			// The relay URL needs a ws/wss scheme and a non-blank projectId
			val relayServerUrl = "wss://relay.walletconnect.com?projectId=YOUR_PROJECT_ID"
			val isValidServerUrl = if (relayServerUrl.isNotBlank()) {
				val uri = Uri.parse(relayServerUrl)
				uri != null && uri.scheme in arrayOf("wss", "ws") && !uri.getQueryParameter("projectId").isNullOrBlank()
			} else {
				false
			}
			require(isValidServerUrl) { "Check the schema and projectId parameter of the Server Url" }

			relayFactory.b_5 = koinApp.koin.get<wv.a_2>(named(ku.a_2.LOGGER))

			val relayUrl = Uri.parse(relayServerUrl).buildUpon()
				.appendQueryParameter("ua", "wc-2/kotlin-1.13.0/android-" + Build.VERSION.RELEASE)
				.build().toString()

			connectionType = when (connectionType) {
				dv.a_2.AUTOMATIC -> dv.a_2.AUTOMATIC
				dv.a_2.MANUAL -> dv.a_2.MANUAL
			}

			koinApp.modules(module(moduleDeclaration = ku.t0_2(connectionType, null, relayUrl)))

			relayFactory.a_6 = koinApp.koin.get<uv.a_2>(named(ku.a_2.RELAY_SERVICE))

			val relayEvents = relayFactory.d_4.value as k30.i0_2
			val eventsFlow = k30.z_2(dv.e_2(null), relayEvents)
			val filteredEvents = dv.c_2(eventsFlow)
			val mappedEvents = dv.d_2(filteredEvents)
			val errorEvents = k30.z_2(dv.f_2(onRelayError, null), mappedEvents)
			val scope = cu.b_2.a
			k30.g_2.h(errorEvents, scope)
			h30.h_2.b(wv.b_2.a, null, null, rv.i_2(relayFactory, null), 3)

			module(moduleDeclaration = ku.p1_2.a)
			xu.d_2.b = koinApp.koin.get<yu.a_2>()
			av.a_2.b_5 = koinApp.koin.get<yu.a_2>()

			val initParams = vw.c_2.a_2()
			val onSuccess = { Log.d("WalletConnectManager", "wallet initialized for $wcUri") }
			val onError = { error: vw.b_2.c_2 -> error.a.printStackTrace() }
			val core = initParams.a

			vw.d_2.a = core

			koinApp.modules(module(moduleDeclaration = vw.i_2.a))

			val initializedCount = Ref.IntRef()
			zv.b_2.c_2(core)
			val onSignInitSuccess = vw.j_2(initializedCount)
			val onSignInitError = vw.k_2(onError)
			val signProtocol = zv.m_2.b

			try {
				koinApp.modules(
					module(moduleDeclaration = fw.c_2.a),
					module(moduleDeclaration = fw.g_2.a),
					module(moduleDeclaration = fw.q_2.a),
					module(moduleDeclaration = fw.f_2.a)
				)
				val signEngine = koinApp.koin.get<gw.b1_2>()
				signProtocol.a = signEngine
				val signConnection = signEngine.a.a()
				val signConnectionFlow = k30.z_2(gw.v0_2(signEngine, null), signConnection)
				val signConnectedFlow = gw.u0_2(signConnectionFlow)
				k30.g_2.h(k30.z_2(gw.w0_2(signEngine, null), signConnectedFlow), scope)
				onSignInitSuccess.invoke()
			} catch (e: Exception) {
				onSignInitError.invoke(zv.a_2.b_2(e))
			}

			jv.c_2.a_2(core)
			val onAuthInitSuccess = vw.l_2(initializedCount)
			val onAuthInitError = vw.m_2(onError)
			val authProtocol = jv.f_2.b

			try {
				val authKoinApp = cu.a_2.a
				authKoinApp.modules(
					module(moduleDeclaration = lv.h_2.a),
					module(moduleDeclaration = lv.g_2.a),
					module(moduleDeclaration = lv.a_2.a)
				)
				val authEngine = authKoinApp.koin.get<mv.q_2>()
				authProtocol.a = authEngine
				val authConnection = authEngine.a.a()
				val authConnectionFlow = k30.z_2(mv.o_2(authEngine, null), authConnection)
				val authConnectedFlow = mv.n_2(authConnectionFlow)
				k30.g_2.h(k30.z_2(mv.p_2(authEngine, null), authConnectedFlow), cu.b_2.a)
				onAuthInitSuccess.invoke()
			} catch (e: Exception) {
				onAuthInitError.invoke(jv.b_2.b_3(e))
			}

			val initialized = initializedCount.element
			h30.h_2.b(cu.b_2.a, null, null, vw.u_2(onError, initialized, onSuccess, null), 3)
			
		} else {
			client.onDisconnect = { _, _ -> walletConnectListener.onDisconnect() }
			client.onFailure = { throwable -> throwable.printStackTrace() }
			client.onSessionRequest = { _, peer ->
				peerMeta = peer
				val onApprove = {
					client.approveSession(listOf(WalletHelper.getAddress()!!), WalletHelper.chainId)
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
			client.onGetAccounts = { id -> client.approveRequest(id, listOf(WalletHelper.getAddress()!!)) }
			client.onEthSign = { id, message ->
				WalletHelper.ethSign(activity, message.data, object : WalletActivity.Callback {
					override fun onCancel() {
						rejectRequest2(id)
					}

					override fun onSuccess(data: String) {
						client.approveRequest(id, data)
						if (finishOnResponse)
							activity.finish()
					}
				})
			}
			client.onEthSignTransaction = { id, transaction -> handleTransaction(id, transaction, false) }
			client.onEthSendTransaction = { id, transaction -> handleTransaction(id, transaction, true) }
			client.onSignTransaction = { id, transaction -> handleTransaction(id, transaction, false) }
			client.onWalletChangeNetwork = { id, chainId ->
				WalletHelper.chainId = chainId
				client.approveRequest(id, chainId)
			}

			client.onWalletAddNetwork = { id, _ -> client.approveRequest(id, "null") }

			try {
				connect(wcUri.toString())
			} catch (e: IllegalArgumentException) {
				ErrorLogger.log(e)
				walletConnectListener.onConnectionFailed()
			}
		}
	}



	interface WalletConnectListener {

		fun onDisconnect()

		fun onConnecting()

		fun onConnected()

		fun onConnectionFailed()

	}
}

class EthSignCallback(val id: Long, val topic: String) : WalletActivity.Callback {

	override fun onCancel() {
		WalletConnectManager.rejectWithError(id, topic)
	}

	override fun onSuccess(data: String) {
		WalletConnectManager.sendResult(id, topic, data)
		if (WalletConnectManager.finishOnResponse) {
			WalletConnectManager.activity.finish()
		}
	}
}

class PersonalSignCallback(val id: Long, val topic: String) : WalletActivity.Callback {

	override fun onCancel() {
		WalletConnectManager.rejectWithError(id, topic)
	}

	override fun onSuccess(data: String) {
		WalletConnectManager.sendResult(id, topic, data)
		if (WalletConnectManager.finishOnResponse) {
			WalletConnectManager.activity.finish()
		}
	}
}

class SignTransactionCallback(val id: Long, val topic: String) : WalletActivity.Callback {

	override fun onCancel() {
		WalletConnectManager.rejectWithError(id, topic)
	}

	override fun onSuccess(data: String) {
		WalletConnectManager.sendResult(id, topic, data)
		if (WalletConnectManager.finishOnResponse) {
			WalletConnectManager.activity.finish()
		}
	}
}

class EthSendCallback(val id: Long, val topic: String) : WalletActivity.Callback {

	override fun onCancel() {
		WalletConnectManager.rejectWithError(id, topic)
	}

	override fun onSuccess(data: String) {
		WalletConnectManager.sendResult(id, topic, data)
		if (WalletConnectManager.finishOnResponse) {
			WalletConnectManager.activity.finish()
		}
	}
}
