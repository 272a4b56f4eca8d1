/*
 * Shows a streak challenge screen built from a GlipLongestStreakResponse and a
 * GlipStreakBannerViewData, which arrive together in the intent as a parcelable GlipStreakArgs
 * under the key "args". onCreate picks one of three layouts by viewData.status: not started (0 or
 * any unknown value), in progress (1) or finished (2). Each layout fills the day list and the
 * reward text, and then the fields common to all states are filled. onStart and onStop log open
 * and close analytics events through one shared property map, with time spent measured from the
 * enterTime set in onStart.
 */
package tv.heyo.app.feature.chat

import app.clicks2.ClickDispatcher
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import analytics.AnalyticsManager
import app.chat.groupmember.InfoItemAdapter
import app.chat.groupmember.StreakDayAdapter
import app.ui.binding.ActivityGlipStreakBinding
import com.cyderen.base.data.models.streak.GlipLongestStreakResponse
import com.cyderen.base.data.models.streak.GlipStreakBannerViewData
import com.cyderen.base.data.models.streak.GlipStreakDay
import glip.gg.R
import tv.heyo.app.BaseActivity

class GlipStreakActivity : BaseActivity() {

    companion object {

        const val DEFAULT_STATUS = 0
    }

    /**
     * Read lazily on first access, which is in onCreate; the non-null assertion throws if the
     * intent carries no "args" extra.
     */
    internal val args: GlipStreakArgs by lazy {
        intent.getParcelableExtra<GlipStreakArgs>("args")!!
    }

    private lateinit var binding: ActivityGlipStreakBinding

    private var enterTime: Long = 0
    /**
     * Reused across onStart and onStop without clearing, so an opened event sent after a stop
     * still carries the previous time_spent entry.
     */
    private val logPropMap = HashMap<String, Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout draw under the status bar, which is then made transparent.
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window?.statusBarColor = Color.TRANSPARENT
        binding = ActivityGlipStreakBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        binding.btBack.setOnClickListener {
            finish()
        }

