package app.task

import android.view.ViewGroup
import android.view.WindowManager
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.emoji2.text.e_2
import app.chat.callbacks.ChatActionCallback
import app.media.AppConstants
import app.ui.helper.GCPermitManager
import org.webrtc.EglBase
import org.webrtc.EglRenderer
import tv.heyo.app.creator.creator.ServiceOverlayUI
import tv.heyo.app.ui.feed.AvatarFeedFragment
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runs the action chosen by kind. first, second and third are cast to the types that branch
 * expects, so a mismatch throws ClassCastException.
 */
class TaskRunnable(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val loader = first as EmojiCompatInitializer.BackgroundDefaultLoader
                val callback = second as EmojiCompat.MetadataRepoLoaderCallback
                val executor = third as ThreadPoolExecutor
                try {
                    // create returns null when no emoji font provider exists; throwing here routes
                    // that case to the failure path below.
                    val config = DefaultEmojiCompatConfig.create(loader.mContext)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = config.mMetadataLoader as FontRequestEmojiCompatConfig.FontRequestMetadataLoader
                    // The executor is set under the loader's own lock before load, so loading runs
                    // on the given executor.
                    synchronized(metadataLoader.mLock) { metadataLoader.mExecutor = executor }
                    config.mMetadataLoader.load(e_2(callback, executor))
                } catch (th: Throwable) {
                    // Any failure is reported to the callback, and the executor is shut down
                    // because nothing will use it.
                    callback.onFailed(th)
                    executor.shutdown()
                }
            }
            1 -> {
                EglRenderer.f(first as EglRenderer?, second as EglBase.Context?, third as IntArray?)
            }
            2 -> {
                val serviceOverlayUI = first as ServiceOverlayUI

                // second must be the overlay view and third its layout params.
                serviceOverlayUI.windowManager.addView(
                    second as ViewGroup,
                    third as WindowManager.LayoutParams
                )
            }
            else -> {
                // Every kind other than 0, 1 or 2 lands here.
                val avatarFeedFragment = first as AvatarFeedFragment
                GCPermitManager.fetchGCPermit(
                    avatarFeedFragment.requireActivity(), AppConstants.requestKey.toString(),
                    ChatActionCallback(3, avatarFeedFragment, second as String, third as String?)
                )
            }
        }
    }
}
