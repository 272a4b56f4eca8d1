/*
 * Lets one Function0 object stand in for many small no-argument callbacks. The integer kind picks
 * which callback runs. invoke casts target to the class that kind expects, then either performs a
 * UI or coroutine side effect and returns Unit, or builds and returns a value: a media cache,
 * launch arguments or Koin parameters. Callers must pair each kind with a target of the matching
 * type, because a mismatch fails the cast with ClassCastException at call time.
 */
package app.fenvero

import androidx.lifecycle.lifecycleScope
import app.lootbox.LootboxAnimatorListener
import app.media3.ViewAnimations
import app.montage.AnalysisController
import app.montage.MontageTimelineController
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.database.ExoDatabaseProvider as CacheDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor as MaxSizeCacheEvictor
import glip.gg.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import tv.heyo.app.data.model.lootbox.MyPrize
import tv.heyo.app.feature.chat.GroupDetailActivity
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity
import tv.heyo.app.feature.leaderboard.views.PrizeDetailDialog
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import tv.heyo.app.feature.lootbox.OpenLootboxFragment
import tv.heyo.app.feature.profile.avatar.AvatarDetailsActivity
import tv.heyo.app.feature.profile.view.InviteContactActivity
import tv.heyo.app.feature.profile.view.ProfileFragmentV4
import tv.heyo.app.feature.w2e.ui.W2EVideoTaskFragment
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.base.VideoListFragment
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerBottomSheet
import tv.heyo.app.ui.publish.PublishFragment
import tv.heyo.app.ui.publish.PublishFragment.UploadingToastCoroutine

/**
 * Runs one of several deferred actions on [target], chosen by [kind].
 */
class DispatchLambda(
    private val target: Any?,
    private val kind: Int,
) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * The result type is Any? because the branches differ: kind 0 yields a SimpleCache, kinds 3, 4
     * and 7 to 12 yield argument objects, kinds 13 and 14 yield a Koin ParametersHolder, and the
     * rest yield Unit.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val __this__ = target as CacheDownloader
                // Places the cache in an exo_cache folder under the app cache directory and evicts
                // least-recently-used entries once maxCacheBytes is exceeded. SimpleCache locks
                // its folder, so a second instance over the same folder in one process throws.
                SimpleCache(File(__this__.context.cacheDir, "exo_cache"), MaxSizeCacheEvictor(__this__.maxCacheBytes), CacheDatabaseProvider(__this__.context))
            }
            1 -> {
                val __this__ = target as ViewMediaFragment
                // binding!! throws if the view binding has already been cleared, while a missing
                // included layout or camera preview just skips the cancel.
                __this__.binding!!.includedBinding?.cameraPreview?.let { ViewAnimations.cancelAnimations(it, null) }
                Unit
            }
            2 -> {
                val __this__ = target as ViewMediaFragmentV2
                __this__.deleteVideo()
                Unit
            }
            3 -> {
                val __this__ = target as EarnedPrizeActivity
                // The !! throws NullPointerException when the activity was started without a
                // PrizeArgs extra under the key args.
                __this__.intent.getParcelableExtra<EarnedPrizeActivity.PrizeArgs>("args")!!
            }
            4 -> {
                val __this__ = target as PrizeDetailDialog
                // The !! throws if the fragment was created without MyPrize arguments.
                __this__.getFragmentArgs<MyPrize>()!!
            }
            5 -> {
                val __this__ = target as StoryDisplayFragment
                __this__.setPlaybackEnabled(true)
                Unit
            }
            6 -> {
                val __this__ = target as OpenLootboxFragment
                // Running animations are cancelled before the bubble animation is loaded and
                // played. Each invocation registers one more LootboxAnimatorListener on the same
                // view.
                ViewAnimations.cancelAnimations(__this__.binding!!.prizeView, null)
                __this__.binding!!.prizeView.setAnimation(R.raw.blue_bubble)
                __this__.binding!!.prizeView.playAnimation()
                __this__.binding!!.prizeView.addAnimatorListener(LootboxAnimatorListener(__this__))
                ViewAnimations.cancelAnimations(__this__.binding!!.claimedPrizeContainer, null)
                Unit
            }
            7 -> {
                val __this__ = target as AvatarDetailsActivity
                __this__.intent.getParcelableExtra<AvatarDetailsActivity.AvatarDetailArgs>("args")!!
            }
            8 -> {
                val __this__ = target as InviteContactActivity
                // The activity reads GroupInfoArgs, the type declared on GroupDetailActivity, so
                // whatever launches it must put that type under args.
                __this__.intent.getParcelableExtra<GroupDetailActivity.GroupInfoArgs>("args")!!
            }
            9 -> {
                val __this__ = target as ProfileFragmentV4
                __this__.getFragmentArgs<ProfileActivity.ProfileArgs>()!!
            }
            10 -> {
                val __this__ = target as tv.heyo.app.feature.w2e.ui.W2EDownloadTaskFragment
                // Kinds 10 to 12 all read TaskArgs declared on W2EVideoTaskFragment, so the three
                // task fragments share one argument type.
                __this__.getFragmentArgs<W2EVideoTaskFragment.TaskArgs>()!!
            }
            11 -> {
                val __this__ = target as tv.heyo.app.feature.w2e.ui.W2EMcqTaskFragment
                __this__.getFragmentArgs<W2EVideoTaskFragment.TaskArgs>()!!
            }
            12 -> {
                val __this__ = target as tv.heyo.app.feature.w2e.ui.W2EScratchTaskFragment
                __this__.getFragmentArgs<W2EVideoTaskFragment.TaskArgs>()!!
            }
            13 -> {
                val __this__ = target as ProfileActivity
                // A null userId throws here, before any Koin injection is attempted.
                parametersOf(__this__.profileArgs.userId!!)
            }
            14 -> {
                val __this__ = target as VideoListFragment
                // Koin parameters are positional, so feed type must stay first and feedId second
                // to match the order the injected definition reads them.
                parametersOf(__this__.getFeedType(), __this__.feedId)
            }
            15 -> {
                val __this__ = target as MontageTimelineController
                MusicExplorerBottomSheet()
                    .show(__this__.activity.supportFragmentManager, "MUSIC_PICKER")
                Unit
            }
            16 -> {
                val __this__ = target as AnalysisController
                __this__.setWaveformColor(__this__.activity.resources.getColor(R.color.roseStart))
                Unit
            }
            else -> {
                // Any kind outside 0 to 16 reaches this branch, so an unexpected kind with some
                // other target fails the cast here.
                val __this__ = target as PublishFragment
                // The coroutine is tied to the fragment's lifecycleScope, so it is cancelled when
                // that lifecycle is destroyed; Dispatchers.Main runs it on the UI thread.
                __this__.lifecycleScope.launch(Dispatchers.Main, block = UploadingToastCoroutine(__this__, null))
                Unit
            }
        }
}
