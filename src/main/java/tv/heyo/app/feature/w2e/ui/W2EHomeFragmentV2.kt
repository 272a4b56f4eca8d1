/*
 * Shows one earn-by-task offer: the first job of a loaded payer, with its progress, currency rate,
 * action button, an optional video with a language picker, and the wallet status. onCreateView
 * builds the view bindings, onViewCreated registers the video manager and subscribes to the payer
 * data, banner data and event-bus ids, and bindPayer fills the card from a Payer. Everything that
 * touches views goes through the nullable binding, so it must run between onCreateView and
 * onDestroyView. Event-bus subscriptions with a null owner live until onDestroy, which removes
 * them.
 */
package tv.heyo.app.feature.w2e.ui

import androidx.viewbinding.ViewBindings
import analytics.AnalyticsManager
import android.app.AlertDialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.ui.PlayerView
import com.cyderen.base.data.models.w2e.Payer
import com.cyderen.heyocam.player.ExoPlayerView
import app.callbacks3.LocaleHelper
import app.callbacks3.ServiceLocator
import app.ui.binding.ChatBubbleBinding
import app.ui.binding.ChatStatusBinding
import app.callbacks5.CallbackDispatcher
import events.EventBus
import app.media3.hide
import app.media3.logException
import app.media3.show
import glip.gg.R
import app.callbacks4.CallbackDispatcher2
import app.callbacks4.ClickRouter
import app.callbacks4.FragmentArgsLambda
import app.callbacks4.ScreenActionHandler
import kohii.v1.core.Playable as i_2
import kohii.v1.core.Playback as k_2
import app.clicks.DispatchClickListener
import app.clicks.JobClickListener
import app.clicks.JobStatusObserver
import app.clicks.PermissionDeniedListener
import app.clicks.PermissionRequestListener
import app.clicks.PlayerCallback
import app.chat.callbacks.FragmentObserver
import app.chat.callbacks.ScreenEventObserver as LifecycleObserver
import app.chat.callbacks.LiveDataObserverDispatcher
import app.chat.callbacks.ObserverAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.media4.PermissionHelper
import kohii.v1.exoplayer.Kohii as KohiiManager
import app.prefs.UserPrefs
import app.rewards.TaskStatus
import app.rewards.W2ETaskStore
import app.callbacks7.showFragmentToast
import tv.heyo.app.BaseFragment
import tv.heyo.app.feature.glipping.viewmodel.BannerWidgetViewModel
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel
import tv.heyo.app.wallet.WalletHelper
import tv.heyo.app.widget.LanguageSelectorView
import java.util.Locale

