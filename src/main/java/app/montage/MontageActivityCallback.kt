/*
 * Dispatches three montage screen callbacks by kind: 0 sets up the screen, 1 starts creating a
 * montage from a map of per-clip float lists, and any other kind moves the seek bar to the
 * player's position. Setup hides the description, routes FFmpeg statistics into the view model's
 * progress and observes that progress. It then fades out the initial content and either starts
 * creation straight away (AUTO) or shows clip previews (MANUAL).
 */
package app.montage

import app.callbacks.LambdaDispatcher
import app.chat.callbacks.ObserverForwarder
import com.arthenica.ffmpegkit.FFmpegKitConfig
import app.ui.autocomplete.progressPerMille
import tv.heyo.app.ui.montage.MontageActivity
import app.media4.UiUtils
import app.media3.hide

class MontageActivityCallback(private val activity: MontageActivity, private val kind: Int) :
    (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val inputs = activity.videos
            activity.videos = inputs
            activity.binding.apply {

                hide(montageDescription)
                // This sets one static callback, so the listener replaces any set earlier.
                FFmpegKitConfig.enableStatisticsCallback(MontageProgressListener(
                    activity.viewModel
                ))

                activity.apply {
                    viewModel.progressLiveData.observe(
                        this,
                        ObserverForwarder(
                            8,
                            LambdaDispatcher(activity, 28)
                        )
                    )

                    // montageType is lateinit: take it from the screen args while it is not set yet
                    val currentType = try {
                        // Reading a lateinit property before it is assigned throws, so the catch
                        // turns that case into null.
                        montageType
                    } catch (e: UninitializedPropertyAccessException) {
                        null
                    }
                    // montageScopeLazy is read only when no type has been set yet.
                    if (currentType == null) montageType = montageScopeLazy.value.montageType

                    when (montageType) {
                        SelectionMode.AUTO ->
                            UiUtils.fadeOut(initialContent, onDone = MontageStartupAction(
                                activity,
                                1
                            )::invoke)
                        SelectionMode.MANUAL -> UiUtils.fadeOut(initialContent, onDone = MontageGalleryInitAction(
                            activity,
                            1
                        )::invoke)
                    }
                }
            }
            Unit
        }
        1 -> {
            @Suppress("UNCHECKED_CAST")
            val montages = p1 as HashMap<String, ArrayList<Float>>
            activity.hidePreviewViews()
            // Uses whatever sound the view model holds, which may still be null.
            activity.startMontageCreation(activity.viewModel.soundPath, montages)
            Unit
        }
        else -> {
            // Any argument that is not a Long throws here.
            val timestamp = p1 as Long
            activity.binding.player.run {
                player?.let {
                    val duration = it.duration
                    player?.let { player ->
                        val percent = progressPerMille(player.currentPosition, duration)

                        // A result of -1 leaves the seek bar unchanged.
                        if (percent != -1) activity.binding.seekBar.progress = percent
                    }
                }
            }
            Unit
        }
    }
}
