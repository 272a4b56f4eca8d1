/*
 * Shows one video task from the "args" arguments, plays its video through Kohii in a chosen
 * language, and lets the user complete it. onCreateView stores the binding, which onViewCreated
 * and releasePlayer then dereference with !!, so they must run while the view exists.
 * onViewCreated sets the complete button from the task status, registers the fragment and its
 * content bucket with Kohii, builds the language list, and binds a new playable for each selected
 * language. Completing hands the task to W2ETaskStore.runWithWallet, and onDestroyView releases
 * the player before clearing the binding.
 */
package tv.heyo.app.feature.w2e.ui

import analytics.AnalyticsManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.VideoTaskBinding
import app.clicks.W2EVideoTaskPlayerCallback
import com.google.android.exoplayer2.ui.PlayerView
import com.cyderen.base.data.models.w2e.CurrencyData
import com.cyderen.base.data.models.w2e.JobData
import com.cyderen.base.data.models.w2e.TaskData
import app.media3.logException
import app.media3.show
import glip.gg.R
import app.callbacks3.LocaleHelper
import app.callbacks3.ServiceLocator
import kohii.v1.core.Playable as i_2
import kohii.v1.core.Playback as k_2
import kohii.v1.media.MediaItem
import kotlinx.parcelize.Parcelize
import app.callbacks7.showFragmentToast
import org.koin.androidx.viewmodel.ext.android.viewModel
import kohii.v1.exoplayer.Kohii as KohiiManager
import app.rewards.TaskStatus
import app.rewards.W2ETaskStore
import app.dispatch5.TaggedRunnable
import tv.heyo.app.BaseFragment
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel
import tv.heyo.app.widget.LanguageSelectorView

class W2EVideoTaskFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! access depends on that
     * window.
     */
    internal var binding: VideoTaskBinding? = null
    /**
     * Assigned in onViewCreated, so releasePlayer checks isInitialized before using it.
     */
    internal lateinit var kohii: KohiiManager
    internal var playerView: PlayerView? = null
    internal var playerHolder: k_2? = null
    internal var playbackInfo: i_2? = null
    internal var playbackVolume: Float = 0f
    private var isPlaying = false

    internal val viewModel by viewModel<W2EViewModel>()

    private val argsLazy = lazy {
        // Read on first use; it throws if the "args" argument is absent, so a fragment built
        // without it fails there.
        requireNotNull(requireArguments().getParcelable<TaskArgs>("args"))
    }
    internal val taskArgs: TaskArgs get() = argsLazy.value
    /**
     * Compares the task status to the COMPLETED type ignoring case; both the button label and the
     * click action depend on it.
     */
    internal val isCompleted: Boolean
        get() = taskArgs.task.status.equals(TaskStatus.COMPLETED.type, ignoreCase = true)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = VideoTaskBinding.inflate(layoutInflater, container).let {
        binding = it
        it.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must precede clearing the binding, because releasePlayer reads binding!!.content.
        releasePlayer()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            completeButton.setOnClickListener {
                // A completed task only closes the screen; otherwise the completion flow starts.
                if (isCompleted) {
                    requireActivity().onBackPressed()
                } else {
                    showCompleteDialog()
                }
            }
            if (isCompleted) {
                completeButton.isSelected = true
                completeButton.text = taskArgs.task.completeText
            } else {
                completeButton.isSelected = false
                completeButton.text = taskArgs.task.successText
            }

            kohii = ServiceLocator.getComponent(requireContext())
            // The content view becomes the bucket that releasePlayer later cancels and unlocks.
            val manager = kohii.register(this@W2EVideoTaskFragment)
            manager.addBucket(content)
            playerViewComment.setResizeSuppressed(true)

            backButton.setOnClickListener { requireActivity().onBackPressed() }

            // Languages come from the keys of the task's videoUrl map, e.g. keys "en" and "hi"
            // give two parsed languages.
            val keys = taskArgs.task.videoUrl?.keys
            val availableLanguages = if (keys == null) {
                listOf(
                    LocaleHelper.Language.ENGLISH
                )
            } else
                keys.map {
                    LocaleHelper.parseLanguage(it)
                }
            // A null map and an empty map both fall back to English alone.
            val languageList = if (availableLanguages.isEmpty()) {
                listOf(
                    LocaleHelper.Language.ENGLISH
                )
            } else
                availableLanguages

            languageSelector.setupLanguages(
                languageList,
                requireActivity(),
                false,
                object : LanguageSelectorView.LanguageListener {
                    override fun onLanguageSelected(language: LocaleHelper.Language) {
                        // The lookup uses the lowercased enum name, so only lowercase map keys
                        // match; a missing key leaves no URL.
                        val source = taskArgs.task.videoUrl?.get(language.name.lowercase()) ?: ""
                        // Combines the task id and source URL, so each task and language pair gets
                        // its own playback tag.
                        val tag = "PAGE::${taskArgs.task.id}::${source}"

                        try {
                            kohii.setUp(MediaItem(Uri.parse(source))) {
                                this.tag = tag
                                // Zero is ExoPlayer's repeat-off mode, so the video plays once.
                                repeatMode = 0
                                preload = true
                                controller = W2EVideoTaskPlayerCallback(this@W2EVideoTaskFragment)
                            }.bind(binding!!.playerViewComment) { }
                        } catch (e: Exception) {
                            e.logException()
                            showFragmentToast(getString(R.string.error_playing_video))
                        }
                    }
                })

            AnalyticsManager.logEvent(
                "step_clicked", mapOf(
                    "source" to taskArgs.source,
                    "task_type" to taskArgs.task.type,
                    "task_id" to taskArgs.task.id
                )
            )

            isPlaying = false
            playButton.setOnClickListener { }
        }
    }

    internal fun releasePlayer() {
        // onDestroyView can run without onViewCreated having assigned kohii.
        if (::kohii.isInitialized) {
            kohii.cancel(binding!!.content)
            kohii.unlockBucket(binding!!.content)
        }
    }

    internal fun showCompleteDialog() {
        val data = taskArgs.task
        // Repeats the completion check, so a completed task never reaches the wallet flow.
        if (!isCompleted) {
            binding!!.progressBar.show()
            W2ETaskStore.runWithWallet(requireActivity(), "w2e_video_task", TaggedRunnable(10, this, data))
        }
    }

    companion object {

        const val INITIAL_INDEX = 0
    }

    /**
     * Stored under the "args" key; only task and source lack defaults.
     */
    @Parcelize
    data class TaskArgs(
        val task: TaskData,
        val jobData: JobData? = null,
        val currencyData: CurrencyData? = null,
        val source: String?,
        val position: Int? = null
    ) : Parcelable
}
