// Stand-in for Trust Wallet's wallet-connect-kotlin session models (not served here), not the library.
package com.trustwallet.walletconnect.models.session

import android.net.Uri

data class WCAddNetwork(
    val chainIdHex: String,
    val chainName: String,
    val rpcUrls: List<String> = emptyList(),
)

data class WCSession(val topic: String, val version: String, val bridge: String, val key: String) {
    fun toUri() = "wc:$topic@$version?bridge=${Uri.encode(bridge)}&key=$key"

    companion object {
        /** Reads a WalletConnect v1 URI, wc:topic@version?bridge=...&key=...; null when it is not one. */
        @JvmStatic
        fun from(from: String): WCSession? {
            if (!from.startsWith("wc:")) return null
            val uri = Uri.parse(from.replaceFirst("wc:", "wc://"))
            val bridge = uri.getQueryParameter("bridge")
            val key = uri.getQueryParameter("key")
            val topic = uri.userInfo
            val version = uri.host
            if (bridge == null || key == null || topic == null || version == null) return null
            return WCSession(topic, version, bridge, key)
        }
    }
}