class W2EHomeFragmentV2 : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; bindPayer returns early when it is null,
     * but updateWalletState and the video callback dereference it with !! and need a live view.
     */
    var binding: ChatStatusBinding? = null
    /**
     * Assigned in onViewCreated, so onDestroyView checks isInitialized before releasing it.
     */
    lateinit var kohii: KohiiManager
    var playerView: PlayerView? = null
    var kohiiBinder: k_2? = null
    var playbackContainer: i_2? = null
    /**
     * When true, onStart checks whether usage access is now granted and records it in prefs and
     * analytics.
     */
    var usagePermissionPending = false
    /**
     * Reset to false on each new view and handed to PlayerCallback when a video is set up.
     */
    var autoPlay = false
    val viewModel: W2EViewModel by viewModel()
    val bannerViewModel: BannerWidgetViewModel by viewModel(parameters = { FragmentArgsLambda(2)() as org.koin.core.parameter.ParametersHolder })
    /**
     * One-shot flag: updateWalletState shows the created-wallet icon once when the wallet is
     * connected, then clears it.
     */
    var walletCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than onViewCreated, so it runs once per fragment instance and
        // not again when the view is recreated.
        viewModel.initPayers("", "")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The root is not attached here (false) because the fragment manager attaches the returned
        // view itself.
        val view = layoutInflater.inflate(R.layout.w2e_payer_layout_v2, container, false)

        // Looks up a required child view and fails the same way a generated view binding does
        fun <T : View> requireChild(parent: View, id: Int): T {
            // The cast is erased, so a view of the wrong type fails with ClassCastException where
            // the result is used, while a missing id throws NullPointerException naming the
            // resource.
            @Suppress("UNCHECKED_CAST")
            return ViewBindings.findChildViewById<android.view.View>(parent, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + parent.resources.getResourceName(id)
                )
        }

        // These lookups search inside the download_box child, not the whole layout, so the ids
        // only need to exist within that subtree.
        val downloadBoxView = requireChild<View>(view, R.id.download_box)
        val button = requireChild<TextView>(downloadBoxView, R.id.button)
        val currencyRate = requireChild<TextView>(downloadBoxView, R.id.currency_rate)
        val gameName = requireChild<TextView>(downloadBoxView, R.id.game_name)
        val image = requireChild<ImageView>(downloadBoxView, R.id.image)
        val languageSelectorView =
            requireChild<LanguageSelectorView>(downloadBoxView, R.id.languageSelectorView)
        val logo = requireChild<ImageView>(downloadBoxView, R.id.logo)
        val logoContainer = requireChild<FrameLayout>(downloadBoxView, R.id.logo_container)
        val playBtn = requireChild<ImageView>(downloadBoxView, R.id.play_btn)
        val playerViewComment = requireChild<ExoPlayerView>(downloadBoxView, R.id.playerViewComment)
        val progress = requireChild<ProgressBar>(downloadBoxView, R.id.progress)
        val title = requireChild<TextView>(downloadBoxView, R.id.title)
        // The result is discarded; the lookup only enforces that video_container exists.
        requireChild<ConstraintLayout>(downloadBoxView, R.id.video_container)
        val downloadBox = ChatBubbleBinding(
            button, currencyRate, gameName, image, languageSelectorView,
            logo, logoContainer, playBtn, playerViewComment, progress, title
        )

        val ivWalletCreated = requireChild<AppCompatImageView>(view, R.id.ivWalletCreated)
        val myWallet = requireChild<TextView>(view, R.id.my_wallet)
        val progressBar = requireChild<ProgressBar>(view, R.id.progress_bar)
        val topBar = requireChild<LinearLayout>(view, R.id.top_bar)
        val walletProgressBar = requireChild<ProgressBar>(view, R.id.walletProgressBar)
        val widgetContainer = requireChild<LinearLayout>(view, R.id.widget_container)

        // The layout's root must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        binding = ChatStatusBinding(
            root, downloadBox, ivWalletCreated, myWallet, progressBar,
            topBar, walletProgressBar, widgetContainer
        )
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        val eventBus = EventBus
        // Ids 31 and 30 were subscribed with no lifecycle owner, so they stay active across view
        // recreation until removed here; 33 is also removed although it was bound to the view
        // lifecycle.
        eventBus.unsubscribe(31)
        eventBus.unsubscribe(30)
        eventBus.unsubscribe(33)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view can be destroyed before onViewCreated assigned kohii, hence the check; cancel
        // and unlockBucket use binding.root, so they must run before binding is nulled below.
        if (::kohii.isInitialized) {
            kohii.cancel(binding!!.root)
            kohii.unlockBucket(binding!!.root)
        }
        binding = null
    }

    override fun onStart() {
        super.onStart()
        try {
            // Any exception from the permission check is only printed, leaving the prefs
            // untouched.
            if (usagePermissionPending && PermissionHelper.isUsageAccessGranted(requireActivity())) {
                UserPrefs.UsagePrefs.setUsagePermissionGiven()
                AnalyticsManager.logEvent(
                    "usage_permission_given",
                    mapOf("source" to "crypto_home")
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        autoPlay = false
        kohii = ServiceLocator.getComponent(requireContext())
        // The root must be registered as a bucket before bindPayer sets up and binds a video into
        // a player view inside it.
        kohii.register(this).addBucket(binding!!.root)

        binding!!.downloadBox.playerViewComment.setResizeSuppressed(true)

        AnalyticsManager.logEvent("opened_crypto_home", null)

        binding!!.progressBar.show()

        // Bound to viewLifecycleOwner, so payer updates stop when the view is destroyed and resume
        // with a new view.
        viewModel.payers.observe(
            viewLifecycleOwner,
            LiveDataObserverDispatcher(
                13,
                CallbackDispatcher(
                    this,
                    20
                )
            )
        )

        // Needs binding, which onCreateView has already set by this point.
        updateWalletState()

        bannerViewModel.fetchBannerWidgets()
        bannerViewModel.result.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                7,
                CallbackDispatcher2(
                    this, 18
                )
            )
        )

        // A null owner keeps this subscription alive beyond the view; onDestroy removes it.
        EventBus.subscribe(31, null, LifecycleObserver(this, 3))

        EventBus.subscribe(
            33, viewLifecycleOwner,
            FragmentObserver(
                this,
                2
            )
        )
    }

    /**
     * Shows only the first job and that job's first task, and returns silently when there is no
     * binding, no job or no task.
     */
    fun bindPayer(payer: Payer) {
        val binding = binding ?: return
        if (payer.jobList.isNullOrEmpty()) return
        val job = payer.jobList!![0]
        if (job.taskList.isNullOrEmpty()) return
        // Case-insensitive, so a status of "completed" or "COMPLETED" both count as completed.
        val isCompleted = TaskStatus.COMPLETED.type.equals(job.status, true)
        val task = job.taskList!![0]
        val done = payer.progress?.done ?: 0
        val total = payer.progress?.total ?: 0
        // Example: done 3 of total 4 gives 0.75, so progress is 75; total 0 leaves the fraction at
        // 0 instead of dividing by zero.
        var fraction = 0.0f
        if (total != 0) {
            fraction = done.toFloat() / total
        }
        binding.downloadBox.progress.progress = (fraction * 100).toInt()
        Glide.with(binding.root.context)
            .load(payer.logo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.downloadBox.logo)

        // Example: symbol "ABC", exchange symbol "$" and rate 0.5 give "100 ABC = $50.0"; with no
        // currency data the text is "100  = 0.0".
        val string: String = "100 " + (payer.currencyData?.symbol ?: "") + " = " + (payer.currencyData?.exchangeRate?.symbol ?: "") + (payer.currencyData?.exchangeRate?.rate
            ?: 0.0).times(
            100
        )
        binding.downloadBox.currencyRate.text = string

        binding.downloadBox.gameName.text = payer.name
        binding.downloadBox.title.text = job.title

        Glide.with(binding.root.context)
            .load(job.image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.downloadBox.image)


        // Completed takes precedence over claimed: a completed job shows completeText with a
        // disabled button even if its id is in claimedTasks.
        if (isCompleted) {
            binding.downloadBox.button.isSelected = false
            binding.downloadBox.button.isEnabled = false
            val button = binding.downloadBox.button
            var completeText = job.completeText
            if (completeText == null) {
                completeText = ""
            }
            button.text = completeText
        } else if (W2ETaskStore.claimedTasks.contains(job.id)) {
            binding.downloadBox.button.isSelected = true
            binding.downloadBox.button.isEnabled = true
            binding.downloadBox.button.text = job.successText
        } else {
            binding.downloadBox.button.isSelected = false
            binding.downloadBox.button.isEnabled = true
            val button2 = binding.downloadBox.button
            var description = job.description
            if (description == null) {
                description = ""
            }
            button2.text = description
        }
        // Set in all three states; while the button is disabled it receives no clicks.
        binding.downloadBox.button.setOnClickListener(
            JobClickListener(
                this,
                task,
                job,
                payer
            )
        )

        // The play button and language picker are shown only when the task has at least one video
        // URL.
        if (!task.videoUrl.isNullOrEmpty()) {
            binding.downloadBox.playBtn.show()
            binding.downloadBox.languageSelectorView.show()

            binding.downloadBox.playBtn.setOnClickListener(
                ClickRouter(
                    10,
                    this,
                    job
                )
            )

            // Each URL key is parsed into a language; if parsing yields an empty list the picker
            // falls back to English alone.
            val keySet = task.videoUrl?.keys
            val parsedLanguages = keySet?.map { LocaleHelper.parseLanguage(it) }
                ?: listOf(LocaleHelper.Language.ENGLISH)
            val languages: List<LocaleHelper.Language> =
                parsedLanguages.ifEmpty { listOf(LocaleHelper.Language.ENGLISH) }


            binding.downloadBox.languageSelectorView.setupLanguages(
                languages,
                requireActivity(),
                false,
                object : LanguageSelectorView.LanguageListener {
                    override fun onLanguageSelected(language: LocaleHelper.Language) {
                        val jobId = job.id
                        // The key is the lowercased enum name, so a language with no matching key
                        // gets an empty URL.
                        val videoUrl: String =
                            task.videoUrl?.get(language.name.lowercase(Locale.ROOT)) ?: ""
                        val fragment = this@W2EHomeFragmentV2
                        // Example: job id "j1" and URL "u" give the tag "PAGE::j1::u", so each job
                        // and language pair has a distinct playback tag.
                        val tag = "PAGE::$jobId::$videoUrl"

                        try {
                            fragment.kohii.setUp(videoUrl) {
                                this.tag = tag
                                repeatMode = 1
                                preload = true
                                controller = PlayerCallback(
                                    fragment.autoPlay,
                                    fragment
                                )
                            }.bind(
                                fragment.binding!!.downloadBox.playerViewComment,
                                ScreenActionHandler(
                                    fragment,
                                    18
                                )
                            )
                        } catch (exception: Exception) {
                            // Setup or bind failures are logged and shown as a toast, not
                            // rethrown, so the picker stays usable.
                            exception.logException()
                            showFragmentToast(fragment, fragment.getString(R.string.error_playing_video))
                        }
                    }
                }
            )
        }
        // The subscription for id 30 is replaced on every call. The last one is removed in
        // onDestroy.
        EventBus.unsubscribe(30)
        EventBus.subscribe(
            30, null,
            JobStatusObserver(isCompleted, job, this)
        )
    }


    /**
     * Both branches hide walletProgressBar; the created-wallet icon appears only when the wallet
     * is connected and walletCreated is set.
     */
    fun updateWalletState() {
        binding!!.let {
            it.myWallet.let { textView ->
                textView.show()
                textView.setOnClickListener(
                    DispatchClickListener(
                        this,
                        1
                    )
                )
            }
            val isWalletConnected = WalletHelper.isWalletConnected()
            if (isWalletConnected) {
                it.walletProgressBar.hide()
                if (walletCreated) {
                    it.ivWalletCreated.show()
                    walletCreated = false
                }
            } else {
                it.walletProgressBar.hide()
            }
        }
    }

    /** Opens the job's task screen (as the job list does), where its reward is claimed. */
    fun claimReward(payer: Payer, job: com.cyderen.base.data.models.w2e.JobData) {
        tv.heyo.app.glip.IntentLauncher.openW2ETask(
            requireContext(), W2ETaskActivity.JobArgs(payer, job, "crypto_home", W2ETaskActivity.initialPosition)
        )
    }

    /**
     * Logs that the dialog was shown, then builds the usage-access consent dialog with the
     * AlertDialogDelete theme.
     */
    fun showUsageConsentDialog() {
        AnalyticsManager.logEvent(
            "usage_permission_dialog_shown",
            mapOf("source" to "crypto_home")
        )
        val themeWrapper = ContextThemeWrapper(requireContext(), R.style.AlertDialogDelete)
        val builder = AlertDialog.Builder(themeWrapper)
        builder.setTitle(getString(R.string.w2e_usage_consent_dialog_title))
        builder.setMessage(getString(R.string.w2e_usage_consent_dialog_message))
        builder.setPositiveButton(
            getString(R.string.ok),
            PermissionRequestListener(this)
        )
        builder.setNegativeButton(
            android.R.string.cancel,
            PermissionDeniedListener()
        )
        val dialog = builder.create()
        dialog.show()

        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; the buttons exist
        // only after show(), so this styling has to come after dialog.show().
        val positiveButton = dialog.getButton(-1)
        val context = requireContext()
        positiveButton.setTextColor(ContextCompat.getColor(context, R.color.save_txt_color))
        positiveButton.typeface = Typeface.DEFAULT
        positiveButton.background = null
        positiveButton.isAllCaps = true
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the label is 14sp.
        positiveButton.setTextSize(2, 14.0f)

        val negativeButton = dialog.getButton(-2)
        // The color int -1 is 0xFFFFFFFF, opaque white.
        negativeButton.setTextColor(-1)
        negativeButton.typeface = Typeface.DEFAULT
        negativeButton.background = null
        negativeButton.isAllCaps = true
        negativeButton.setTextSize(2, 14.0f)
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
