// Stand-in for Trust Wallet's WalletConnect v1 client (com.github.trustwallet:wallet-connect-kotlin, JitPack-only,
// not served here), not the library. WalletConnect v1 talks to a relay ("bridge") server that no longer runs, so this
// is a plain stand-in: connect() keeps the session and then reports the bridge as unreachable through onFailure and
// onDisconnect, on a worker thread as the library does; approvals and rejections have no peer to go to.
package com.trustwallet.walletconnect

import com.google.gson.GsonBuilder
import com.trustwallet.walletconnect.models.WCPeerMeta
import com.trustwallet.walletconnect.models.WCSignTransaction
import com.trustwallet.walletconnect.models.ethereum.WCEthereumSignMessage
import com.trustwallet.walletconnect.models.ethereum.WCEthereumTransaction
import com.trustwallet.walletconnect.models.session.WCAddNetwork
import com.trustwallet.walletconnect.models.session.WCSession
import okhttp3.OkHttpClient
import java.io.IOException
import java.util.UUID

open class WCClient(builder: GsonBuilder = GsonBuilder(), private val httpClient: OkHttpClient) {
    var session: WCSession? = null
        private set
    var peerMeta: WCPeerMeta? = null
        private set
    var peerId: String? = null
        private set
    var remotePeerId: String? = null
        private set
    var isConnected: Boolean = false
        private set
    /** The chain the peer's session request names; with no bridge no request arrives, so it stays null. */
    var chainId: String? = null
        private set

    var onFailure: (Throwable) -> Unit = { }
    var onDisconnect: (code: Int, reason: String) -> Unit = { _, _ -> }
    var onSessionRequest: (id: Long, peer: WCPeerMeta) -> Unit = { _, _ -> }
    var onEthSign: (id: Long, message: WCEthereumSignMessage) -> Unit = { _, _ -> }
    var onEthSignTransaction: (id: Long, transaction: WCEthereumTransaction) -> Unit = { _, _ -> }
    var onEthSendTransaction: (id: Long, transaction: WCEthereumTransaction) -> Unit = { _, _ -> }
    var onSignTransaction: (id: Long, transaction: WCSignTransaction) -> Unit = { _, _ -> }
    var onGetAccounts: (id: Long) -> Unit = { }
    var onWalletChangeNetwork: (id: Long, chainId: Int) -> Unit = { _, _ -> }
    var onWalletAddNetwork: (id: Long, network: WCAddNetwork) -> Unit = { _, _ -> }

    fun connect(session: WCSession, peerMeta: WCPeerMeta, peerId: String = UUID.randomUUID().toString(), remotePeerId: String? = null) {
        this.session = session
        this.peerMeta = peerMeta
        this.peerId = peerId
        this.remotePeerId = remotePeerId
        Thread {
            onFailure(IOException("WalletConnect v1 bridge ${session.bridge} is not reachable"))
            onDisconnect(1001, "bridge unreachable")
        }.start()
    }

    fun approveSession(accounts: List<String>, chainId: Int): Boolean = isConnected

    fun rejectSession(message: String = "Session rejected"): Boolean = isConnected

    fun killSession(): Boolean {
        disconnect()
        return true
    }

    fun <T> approveRequest(id: Long, result: T): Boolean = isConnected

    fun rejectRequest(id: Long, message: String = "Reject by the user"): Boolean = isConnected

    fun disconnect(): Boolean {
        val was = isConnected || session != null
        isConnected = false
        session = null
        remotePeerId = null
        return was
    }
}
