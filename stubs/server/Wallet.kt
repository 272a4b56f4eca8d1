// Part of the app's backend stand-in (stubs/server; see Server.kt): the web wallet's pages that WalletActivity and
// WalletLoginActivity load (glip.wallet_url points them here). The maker's web wallet can't be had: the page served is
// the plain stand-in stubs/server/wallet/index.html, which drives the app's own bridges and refuses to sign. The coin
// permit page that GCPermitManager loads (wallet-gc-permit/, stubs/server/wallet/permit.html) asks wallet-gc-permit/sign
// for a permit: granted to a connected wallet (the address the page holds) whose user has the coins, refused otherwise.
// The permit stands in for the wallet's signature (this wallet has no keys); the BTX home's page (btx-web-android,
// stubs/server/wallet/btx.html) is a plain stand-in too.
package server

import java.io.File

fun registerWallet(router: Router, store: Store) {
    fun serve(name: String) = { _: Call -> Reply(200, "text/html", File(System.getProperty("glip.server.wallet_page", "stubs/server/wallet/index.html")).resolveSibling(name).readBytes()) }
    val page = serve("index.html")
    router.get("wallet-android", page)
    router.get("wallet-host", page)
    router.get("wallet-gc-permit", serve("permit.html"))
    router.get("wallet-gc-permit/permit_complete", serve("permit.html"))
    router.get("wallet-gc-permit/sign") { call ->
        val amount = call.query["amount"]?.toDoubleOrNull() ?: 0.0
        when {
            call.query["address"].isNullOrEmpty() -> refusal("Connect a wallet first.")
            amount <= 0 || store.coins(call.user()).balance < amount -> refusal("Not enough GC.")
            else -> ok("0x" + store.newId())
        }
    }
    router.get("btx-web-android", serve("btx.html"))
}
