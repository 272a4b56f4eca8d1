/*
 * Makes a processed copy of an image for the chat send screen. The outer job switches to the IO
 * dispatcher and runs the inner job. The inner job stores the File returned by downsampleToProfile
 * in a shared reference, which the outer job reads afterwards.
 */
package app.chat.callbacks

import app.media3.file as downsampleToProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.heyo.app.feature.chat.ChatSendFragment
import java.io.File

internal class HandleSendImageJob(
    private val fragment: ChatSendFragment,
    private val file: File,
) {
    suspend fun invokeSuspend() {
        try {
            // The reference carries the inner job's result back, and it stays null if that call
            // throws.
            val newFileRef = kotlin.jvm.internal.Ref.ObjectRef<File>()
            withContext(Dispatchers.IO) {
                CopyImageToCacheJob(newFileRef, file, fragment).invokeSuspend()
            }
            newFileRef.element?.let { copiedFile ->
                copiedFile.absolutePath
            }
        } catch (e: Exception) {
            // Failures are ignored.
        }
    }

    private class CopyImageToCacheJob(
        private val fileRef: kotlin.jvm.internal.Ref.ObjectRef<File>,
        private val file: File,
        private val fragment: ChatSendFragment,
    ) {
        suspend fun invokeSuspend() {
            val context = fragment.requireContext()
            fileRef.element = downsampleToProfile(context, file)
        }
    }
}
