package tv.heyo.app.feature.w2e.ui

import analytics.AnalyticsManager
import android.os.Bundle
import android.os.Parcelable
import app.chat.callbacks.SwitchSupplier
import app.clicks.ViewClickListener2
import app.feed.callbacks.OnClickHandler
import app.media3.show
import app.ui.binding.WalletCreateVideoTaskBinding
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.PlayerView
import kohii.v1.exoplayer.Kohii as KohiiManager
import kotlinx.parcelize.Parcelize
import tv.heyo.app.BaseActivity

/**
 * The "create a wallet" video task that a createWalletVideo deeplink opens: shows the task's
 * title and image, plays its video in the chosen language on "watch", and offers the completed
 * button once the video has been watched to its end.
 */
class WalletCreateVideoTaskActivity : BaseActivity() {

    lateinit var binding: WalletCreateVideoTaskBinding
    lateinit var kohii: KohiiManager
    var playerView: PlayerView? = null
    val taskArgs by lazy { SwitchSupplier(this, 9)() as TaskArgs }

    /** Set once the video has played to its end; the completion is reported only once. */
    var watchCompleted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WalletCreateVideoTaskBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvTitle.text = taskArgs.titleText.orEmpty()
        if (!taskArgs.imageUrl.isNullOrEmpty()) {
            Glide.with(this).load(taskArgs.imageUrl).into(binding.ivTitleImage)
        }
        taskArgs.buttonText?.let { binding.tvWatchVideo.text = it }
        taskArgs.completedButtonText?.let { binding.completeButton.text = it }

        binding.backButton.setOnClickListener(ViewClickListener2(this, 2))
        binding.tvWatchVideo.setOnClickListener(OnClickHandler(this, 4))
        binding.completeButton.setOnClickListener { finish() }
        AnalyticsManager.logEvent(
            "wallet_video_task_open",
            mapOf("task_id" to taskArgs.taskId, "source" to taskArgs.source)
        )
    }

    /**
     * taskId names the task in analytics ("NA" when the link has none); videoId is the video's
     * URL, localized per language; languages lists the language names the selector offers.
     */
    @Parcelize
    data class TaskArgs(
        val taskId: String,
        val videoId: String?,
        val titleText: String?,
        val imageUrl: String?,
        val buttonText: String?,
        val completedButtonText: String?,
        val languages: List<String>?,
        val source: String = "deeplink",
    ) : Parcelable

    companion object {
        /**
         * Called by the player each time the video ends or loops; the first call reports the
         * watch and shows the completed button.
         */
        fun trackVideoWatchComplete(activity: WalletCreateVideoTaskActivity) {
            if (activity.watchCompleted) return
            activity.watchCompleted = true
            AnalyticsManager.logEvent(
                "wallet_video_watch_complete",
                mapOf("task_id" to activity.taskArgs.taskId, "source" to activity.taskArgs.source)
            )
            activity.binding.completeButton.show()
        }
    }
}
