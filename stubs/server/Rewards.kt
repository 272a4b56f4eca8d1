// Part of the app's backend stand-in (stubs/server; see Server.kt): the areas of coins, prizes and lootboxes,
// watch-to-earn and games, leaderboards, NFT games, avatars, play-with-me bookings and payments, registered with
// one line of Server.areas.
package server

fun registerRewards(router: Router, store: Store) {
    registerCoins(router, store)
    registerPrizes(router, store)
    registerW2e(router, store)
    registerLeaderboards(router, store)
    registerNft(router, store)
    registerAvatars(router, store)
    registerSymeRo(router, store)
    registerPayments(router, store)
}
