package app.selvedex.clips

import kotlin.jvm.internal.Ref
import tv.heyo.app.feature.glipping.StreamSelectorActivity

/**
 * Sets up each selected provider's stream with the title and description typed in; returns the last failure's
 * message, or an empty string when every provider is ready.
 */
internal suspend fun StreamSelectorActivity.setUpStreams(): String {
    val error = Ref.ObjectRef<String>().apply { element = "" }
    setUpStreamsCoroutine(binding.streamTitleInput.text!!.trim().toString(), binding.streamDescInput.text!!.trim().toString(), error)
    return error.element
}
