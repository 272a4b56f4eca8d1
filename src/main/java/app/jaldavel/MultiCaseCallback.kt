/*
 * Packs several unrelated one-argument callbacks into one class: kind picks the branch, arg1 and
 * arg2 hold the objects each branch casts to its own types, and p1 is the result handed in by the
 * caller. Casts are unchecked, so a kind paired with the wrong argument types throws
 * ClassCastException on first invoke. Branches join a voice call, add a group member, forward a
 * group, save a video caption, show lootbox prizes, confirm a Twitch link and report a montage
 * failure, each returning Unit.
 */
package app.jaldavel

import analytics.AnalyticsManager
import app.callbacks7.showFragmentToast
import app.callbacks7.showToast
import app.chat.callbacks.MessageDatabase
import app.chat.callbacks.VideoCaptionInfoLoader
import events.EventBus
import app.media3.hide
import app.media3.logThrowable
import app.montage.ProgressTracker
import app.prefs.UserPrefs.CountryPrefs
import app.valrolin.InteractionViewModel
import com.google.firebase.firestore.DocumentSnapshot
import com.cyderen.base.data.models.Video
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.data.model.lootbox.MyPrize
import tv.heyo.app.feature.call.VoiceCall
import tv.heyo.app.feature.chat.GroupFollowerListActivity
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.buildUserName
import tv.heyo.app.feature.chat.getCurrentUserAfterInit
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.leaderboard.model.LootboxPrizesResponse
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity
import tv.heyo.app.feature.leaderboard.views.MyPrizesActivity
import tv.heyo.app.feature.montage.MontageCreator
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.montage.AutoMontageFragment

