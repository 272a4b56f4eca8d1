/*
 * Shows a profile screen for the user carried in the launching intent: picture, name, bio, follow
 * state and follower count, a price button, social link buttons, reviews, a status thumbnail and
 * an optional looping voice note. Almost everything is read from bookingArgs, which is parsed on
 * first use inside onCreate. Instagram media is the exception: it is requested through the view
 * model with the handle found in the user's social map, and the results are observed through the
 * instaMedia and emptyState LiveData. The voice-note click handler and stopVoiceNote share the
 * playback state in mediaPlayer, isPrepared and isPaused, and onDestroy calls stopVoiceNote to
 * release the player.
 */
package tv.heyo.app.feature.symero

import app.symero.adapter.MediaAdapter
import app.symero.adapter.ReviewListAdapter
import analytics.AnalyticsManager
import android.graphics.Typeface
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration as r_2
import app.clicks2.ClickDispatcher as ButtonClickOnce
import app.callback2.ApiCache
import app.chat.callbacks.ChatActionCallbacks
import app.chat.callbacks.ChatClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cyderen.base.data.models.SocialData
import com.cyderen.base.data.models.leaderboard.UserCompact
import com.mpt.android.stv.Slice
import app.callbacks5.ActionDispatcher
import app.callbacks5.DispatchingCallback
import app.media3.hide
import app.media3.logException
import app.media3.show
import app.media3.systemDpToPx
import glip.gg.R
import glip.gg.databinding.ActivitySymeRoProfileBinding
import app.model.items.PwmUserReviewDataItem
import java.util.Timer
import app.leaderboard.ui.LiveDataObserverDispatcher
import app.media2.MultiActionClickListener
import app.listeners.FunctionObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.symero.ui.FollowClickListener
import app.symero.ui.ProfileActionHandler
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.symero.viewmodel.FetchPlayerInstaMediaDataType
import tv.heyo.app.feature.symero.viewmodel.SymeRoViewModel

class SymeRoProfileActivity : BaseActivity() {

    /**
     * Assigned at the start of onCreate; bindFollowState and stopVoiceNote read it, so neither may
     * run before onCreate.
     */
    internal lateinit var binding: ActivitySymeRoProfileBinding

    /**
     * Parsed once, on first access, from the "args" parcelable extra. A missing extra throws
     * IllegalArgumentException, which first happens at the Glide load in onCreate.
     */
    internal val bookingArgs: SymeRoBookingActivity.PWMBookingArgs by lazy {
        intent.getParcelableExtra<SymeRoBookingActivity.PWMBookingArgs>("args")
            ?: throw IllegalArgumentException("args can't be null")
    }

    companion object {
        /**
         * Base text size given to the price button's slices; the price and discount slices use one
         * more than this.
         */
        private const val initialValue = 0
    }

    internal val viewModel by viewModel<SymeRoViewModel>()
    /**
     * Overwritten with the handle only when the social map holds a non-empty Instagram entry; the
     * fetch block in onCreate passes it on as the query value.
     */
    private var instagramUsername: String? = ""
    private lateinit var reviewsAdapter: ReviewListAdapter
    internal lateinit var itemsAdapter: MediaAdapter
    var timer = Timer()
    /**
     * Together with isPrepared and isPaused this forms the playback state: null, false and false
     * means nothing is loaded, which is the state stopVoiceNote returns to.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Set true only inside the prepared listener, so a click that arrives before preparation
     * finishes still sees false and builds a new player.
     */
    private var isPrepared = false
    var isPaused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivitySymeRoProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AnalyticsManager.logEvent("opened_pwm_profile")
        binding.apply {

            // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
            Glide.with(root.context)
                .load(bookingArgs.user?.picture)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.glip_placeholder_mini)
                .into(profileImage)

            binding.btnBack.setOnClickListener { finish() }
            username.text = bookingArgs.user?.getDisplayName()
            userBio.text = bookingArgs.pwmItem?.description

            // The follow button and follower count are bound only when a user is present.
            bookingArgs.user?.let {
                bindFollowState(it)
            }

            // Review rows take no clicks (the adapter never calls its callback).
            reviewsAdapter = ReviewListAdapter { }
            itemsAdapter = MediaAdapter(ProfileActionHandler(this@SymeRoProfileActivity, 0))
            rvItems.adapter = itemsAdapter
            rvReviews.adapter = reviewsAdapter
            // Draws the separator drawable between review rows; the !! throws if that drawable
            // cannot be loaded.
            rvReviews.addItemDecoration(r_2(this@SymeRoProfileActivity, r_2.VERTICAL).apply {
                setDrawable(ContextCompat.getDrawable(this@SymeRoProfileActivity, R.drawable.separator)!!)
            })

