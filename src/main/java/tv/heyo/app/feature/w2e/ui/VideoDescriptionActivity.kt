/*
 * Plays one looping video with a language picker, using launch arguments read from the "args"
 * parcelable extra. On creation the screen registers with the Kohii manager and adds the content
 * view as a bucket. Each language pick then sets up a media item, binds it to the single player
 * view and keeps the resulting playback. The URL for a language comes from a map keyed by language
 * name when one is present, and otherwise from one base URL localized for that language. On
 * destroy the bucket is cancelled and unlocked.
 */
package tv.heyo.app.feature.w2e.ui

import analytics.AnalyticsManager
import android.os.Bundle
import android.os.Parcelable
import androidx.core.net.toUri
import app.clicks.VideoDescriptionPlayerCallback
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import app.ui.binding.VideoTaskBinding
import app.media3.hide
import app.media3.logException
import glip.gg.R
import app.callbacks3.LocaleHelper
import app.callbacks3.ServiceLocator
import kohii.v1.core.Playable as i_2
import kohii.v1.core.Playback as k_2
import kohii.v1.media.MediaItem
import kotlinx.parcelize.Parcelize
import kohii.v1.exoplayer.Kohii as KohiiManager
import app.callbacks7.showToast
import tv.heyo.app.BaseActivity
import tv.heyo.app.widget.LanguageSelectorView

class VideoDescriptionActivity : BaseActivity() {
    internal lateinit var binding: VideoTaskBinding
    internal lateinit var kohii: KohiiManager
    internal var playerView: PlayerView? = null
    internal var playback: k_2? = null
    internal var media: i_2? = null
    internal var scrollProgress = 0f
    /**
     * Read once on first access; it is null when the extra is absent.
     */
    private val videoArgs by lazy { intent.getParcelableExtra<VideoArgs>("args") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoTaskBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.completeBtn.hide()
        binding.playBtn.hide()

        kohii = ServiceLocator.getComponent(this)

        val kohiiUsage = kohii.register(this)
        kohiiUsage.addBucket(binding.content)
        binding.playerViewComment.apply {
            setResizeSuppressed(true)
        }

        // Missing args also land here, because a null map counts as empty, so this branch must
        // handle the missing-args case.
        if (videoArgs?.videoMap.isNullOrEmpty()) {
            // Returning right after finish keeps onCreate from wiring the selector or logging the
            // analytics event.
            videoArgs ?: run {
                finish()
                return
            }

            val url: String = videoArgs?.videoUrl ?: run {
                finish()

                return
            }
            val languages = videoArgs?.languages?.map { LocaleHelper.parseLanguage(it) }
                ?: listOf(LocaleHelper.Language.ENGLISH)
            // A null list already fell back to English above; this covers an empty list, so []
            // becomes [ENGLISH].
            val lang = languages.ifEmpty { listOf(LocaleHelper.Language.ENGLISH) }

            binding.languageSelector.setupLanguages(lang, this, false, object :
                LanguageSelectorView.LanguageListener {
                override fun onLanguageSelected(language: LocaleHelper.Language) {
                    val selectedUrl = LocaleHelper.localizeVideoUrl(url, language)
                    playVideo(selectedUrl)
                }
            })
        } else {
            val lang = videoArgs?.videoMap?.keys?.map {
                LocaleHelper.parseLanguage(it)
            } ?: listOf(LocaleHelper.Language.ENGLISH)
            val languages = lang.ifEmpty { listOf(LocaleHelper.Language.ENGLISH) }

            binding.languageSelector.setupLanguages(languages, this, false, object :
                LanguageSelectorView.LanguageListener {
                override fun onLanguageSelected(language: LocaleHelper.Language) {
                    // Keys must be lowercase enum names, so ENGLISH looks up "english".
                    playVideo(videoArgs?.videoMap?.get(language.name.lowercase()) ?: "")
                }
            })
        }
        binding.backButton.setOnClickListener { onBackPressed() }
        AnalyticsManager.logEvent(
            "open_video_description",
            mapOf("source" to videoArgs?.source)
        )
    }

    private fun playVideo(videoUrl: String) {
        // Each distinct URL gets its own tag, so different languages map to separate playbacks.
        val tag = "PAGE::$videoUrl"
        try {
            val mediaItem = MediaItem(videoUrl.toUri(), null, null)
            // Playback options: tag, looping, preload and player callback
            val binder = kohii.setUp(mediaItem) {
                this.tag = tag
                // Loops the current item endlessly.
                repeatMode = Player.REPEAT_MODE_ONE
                preload = true
                controller = VideoDescriptionPlayerCallback(this@VideoDescriptionActivity)
            }

            binder.bind(binding.playerViewComment) {
                // Stores the playback once binding completes, not at the time of this call.
                playback = it
            }

        } catch (ex: Exception) {
            ex.logException()
            showToast(getString(R.string.error_playing_video), 0)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips cleanup if onCreate never reached the manager assignment.
        if (::kohii.isInitialized) {
            kohii.cancel(binding.content)
            kohii.unlockBucket(binding.content)
        }
    }

    /**
     * Every field is optional; a non-empty videoMap takes precedence over videoUrl and languages.
     */
    @Parcelize
    data class VideoArgs(
        val videoUrl: String? = null,
        val languages: List<String>? = null,
        val videoMap: HashMap<String, String>? = null,
        val source: String? = null,
    ) : Parcelable

}
