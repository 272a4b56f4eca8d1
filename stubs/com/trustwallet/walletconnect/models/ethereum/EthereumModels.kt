// Stand-in for Trust Wallet's wallet-connect-kotlin Ethereum models (not served here), not the library.
package com.trustwallet.walletconnect.models.ethereum

data class WCEthereumTransaction(
    val from: String,
    val to: String?,
    val nonce: String?,
    val gasPrice: String?,
    val gas: String?,
    val gasLimit: String?,
    val value: String?,
    val data: String,
)

data class WCEthereumSignMessage(val raw: List<String>, val type: WCSignType) {
    enum class WCSignType { MESSAGE, PERSONAL_MESSAGE, TYPED_MESSAGE }

    /** The text to sign: the message for eth_sign and typed data, the first parameter for personal_sign. */
    val data: String
        get() = when (type) {
            WCSignType.MESSAGE, WCSignType.TYPED_MESSAGE -> raw[1]
            WCSignType.PERSONAL_MESSAGE -> raw[0]
        }
}
