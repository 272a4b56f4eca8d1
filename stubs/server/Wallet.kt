// Part of the app's backend stand-in (stubs/server; see Server.kt): the web wallet's pages that WalletActivity and
// WalletLoginActivity load (glip.wallet_url points them here). The maker's web wallet can't be had: the page served is
// the plain stand-in stubs/server/wallet/index.html, which drives the app's own bridges and refuses to sign.
package server

import java.io.File

fun registerWallet(router: Router, store: Store) {
    val page = { _: Call -> Reply(200, "text/html", File(System.getProperty("glip.server.wallet_page", "stubs/server/wallet/index.html")).readBytes()) }
    router.get("wallet-android", page)
    router.get("wallet-host", page)
}
