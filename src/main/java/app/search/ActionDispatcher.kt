package app.search

import android.util.Log
import app.api.Result
import app.follow.MusicSearchCallable
import app.follow.MusicSearchEmptyCallable
import app.media3.logThrowable
import app.media4.StringSets
import app.prefs.UserPrefs
import j50.a0_2
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import tv.heyo.app.ui.publish.PublishViewModel
import tv.heyo.app.wallet.WalletConnectManager

/**
 * The selector picks the behaviour. Each branch casts p1 to the type that branch expects, so a
 * mismatched argument throws ClassCastException.
 */
class ActionDispatcher(val selector: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> {
                val response = p1 as a0_2<*>
                // A successful response must carry a non-null body, or the !! throws
                // NullPointerException.
                if (response.a()) {
                    Result.Success(response.b!!)
                } else {
                    Result.Error(response.b())
                }
            }
            1 -> {
                val group = p1 as Group
                StringSets.stringSetB.contains(group.id)
            }
            2 -> {
                p1 as Void?
                StoryDisplayFragment.initialPosition
                Unit
            }
            3 -> {
                val result = p1 as Result<*>
                if (result is Result.Success<*>) {
                    ky.i_2(MusicSearchCallable(result))
                } else {
                    ky.i_2(MusicSearchEmptyCallable())
                }
            }
            4 -> {
                val group = p1 as Group?
                PublishViewModel.pendingFinalizeUploads
                // A null group leaves the stored live-clip group id unchanged.
                if (group != null) {
                    UserPrefs.BraleVexPrefs.setBraleVexGroupId(group.id)
                }
                Unit
            }
            5 -> {
                val error = p1 as wt.a_2.b_2
                Log.d("WalletConnectManager", "Error initialising v2 wallet connect CoreClient")
                error.a.logThrowable()
                WalletConnectManager.walletConnectListener.onFailure()
                Unit
            }
            else -> {
                val error = p1 as vw.b_2.c_2
                Log.d("WalletConnectManager", "Error pairing v2 wallet")
                error.a.logThrowable()
                WalletConnectManager.walletConnectListener.onFailure()
                Unit
            }
        }
    }
}