class MultiCaseCallback(
        val kind: Int,
        val arg1: (Any),
        val arg2: (Any)
) : ((Any?) -> Any?) {

    /**
     * Takes the same values in reversed order (arg2, arg1, kind) and reorders them for the primary
     * constructor.
     */
    constructor(arg2: Any, arg1: Any, kind: Int) : this(kind, arg1, arg2)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Joins the current user to a voice call; p1 is the call's snapshot, arg1 the group
            // id, arg2 the callback. A missing or unmappable document leaves the callback
            // uncalled.
            0 -> {
                val groupId = arg1 as String
                val callback = arg2 as (Any?) -> Any?

                val document = p1 as DocumentSnapshot
                if (document.exists()) {
                    val voiceCall = document.toObject(VoiceCall::class.java) ?: return Unit
                    // A listed user is set to connected, otherwise a new connecting entry is
                    // added, so the member key is never duplicated.
                    if (voiceCall.members.containsKey(getCurrentUserId())) {
                        voiceCall.members[getCurrentUserId()]!!.status = "connected"
                    } else {
                        voiceCall.members[getCurrentUserId()] = VoiceCall.VoiceCallMember(getCurrentUserAfterInit(), "connecting", true)
                    }

                    // The whole object overwrites voiceRooms/groupId/calls/uid; set is not
                    // awaited, so the callback may run before the write finishes.
                    val db = callDocument(groupId, voiceCall.uid)
                    db.set(voiceCall)
                    callback.invoke(voiceCall)
                }
                return Unit
            }
            // The confirmation toast comes before the null check, so it shows even when no Group
            // came back.
            1 -> {
                val activity = arg1 as GroupFollowerListActivity
                val user = arg2 as User
                val group = p1 as Group?
                showToast(
                        activity,
                        activity.getString(
                                R.string.now_member,
                                buildUserName(user, null)
                        ),
                        0
                )
                if (group == null) return Unit
                // The activity's group is replaced, the user leaves its pending members list, the
                // list is redrawn, an announcement is sent to the group chat and the group is
                // posted on the event bus.
                activity.group = group
                activity.members.remove(user)
                activity.refreshMembers()
                MessageDatabase.sendMessage(
                        activity.getString(
                                R.string.user_added_to_group,
                                buildUserName(user, null)
                        ), activity.getArgs().groupId
                )

                EventBus.post(
                        15,
                        group
                )
                return Unit
            }
            // Ignores p1 and passes the Group from arg1 to the callback in arg2.
            2 -> {
                val callback = arg2 as (Any?) -> Any?
                val groupSnapshot = arg1 as Group
                callback(groupSnapshot)
                return Unit
            }
            // A null caption in p1 ends the branch with nothing changed.
            3 -> {
                val thiz = arg1 as ViewMediaFragment
                val video = arg2 as Video
                val caption = p1 as String?
                val errorMessage = caption ?: return Unit
                // Only non-local videos send the caption to the server; the local copies and the
                // caption view change in both cases.
                if (!thiz.isLocalGlip()) {
                    thiz.mediaRepository.sendInteraction(
                            videoId = video.id,
                            caption = errorMessage
                    )
                }
                thiz.video?.caption = errorMessage
                thiz.binding!!.captionView?.setTextColor(thiz.resources.getColor(R.color.text_main))
                thiz.binding!!.captionView?.text = errorMessage
                thiz.glipVideo?.caption = errorMessage
                // Runs on Dispatchers.IO in GlobalScope, so it is not cancelled when the fragment
                // goes away.
                GlobalScope.launch(
                        Dispatchers.IO,
                ) {
                    VideoCaptionInfoLoader(
                                thiz,
                                video,
                                errorMessage
                        ).load()
                }
                return Unit
            }
            // A null response or empty prize list hides the progress bar, shows an error toast and
            // keeps the activity open.
            4 -> {
                val prize = arg1 as MyPrize
                val activity = arg2 as MyPrizesActivity
                val response = p1 as LootboxPrizesResponse?
                val prizes = response?.prizes
                if (response == null || prizes.isNullOrEmpty()) {
                    activity.binding.progressBar.hide()
                    showToast(activity, activity.getString(R.string.something_went_wrong), 0)
                    return Unit
                }
                // Built from the captured prize type, e.g. type gold gives prize_gold, and shared
                // by every event below.
                val lootboxId = "prize_${prize.type}"
                AnalyticsManager.logEvent(
                        "prizes_earned",
                        mapOf(
                                "prizeCount" to prizes.size,
                                "lootbox" to lootboxId,
                                "country" to CountryPrefs.countryCode
                        )
                )
                // Three prizes produce one summary event with prizeCount 3 plus three prize_earned
                // events.
                for (earnedPrize in prizes) {
                    AnalyticsManager.logEvent(
                            "prize_earned",
                            mapOf(
                                    "prizeType" to earnedPrize.type,
                                    "prizeTitle" to earnedPrize.title,
                                    "prizeCategory" to earnedPrize.category,
                                    "prizeRarity" to earnedPrize.rarity,
                                    "prizeId" to earnedPrize.id,
                                    "lootbox" to lootboxId,
                                    "country" to CountryPrefs.countryCode
                            )
                    )
                }
                // Opens the earned-prize screen with an empty video URL when the prize has none,
                // then finishes this activity.
                IntentLauncher.openEarnedPrize(
                        activity,
                        EarnedPrizeActivity.PrizeArgs(
                                response,
                                null,
                                prize.videoUrl ?: "",
                                "my_prizes"
                        )
                )
                activity.finish()
                return Unit
            }
            // true shows success, writes arg1 into the Twitch button, logs and reloads the
            // profile; false shows only a retry toast.
            5 -> {
                val thisRef = arg2 as ProfileFragmentV6
                val type = arg1 as String
                val status = p1 as Boolean
                if (status) {
                    showFragmentToast(thisRef, thisRef.getString(R.string.profile_updated))
                    thisRef.binding!!.btnAddTwitch.setText(type)
                    AnalyticsManager.logEventWithCategory(
                            "profile_social_link_added",
                            "general",
                            mapOf("type" to "twitch")
                    )
                    thisRef.getViewModel().refresh()
                } else {
                    showFragmentToast(thisRef, thisRef.getString(R.string.something_went_wrong_try_again))
                }
                return Unit
            }
            else -> {
                // Any kind above 5 handles a montage failure with p1 as the error; a fragment
                // without an activity is left untouched.
                val thisRef = arg1 as AutoMontageFragment
                val montageProgress = arg2 as ProgressTracker
                val error = p1 as Throwable

                if (thisRef.activity == null) return Unit

                montageProgress.completed = true
                montageProgress.active = false
                // Stores elapsed time: startTime 1000 ms and now 4000 ms give 3000.
                montageProgress.lastUpdate = System.currentTimeMillis() - montageProgress.startTime

                showFragmentToast(thisRef, thisRef.getString(R.string.error_create_montage))
                thisRef.binding!!.progressBar.hide()
                error.printStackTrace()
                error.logThrowable()
                thisRef.binding!!.tvMontageDescription.text = thisRef.getString(R.string.fail_create_montage)
                thisRef.binding!!.montageProgressContainer.hide()
                AnalyticsManager.logEventWithCategory("montage_create_error")
                // Checked after the generic failure text is set, so an audio download error
                // replaces it with the music message.
                if (error is MontageCreator.AudioFetchException) {
                    thisRef.binding!!.tvMontageDescription.text = thisRef.getString(R.string.failed_music_download_montage)
                }
                return Unit
            }
        }
    }
}