            // Builds four slices: label, struck-through double price, actual price and discount
            // badge. For a price of 150 the slices read " ₹300" (struck) and "  ₹150  ". A null
            // price makes the !! throw, which ends in the catch below.
            try {
                btnStartPayment.apply {
                    addSlice(Slice(Slice.Builder(getString(R.string.play_one_game_for)).apply {
                        textColor = ContextCompat.getColor(this@SymeRoProfileActivity, R.color.white)
                        textSize = initialValue
                    }))
                    addSlice(Slice(Slice.Builder(" ₹" + bookingArgs.pwmItem?.pricePerSlot?.price!! * 2).apply {
                        textColor = ContextCompat.getColor(this@SymeRoProfileActivity, R.color.white_30_alpha)
                        textSize = initialValue
                        isStrike = true
                    }))
                    addSlice(Slice(Slice.Builder("  ₹" + bookingArgs.pwmItem?.pricePerSlot?.price!! + "  ").apply {
                        textColor = ContextCompat.getColor(this@SymeRoProfileActivity, R.color.editor_line_color)
                        textSize = initialValue + 1
                    }))
                    addSlice(Slice(Slice.Builder(getString(R.string.fifty_percent_off)).apply {
                        textColor = ContextCompat.getColor(this@SymeRoProfileActivity, R.color.white)
                        backgroundColor = ContextCompat.getColor(this@SymeRoProfileActivity, R.color.roseStart_with_alpha)
                        isRoundedBackground = true
                        cornerRadius = systemDpToPx(4)
                        textSize = initialValue + 1
                    }))
                    display()
                }
            }
            catch (e: Exception) {
                e.logException()
                // Fallback text: the label followed by the single slot price, when there is one.
                btnStartPayment.text = getString(R.string.play_one_game_for) + (bookingArgs.pwmItem?.pricePerSlot?.price?.let { " ₹$it" } ?: "")
            }
            btnStartPayment.setOnClickListener(ButtonClickOnce(this@SymeRoProfileActivity, 22))

            try {
                // user!! throws when the user is null, and the catch then hides both social
                // buttons. social is either a String, meaning no links, or a HashMap keyed by
                // platform name; any other value also yields null and hides both.
                bookingArgs.user!!.social.let { it ->
                    val socialData: SocialData? = if (it is String) null else (it as? HashMap<*, *>)?.let { map ->
                        SocialData(
                            map["twitch"] as? String,
                            map["instagram"] as? String,
                            map["youtube"] as? String,
                            map["discord"] as? String,
                            map["snapchat"] as? String
                        )
                    }

                    // Each button is shown only for a non-empty handle; the Instagram branch also
                    // stores the handle for the media fetch.
                    socialData?.let { con ->
                        if (!con.instagram.isNullOrEmpty()) {
                            btnAddInstagram.apply {
                                show()
                                text = getString(R.string.instagram)

                                setOnClickListener(
                                    MultiActionClickListener(
                                        3,
                                        this@SymeRoProfileActivity,
                                        con,
                                        this
                                    )
                                )
                            }
                            instagramUsername = con.instagram
                        }
                        else {
                            btnAddInstagram.hide()
                        }

                        if (!con.youtube.isNullOrEmpty()) {
                            btnAddYoutube.apply {
                                show()
                                text = getString(R.string.youtube)
                                setOnClickListener(
                                    ChatClickListener(
                                        4,
                                        this@SymeRoProfileActivity,
                                        con,
                                        this
                                    )
                                )
                            }
                        }
                        else {
                            btnAddYoutube.hide()
                        }
                    } ?: run {
                        btnAddInstagram.hide()
                        btnAddYoutube.hide()
                    }
                }

            } catch (e: Exception) {
                btnAddInstagram.hide()
                btnAddYoutube.hide()
            }

            // The media list stays hidden and the progress indicator visible until a result
            // arrives through the observers below.
            rvItems.hide()
            progress.show()
            // Starts two requests with the same handle: a cached JSON fetch under the key
            // "player_insta_media" through ApiCache, and fetchInstaDataFromFeed on the view model.
            instagramUsername?.let { inputValue ->
                viewModel.run {
                    ApiCache.fetchJson(
                        "player_insta_media",
                        FetchPlayerInstaMediaDataType().getType(),
                        ChatActionCallbacks(
                            4,
                            inputValue,
                            this
                        )
                    )
                    fetchInstaDataFromFeed(inputValue)
                }

            }

            // Registered after the requests start; LiveData hands a new observer its current value
            // once the activity is active, so a value set earlier still arrives.
            viewModel.instaMedia.observe(this@SymeRoProfileActivity, LiveDataObserverDispatcher(1, DispatchingCallback(this@SymeRoProfileActivity, 11)))

            // Reviews appear only when the list is non-empty and contains no empty string; for
            // ["Great", ""] the section is left as is. Each row gets the anonymous author name and
            // the item rating, or 5 if there is none.
            if (!bookingArgs.pwmItem?.reviews.isNullOrEmpty() && bookingArgs.pwmItem?.reviews?.contains("") == false) {
                reviewsAdapter.submitList(bookingArgs.pwmItem?.reviews?.map {
                    PwmUserReviewDataItem(
                        it,
                        resources.getString(R.string.anonymous),
                        bookingArgs.pwmItem?.rating?.toFloat() ?: 5f
                    )
                })
                rvReviews.show()
            }