        // Status values other than 0, 1 and 2 fall through to the same not-started layout as 0.
        when (args.viewData.status) {
            DEFAULT_STATUS -> {
                binding.initChallengeUI()
            }
            1 -> {
                // progress pairs the days done (first, converted to Int) with the total days
                // (second); with 3 of 7 done the text offers the reward for the remaining 7 - 3 =
                // 4 days, and with 7 of 7 it switches to the won message.
                args.viewData.progress?.let {
                    val current = it.first.toInt()
                    val total = it.second
                    if (total == null || current != total) {
                        binding.rewardPoints.text = getString(
                            R.string.points_can_won_no,
                            total!! - current,
                            args.viewData.rewardPoints
                        )
                    } else {
                        binding.rewardPoints.text = getString(R.string.points_won_no, args.viewData.rewardPoints)
                    }
                }
                binding.bannerSubTitle.text = args.response.challenge?.subtitle

                val list = ArrayList<GlipStreakDay>()
                // One GlipStreakDay is built per day from 1 to duration, and days numbered up to
                // current are marked completed; with duration 5 and current 2, days 1 and 2 are
                // completed and days 3 to 5 are not. A duration of 0 gives an empty range and an
                // empty list.
                val total = args.response.challenge?.criteria?.duration!!
                val current = args.viewData.progress?.first?.toInt()
                (1..total).forEach { num: Int ->
                    list.add(
                        GlipStreakDay(
                            isCompleted = num <= current!!,
                            isOnGoing = false,
                            streakCompleted = false,
                            title = getString(R.string.days_no,num)
                        )
                    )
                }
                binding.rvStreakDay.adapter = StreakDayAdapter(list)
            }
            2 -> {
                binding.rewardPoints.text = getString(R.string.points_won_no, args.viewData.rewardPoints)
                binding.bannerSubTitle.text = getString(R.string.streak_win_message)

                val list = ArrayList<GlipStreakDay>()
                // Every day is flagged streakCompleted, and none is flagged completed or ongoing,
                // so the adapter shows the finished state.
                val total = args.response.challenge?.criteria?.duration!!
                (1..total).forEach { num: Int ->
                    list.add(
                        GlipStreakDay(
                            isCompleted = false,
                            isOnGoing = false,
                            streakCompleted = true,
                            title = getString(R.string.days_no,num)
                        )
                    )
                }
                binding.rvStreakDay.adapter = StreakDayAdapter(list)


                // The reward button is made visible only in the finished state.
                binding.getRewardButton.run {
                    isVisible = true
                    setOnClickListener(ClickDispatcher(this@GlipStreakActivity, 4))
                }
            }
            else -> {
                binding.initChallengeUI()
            }
        }
        // These fields are filled for every status, after the state-specific branch.
        binding.rewardPointsInfo.text = args.viewData.rewardPoints
        binding.bannerTitle.text = args.response.challenge?.title
        // Duration, daily frequency and reward text are set only when criteria is present;
        // otherwise those views keep their layout defaults.
        args.response.challenge?.criteria?.let {
            binding.repeatTitleValue.text = getString(R.string.days_count, it.duration)
            binding.glipTitleValue.text = getString(R.string.match_freq, it.dailyFrequency)
            binding.rewardTitleValue.text = it.reward.toString()
        }
        // The info list must be non-null, or the assertion throws while the screen is being
        // created.
        binding.rvInfoItem.adapter = InfoItemAdapter(
            args.response.challenge?.info!!
        )
    }

    override fun onStart() {
        super.onStart()
        // Reset on each start, so time_spent covers only the latest visible period.
        enterTime = System.currentTimeMillis()
        // String concatenation turns a null code into "challenge/null".
        logPropMap["challenge_code"] = "challenge/" + args.response.challenge?.code
        // A missing streak is logged as an empty map, so the key is always present.
        logPropMap["streak"] = args.response.streak ?: HashMap<String, Any>()

        AnalyticsManager.logEventWithCategory(
            "opened_banner_screen",
            "android_message",
            logPropMap
        )
    }

    override fun onStop() {
        super.onStop()
        logPropMap["challenge_code"] = "challenge/" + args.response.challenge?.code
        // Elapsed milliseconds since the matching onStart.
        logPropMap["time_spent"] = System.currentTimeMillis() - enterTime
        logPropMap["streak"] = args.response.streak ?: HashMap<String, Any>()

        AnalyticsManager.logEventWithCategory(
            "closed_banner_screen",
            "android_message",
            logPropMap
        )
    }

    /**
     * Written as an extension on the binding, so the view names inside resolve to its views. Every
     * day is shown as not completed, and the reward text offers the reward for the full duration,
     * for example 7 days for a 7-day challenge.
     */
    private fun ActivityGlipStreakBinding.initChallengeUI() {
        bannerSubTitle.text = args.response.challenge?.subtitle
        val list = ArrayList<GlipStreakDay>()
        (1..args.response.challenge?.criteria?.duration!!).forEach { num: Int ->
            list.add(
                GlipStreakDay(
                    isCompleted = false,
                    isOnGoing = false,
                    streakCompleted = false,
                    title = getString(R.string.days_no,num)
                )
            )
        }
        rvStreakDay.adapter = StreakDayAdapter(list)

        if (args.response.challenge?.criteria != null) {
            rewardPoints.text = getString(
                R.string.points_can_won_no,
                args.response.challenge?.criteria?.duration,
                args.viewData.rewardPoints
            )
        } else {
            // Hides the reward line when there are no criteria to count days from.
            rewardPoints.isGone = true
        }
    }

    /**
     * Passes the response and the view data as one intent extra; createFromParcel must read the
     * fields in the same order that writeToParcel writes them, response first and then viewData.
     */
    class GlipStreakArgs(
        val response: GlipLongestStreakResponse,
        val viewData: GlipStreakBannerViewData,
    ) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(response, flags)
            dest.writeParcelable(viewData, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The Parcelable framework looks up this object by the name CREATOR to rebuild instances.
         * Both reads assert non-null.
         */
        companion object CREATOR : Parcelable.Creator<GlipStreakArgs> {
            override fun createFromParcel(parcel: Parcel): GlipStreakArgs {
                return GlipStreakArgs(
                    parcel.readParcelable(
                        GlipStreakArgs::class.java.classLoader
                    )!!,
                    parcel.readParcelable(
                        GlipStreakArgs::class.java.classLoader
                    )!!
                )
            }

            override fun newArray(size: Int): Array<GlipStreakArgs?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Two args are equal when both fields are equal; hashCode combines the same two fields
         * with the multiplier 31, which keeps it consistent with equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GlipStreakArgs) return false

            if (response != other.response) return false
            if (viewData != other.viewData) return false

            return true
        }

        override fun hashCode(): Int {
            var result = response.hashCode()
            result = 31 * result + viewData.hashCode()
            return result
        }

        override fun toString(): String {
            return "GlipStreakArgs(response=$response, viewData=$viewData)"
        }
    }

}
