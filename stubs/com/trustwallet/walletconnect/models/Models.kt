// Stand-in for Trust Wallet's wallet-connect-kotlin models (com.github.trustwallet:wallet-connect-kotlin, JitPack-only,
// not served here), not the library.
package com.trustwallet.walletconnect.models

data class WCPeerMeta(
    val name: String,
    val url: String,
    val description: String? = null,
    val icons: List<String> = listOf(""),
)

data class WCAccount(val network: Int, val address: String)

data class WCSignTransaction(val network: Int, val transaction: String)