            // The thumbnail is shown only when statusUri is present; the player view stays hidden
            // in both branches.
            if (bookingArgs.pwmItem?.statusUri.isNullOrEmpty()){
            thumbnail.hide()
            player.hide()
            }
            else {
                bookingArgs.pwmItem?.statusUri?.let { loadImageWithOptions(it, thumbnail) }
                thumbnail.show()
                player.hide()
            }

            viewModel.emptyState.observe(this@SymeRoProfileActivity, FunctionObserver(5, ActionDispatcher(this@SymeRoProfileActivity, 13)))

            // Falls back to "5", matching the 5f default used for the review rows.
            ratingNumber.text = bookingArgs.pwmItem?.rating?.toString() ?: "5"

            // The handler is attached only when a voice-note URL exists. The first click builds
            // the player, the second pauses it, the third resumes it, and later clicks keep
            // alternating between pause and resume.
            if(!bookingArgs.pwmItem?.voiceNote.isNullOrEmpty()) {
                btnVoiceNoteContainer.setOnClickListener {
                    if (isPaused) {
                        mediaPlayer?.start()
                        isPaused = false
                        btnPlayVoiceNote.setImageResource(R.drawable.ic_pause_stream)
                    } else {
                        if (!isPrepared) {
                            btnPlayVoiceNote.setImageResource(R.drawable.ic_pause_stream)

                            // Releases any earlier player, such as one still preparing from a
                            // previous click, before replacing it.
                            this@SymeRoProfileActivity.mediaPlayer?.release()
                            val mediaPlayer = MediaPlayer()
                            mediaPlayer.run {
                                setDataSource(bookingArgs.pwmItem?.voiceNote)
                                setAudioAttributes(
                                    AudioAttributes.Builder()
                                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                        .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                                        .setUsage(AudioAttributes.USAGE_ALARM)
                                        .build()
                                )
                                // prepareAsync returns at once; the prepared listener then marks
                                // the player prepared, sets it looping and starts it.
                                prepareAsync()
                                setOnPreparedListener { _ ->
                                    mediaPlayer.apply {
                                        isPrepared = true
                                        isLooping=true
                                        start()
                                    }
                                }
                            }

                            // Returning true marks the error as handled, so MediaPlayer does not
                            // go on to call a completion listener; the icon stays on pause.
                            mediaPlayer.setOnErrorListener { _, _, _ ->
                                true
                            }


                            this@SymeRoProfileActivity.mediaPlayer = mediaPlayer
                        }

                        // On the first click the player is not playing yet and isPrepared is
                        // false, so neither branch runs and playback starts from the prepared
                        // listener.
                        if (mediaPlayer?.isPlaying == true) {
                            mediaPlayer?.pause()
                            isPaused = true
                            btnPlayVoiceNote.setImageResource(R.drawable.ic_play_blue)
                        } else if (isPrepared) {
                            mediaPlayer?.start()
                            isPaused = false
                            btnPlayVoiceNote.setImageResource(R.drawable.ic_pause_stream)
                        }


                    }
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the screen is destroyed, so audio does not outlive the
        // activity.
        stopVoiceNote()
        AnalyticsManager.logEvent("left_pwm_profile")
    }

    fun stopVoiceNote(){
        binding.btnPlayVoiceNote.setImageResource(R.drawable.ic_play_blue)

        // stop() throws IllegalStateException in states where it is not allowed, such as Error, so
        // it is wrapped in try/catch and release still runs afterwards.
        try {
            mediaPlayer?.stop()
        } catch (e: Exception){
            e.printStackTrace()
        }
        mediaPlayer?.release()
        mediaPlayer = null
        // Clearing both flags makes the next click build a fresh player instead of resuming the
        // released one.
        isPrepared = false
        isPaused = false

    }

    fun bindFollowState(user: UserCompact) {
        // Without a uid the method returns before touching the follow views, which keep their
        // layout defaults.
        if (user.uid == null) return
          val  followed = user.followed ?: false
        binding.follow.apply {
            isSelected = followed
            text = getString(if (followed) R.string.following else R.string.follow)
        }

        //set followers count
        (user.followers ?: 0).run {
            val followers = this.toString()

            val str = SpannableString("$followers  ${getString(R.string.followers)}").apply {
                setSpan(
                    RelativeSizeSpan(0.9f),
                    followers.length,
                    length,
                    0
                )
                setSpan(StyleSpan(Typeface.BOLD), 0, followers.length, 0)
            }
            binding.followers.text = str
        }
        // The listener receives the followed value captured now; calling this method again with an
        // updated user rebinds both the text and the listener.
        binding.follow.setOnClickListener(FollowClickListener(this, user, followed))
    }
}
