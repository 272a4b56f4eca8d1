package app.media

import glip.gg.BuildConfig

/** App-wide settings: the price of an AI avatar in coins, and the debug-only switches. */
object AppConstants {
    /** Coins that one AI avatar costs; -1 would mean the price is not known yet. */
    const val AI_FEED_CREATE_COST = 50
    const val AI_FEED_COIN_AMOUNT = AI_FEED_CREATE_COST
    const val avatarGcCost = AI_FEED_CREATE_COST
    const val avatarCost = AI_FEED_CREATE_COST
    const val gcCost = AI_FEED_CREATE_COST
    const val generateAvatarPrice = AI_FEED_CREATE_COST
    /** The amount asked for when a coin permit is fetched for an avatar. */
    const val requestKey = AI_FEED_CREATE_COST

    val amIDebug: Boolean get() = BuildConfig.DEBUG
    val supportSwitchProfiles: Boolean get() = BuildConfig.DEBUG
}
