// Branches of TaskRunnable that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.task

import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.emoji2.text.e_2
import org.webrtc.EglBase
import org.webrtc.EglRenderer
import java.util.concurrent.ThreadPoolExecutor

object TaskRunnableAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            // Kind 0 loads EmojiCompat's metadata with the given executor. Any throwable,
            // including the one raised when no font provider exists, reaches the callback's
            // onFailed, and the executor is then shut down.
            0 -> {
                val loader = first as EmojiCompatInitializer.BackgroundDefaultLoader
                val callback = second as EmojiCompat.MetadataRepoLoaderCallback
                val executor = third as ThreadPoolExecutor
                try {
                    val config = DefaultEmojiCompatConfig.create(loader.mContext)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    // If the config's metadata loader is not a font request loader, this cast
                    // throws ClassCastException, which the catch below turns into onFailed.
                    val metadataLoader = config.mMetadataLoader as FontRequestEmojiCompatConfig.FontRequestMetadataLoader
                    // The executor is handed to the loader under the loader's own lock, before
                    // load is called.
                    synchronized(metadataLoader.mLock) { metadataLoader.mExecutor = executor }
                    config.mMetadataLoader.load(e_2(callback, executor))
                } catch (th: Throwable) {
                    callback.onFailed(th)
                    executor.shutdown()
                }
            }
            // Kind 1 casts the three values to their nullable types and passes them straight to
            // EglRenderer.f.
            1 -> {
                EglRenderer.f(first as EglRenderer?, second as EglBase.Context?, third as IntArray?)
            }
        }
    }
}
