/*
 * Makes one function object stand for many separate callbacks. The integer kind picks a branch,
 * and that branch casts the stored receiver and the incoming argument to the types it expects,
 * then updates a screen, a view model, a service or a web view. The branches share no state beyond
 * the two constructor values and need no call order between them. Every kind returns Unit except
 * 25, which returns the search use case's result. Any kind without its own branch falls to the
 * last one, which treats the receiver as a VideoOptionsFragment and the argument as a quality
 * label.
 */
package app.click

import analytics.AnalyticsManager
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import app.callbacks4.ClickRouter
import app.clicks.P2ECountDownTimer
import app.clicks.P2EHomeActionListener
import app.clicks.P2EHomeClickListener
import app.clicks.SecondaryClickListener
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.follow.SearchType
import app.functional.SearchTypeViewModel
import app.functional.SearchViewModel
import app.listeners.PlaybackListenerAdapter
import app.media3.ConsumableEvent
import app.media3.isDeviceInIndia
import app.media3.isStreamConfigured
import app.media3.reportStreamStartFailure
import app.media3.hide
import app.media3.show2
import app.paging.MultiActionHandler
import app.payment.PaymentViewModel
import app.prefs.UserPrefs
import app.prefs.PrefStore
import app.search4.Resource
import app.search4.SearchResult
import app.social.ViewEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.belverix.SwitchRunnable
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.banner.BannerWidgetResponse
import com.cyderen.base.data.models.banner.HomeLayoutResponse
import com.cyderen.base.data.models.w2e.LeaderboardData
import com.cyderen.base.data.models.w2e.Payer
import com.cyderen.heyocam.ui.musicexplorer.MusicExploreActivity
import ui.feedback.ViewFeedback.vibrate
import events.EventBus
import glip.gg.R
import kohii.v1.media.MediaItem
import app.logging.AppLogger
import app.callbacks7.showFragmentToast
import app.callbacks7.showToast
import tv.heyo.app.HeyoApplication
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.StreamRecorder
import tv.heyo.app.feature.btx.HomeLayoutFragment
import tv.heyo.app.feature.chat.GroupDetailActivity
import tv.heyo.app.feature.chat.GroupsExploreFragment
import tv.heyo.app.feature.chat.MessageListFragment
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.feature.games.GamesDiscoveryFragment
import tv.heyo.app.feature.glipping.setting.MobileStreamSetUpActivity
import tv.heyo.app.feature.glipping.viewmodel.BannerWidgetViewModel
import tv.heyo.app.feature.leaderboard.model.PrizesHomePageResponse
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment
import tv.heyo.app.feature.livecliping.screen.VideoViewsFragment
import tv.heyo.app.feature.payment.model.Taxation
import tv.heyo.app.feature.profile.avatar.ConfirmAvatarGenerationDialog
import tv.heyo.app.feature.profile.view.OtpFragment
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.ProfileViewModel
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment
import tv.heyo.app.feature.w2e.ui.W2EHomeFragment
import tv.heyo.app.feature.web.WebSupportHandler
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.custom.VideoOptionsFragment
import chat.message.MessageViewHolder2
import webview.executeJS

/**
 * Runs one of several callbacks, chosen by [kind], against [receiver].
 */
class CallbackDispatcher(
    val receiver: Any,
    val kind: Int
) : Function1<Any?, Any> {

    /**
     * Nothing checks kind against the receiver, so the caller must pair each kind with the
     * receiver and argument types its branch casts to; otherwise the cast throws before any work
     * is done.
     */
    override fun invoke(p: Any?): Any {
        when (kind) {
            0 -> {
                val a = receiver as MusicExploreActivity
                // The argument is the text typed so far; it is handed to the scheduled task
                // together with the activity.
                val cs = p as CharSequence

                // purge only removes tasks that were already cancelled from the shared timer's
                // queue, so repeated keystrokes do not pile up cancelled entries; it does not
                // cancel anything still pending.
                a.timer.value.purge()

                val task = DataDefinitionLambda(a, cs)
                // Each keystroke schedules a fresh DataDefinitionLambda for 300 milliseconds later
                // on the same timer.
                a.timer.value.schedule(task, 300)
            }

            1 -> {
                val service = receiver as FloatingBubbleService
                val e = p as StreamRecorder.StreamFailureInfo

                // The failure is reported with the service's current source and recorder type
                // together with the error and its type, before deciding how to react.
                val s = service.source
                val t = service.recorderType
                val err = e.error
                reportStreamStartFailure(service, s, t, err, e.errorType)
                // A message containing "Endpoint malformed" (case-sensitive, because ignoreCase is
                // false) is treated as fatal: the error flag is set before stopSelf is called. A
                // null message becomes empty and never matches.
                if ((err.message ?: "").contains("Endpoint malformed", false)) {
                    service.isStoppedByError = true
                    service.stopSelf()
                } else {
                    // Every other failure is posted to the main looper, so SwitchRunnable with
                    // code 9 runs later on the main thread rather than inside this callback.
                    val m = Handler(Looper.getMainLooper())
                    m.post(SwitchRunnable(service, 9))
                }
            }

            2 -> {
                val fragment = receiver as HomeLayoutFragment
                val state = p as Resource<*>
                // Renders the home layout resource. Loading shows the spinner, Error swaps the
                // spinner for the error container, Empty only hides the spinner, and Data2 fills
                // the play-and-earn block.
                when (state) {
                    is Resource.Loading -> {
                        fragment.binding!!.progressBar.show2()
                    }

                    is Resource.Data2 -> {
                        fragment.binding!!.progressBar.hide()
                        fragment.binding!!.errorContainer.hide()
                        val homeLayoutResponse = state.value as HomeLayoutResponse
                        val itemData = homeLayoutResponse.playEarn
                        // Without a playEarn item the play-and-earn container's visibility is left
                        // as it already was.
                        if (itemData != null) {
                            val flPayEarn = fragment.binding!!.playEarnContainer
                            flPayEarn.show2()

                            val item = (state.value as HomeLayoutResponse).playEarn!!

                            fragment.binding!!.tvPlayEarnTitle.text = item.title

                            // An empty reward title hides its view instead of showing blank text.
                            // A non-empty one sets the text but does not re-show a view hidden by
                            // an earlier call.
                            item.rewardTitle.run {
                                if (isNotEmpty()) {
                                    fragment.binding!!.tvPlayEarnRewardTitle.text = this
                                } else {
                                    fragment.binding!!.tvPlayEarnRewardTitle.hide()
                                }
                            }

                            fragment.binding!!.btnPlayEarn.text = item.buttonText

                            // The button's listener is a ClickRouter built from code 1, the
                            // fragment and this item.
                            val onClickListener = ClickRouter(1, fragment, item)
                            fragment.binding!!.btnPlayEarn.setOnClickListener(onClickListener)
                            val imageUrl = item.imageUrl
                            val ivImage = fragment.binding!!.ivPlayEarn
                            // The image is always loaded, so it stays visible when there is no
                            // video.
                            loadImageWithOptions(imageUrl, ivImage)
                            // A non-empty video URL sets up looping playback through the
                            // fragment's kohii instance. An empty one hides the player and leaves
                            // only the image.
                            if (item.videoUrl.isNotEmpty()) {
                                val playerHolder = fragment.binding!!.playerPlayEarn
                                val videoUrl = item.videoUrl
                                val imageView = fragment.binding!!.ivPlayEarn
                                playerHolder.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                                val media = fragment.kohii.setUp(
                                    MediaItem(Uri.parse(videoUrl), null, null)
                                ) {
                                    // The tag is built from the URL, e.g. a videoUrl of "a.mp4"
                                    // gives "video::a.mp4:", so each distinct URL gets its own
                                    // tag.
                                    tag = "video::$videoUrl:"
                                    threshold = 1.0f
                                    delay = 0
                                    preload = true
                                    repeatMode = 1
                                    controller = PlaybackListenerAdapter()
                                }
                                // The media is bound to the player holder, with a
                                // MultiActionHandler built from code 1, the holder and the image
                                // view as the bind callback.
                                media.bind(playerHolder, MultiActionHandler(1, playerHolder, imageView)::invoke)
                            } else {
                                fragment.binding!!.playerPlayEarn.hide()
                            }
                        } else {
                            (state.value as HomeLayoutResponse).widgets
                        }

                    }

                    is Resource.Error -> {
                        // A failed load clears the spinner and shows the error container, which
                        // Data2 hides again on the next success.
                        fragment.binding!!.progressBar.hide()
                        fragment.binding!!.errorContainer.show2()
                    }

                    is Resource.Empty -> {
                        fragment.binding!!.progressBar.hide()
                    }
                }
            }

            3 -> {
                val a = receiver as GroupDetailActivity
                // The argument is only cast and never read. After the toast, event 14 with an
                // empty payload is posted on the EventBus, and then the activity finishes.
                p as Void?
                a.showToast(a.getString(R.string.deleted_group), 0)
                EventBus.post(14, "")
                a.finish()
            }

            4 -> {
                val fragment = receiver as GroupsExploreFragment
                val n = p as UserProfile?
                if (n != null && n.receivedRequest > 0) {
                    fragment.binding!!.friendRequestCount.text = n.receivedRequest.toString()
                    fragment.binding!!.friendRequestCount.visibility = View.VISIBLE
                } else {
                    fragment.binding!!.friendRequestCount.visibility = View.GONE
                }
            }

            5 -> {
                val fragment = receiver as MessageListFragment
                val e = p as Message?
                when {
                    // A non-null message means the pin succeeded, so the success toast is followed
                    // by reloading the pinned message. Null only shows the error toast.
                    e != null -> {
                        fragment.showFragmentToast(fragment.getString(R.string.msg_pinned))
                        fragment.loadPinnedMessage()
                    }

                    else -> {
                        fragment.showFragmentToast(fragment.getString(R.string.error_pin_msg))
                    }
                }
            }

            6 -> {
                val fragment = receiver as ViewMediaFragment
                // The argument is not used; the fragment's own group is posted instead, and
                // group!! throws if it is null. finish only requests closing, so the fragment is
                // still reachable for the post.
                p as Group?
                fragment.requireActivity().finish()
                EventBus.post(15, fragment.group!!)
            }

            7 -> {
                val viewHolder = receiver as MessageViewHolder2
                // A playback whose playable or tag is null logs the text "null" in place of the
                // tag.
                val playback = p as kohii.v1.core.Playback
                AppLogger.LogTreeInstance.log(
                    "Playing video ${playback.playable?.tag}"
                )
                // The view holder is registered as a state listener on each playback passed in.
                playback.addStateListener(viewHolder)
            }

            8 -> {
                val fragment = receiver as GamesDiscoveryFragment
                // The dialog argument is only cast. claimGlipCoin is passed as the block to
                // requireLoginFromFragment, tagged with the source name "game_discovery".
                p as AlertDialogBuilder
                fragment.requireLoginFromFragment("game_discovery") { fragment.claimGlipCoin() }
            }

            9 -> {
                val activity = receiver as MobileStreamSetUpActivity
                val s = p as String?
                activity.updateSummaries()
                if (s == "stream_screen") {
                    activity.binding.cameraOverlay.show2()
                    activity.binding.watermarkArrow.setImageResource(R.drawable.ic_icon_info_white)
                    activity.binding.sizeArrow.setImageResource(R.drawable.ic_icon_info_grey)
                    activity.binding.rowFour.show2()
                } else {
                    activity.binding.cameraOverlay.hide()
                    activity.binding.rowFour.hide()
                    activity.binding.sizeArrow.setImageResource(R.drawable.ic_icon_info_white)
                    activity.binding.watermarkArrow.setImageResource(R.drawable.ic_icon_info_grey)
                }
            }

            10 -> {
                val viewModel = receiver as BannerWidgetViewModel
                val state = p as Resource<*>
                // Only Data2 is acted on; Loading, Error and Empty states are ignored.
                // handleResponse receives false as its second argument.
                if (state is Resource.Data2) {
                    val obj = state.value as BannerWidgetResponse
                    viewModel.handleResponse(obj, false)
                }
            }

            11 -> {
                val fragment = receiver as EarnPrizesFragment
                val k = p as PrizesHomePageResponse?
                fragment.binding!!.progressBar.hide()
                // A null response throws here, after the spinner has already been hidden.
                k!!
                k.balance?.toLong()
                // A missing myPrizes count becomes 0 before updateMyPrizes reads prizeCount.
                fragment.prizeCount = k.myPrizes?.toLong() ?: 0L
                fragment.updateMyPrizes()
                Glide.with(fragment).load(k.banner).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(fragment.binding!!.ivBanner)

                val lootboxes = k.lootboxes
                // Null lootboxes leave the adapter's current list in place. Otherwise the list is
                // replaced and every row is redrawn.
                if (lootboxes != null) {
                    val adapter = fragment.lootboxAdapter
                    adapter.lootboxes = lootboxes
                    adapter.notifyDataSetChanged()
                }
            }

            12 -> {
                val v = receiver as VideoViewsFragment
                val k = p as UserProfile
                val t = v.requireContext()
                // Opens the profile of the user passed in, with "video_views_screen" as the source
                // in the profile args.
                IntentLauncher.openProfile(t, ProfileActivity.ProfileArgs(k.userId, "video_views_screen"))
            }

            13 -> {
                val viewModel = receiver as PaymentViewModel
                val m = p as MasterResponse<*>
                // success must be exactly true, so null counts as failure, and data must be
                // non-null; the data is then cast to Taxation.
                if (m.success == true && m.data != null) {
                    val taxation = m.data as Taxation
                    // A taxation without an id is reported as an invalid transaction id. A
                    // taxation with an id clears loading and is posted wrapped in a
                    // ConsumableEvent.
                    if (taxation.taxationId == null) {
                        viewModel.postError(HeyoApplication.instance.getString(R.string.invalid_transaction_id))
                    } else {
                        viewModel.loading.postValue(false)
                        viewModel.taxation.postValue(ConsumableEvent(taxation))
                    }
                } else {
                    // Any unsuccessful or empty response passes the server's own message to
                    // postError.
                    viewModel.postError(m.message)
                }
            }

            14 -> {
                val dialog = receiver as ConfirmAvatarGenerationDialog
                val result = p as String?
                when {
                    // The binding check comes first, so a dialog whose views are already gone
                    // returns before anything touches them.
                    dialog.binding == null -> return Unit

                    // A null result is handled as not enough coins. It shows the price status, a
                    // toast, hides the progress bar and logs a failure event with the current
                    // balance and the cost.
                    result == null -> {
                        val msg = dialog.getString(R.string.generate_now_gc, dialog.args.avatarInfo.price)
                        dialog.showStatus(msg, true)
                        dialog.showFragmentToast(dialog.getString(R.string.error_using_coins_not_enough_GC))
                        dialog.binding!!.progressBar.hide()
                        AnalyticsManager.logEvent(
                            "avatar_creation_fail", mapOf(
                                *arrayOf(
                                    "error_type" to "error_using_glip_coin",
                                    "logged_in" to isStreamConfigured,
                                    "gc_balance" to UserPrefs.getGcBalance(),
                                    "gc_cost" to dialog.args.avatarInfo.price
                                )
                            )
                        )
                    }

                    else -> dialog.uploadPhoto(result)
                }
            }

            15 -> {
                val fragment = receiver as OtpFragment
                val result = p as String?
                fragment.hideProgress()
                // The progress bar is hidden in both cases. A non-empty result is passed on, while
                // null or empty turns the resend timer off.
                if (!result.isNullOrEmpty()) {
                    fragment.onResult(result)
                } else {
                    fragment.setResendTimerActive(false)
                }
            }

            16 -> {
                val fragment = receiver as ProfileFragment
                val count = p as Int?
                if (count != null && count >= 0) {
                    fragment.binding!!.followersCountText.text = count.toString()
                }
            }

            17 -> {
                val v = receiver as ProfileFragmentV2
                val url = p as String?
                val msg: String = when {
                    url != null -> url
                    v.viewModel.isOwnProfile() -> v.getString(
                        R.string.view_my_profile_at, "https://profiles.example/profile/" + v.viewModel.userId
                    )

                    else -> v.getString(
                        R.string.view_this_profile_at, "https://profiles.example/profile/" + v.viewModel.userId
                    )
                }
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, msg)
                    type = "text/plain"
                }
                // A null chooser title makes the system share sheet appear without a custom
                // heading.
                val shareIntent = Intent.createChooser(sendIntent, null)
                v.startActivity(shareIntent)
            }

            18 -> {
                val fragment = receiver as ProfileFragmentV3
                // The count is cast to a non-null Int, so a null argument throws. The text
                // combines the number with the localized followers label.
                val count = p as Int
                fragment.binding!!.followers.text =
                    fragment.buildStyledName(count.toString(), fragment.getString(R.string.followers))
            }

            20 -> {
                val fragment = receiver as ProfileFragmentV6
                val result = p as Boolean
                // true takes the success path: toast, button text set to "Youtube", analytics
                // event, then a profile refresh so the new link is loaded.
                if (result) {
                    fragment.showFragmentToast(fragment.getString(R.string.profile_updated))
                    fragment.binding!!.btnAddYoutube.text = "Youtube"
                    AnalyticsManager.logEventWithCategory(
                        "profile_social_link_added",
                        "general",
                        mapOf("type" to "youtube")
                    )
                    fragment.profileViewModel.refresh()
                } else {
                    // false only shows the generic retry toast and leaves the button and profile
                    // untouched.
                    fragment.showFragmentToast(fragment.getString(R.string.something_went_wrong_try_again))
                }
            }

            21 -> {
                val viewModel = receiver as ProfileViewModel
                val c = p as UserProfile?
                if (c != null) {
                    AppLogger.LogTreeInstance.log("Data returned from cache")
                    viewModel.mutableUserProfile.postValue(c)
                }
            }

            24 -> {
                val n = receiver as SearchTypeViewModel
                val error = p as Throwable

                // The failure text falls back to the throwable's toString when it has no message.
                n.searchState.setValue(SearchResult.Failure(error.message ?: error.toString()))
            }

            25 -> {
                val n = receiver as SearchViewModel
                // The argument is a Pair of query String and SearchType. This branch returns the
                // use case's result directly, instead of Unit.
                val pair = p as Pair<*, *>
                val query = pair.first as String
                val type = pair.second as SearchType
                return n.getSearchResultsUseCase.search(query, type)
            }

            26 -> {
                val n = receiver as P2EHomeFragment
                val result = p as List<*>?
                when {
                    // Only the first list entry is used. A null or empty list skips all binding
                    // and only hides the spinner at the end.
                    !result.isNullOrEmpty() -> {
                        n.leaderboardData = result[0] as LeaderboardData
                        n.leaderboardData.apply {
                            // A missing leaderboard id becomes an empty string, and that string is
                            // later passed to getUserLeaderBoard.
                            n.leaderboardId = leaderboardId ?: ""
                            n.binding!!.title.text = title ?: ""
                            // For example, a USDPrice of "50" shows "$50"; a null price shows just
                            // "$".
                            n.binding!!.prizeAmountUsd.text = "$" + (USDPrice ?: "")
                            val context = n.requireContext()
                            // The rupee fields are only written when isDeviceInIndia returns true;
                            // otherwise they keep their earlier text.
                            if (isDeviceInIndia(context)) {
                                n.binding!!.prizeAmountInr.text =
                                    "Rs ${INRPrice ?: ""}"
                            }
                            n.binding!!.subtitle.text = subtitle ?: ""
                            // Without user winning data the score shows "-" and the win amount
                            // shows "$0".
                            n.binding!!.score.text = userWinningData?.score ?: "-"
                            n.binding!!.winAmountUsd.text = "$${
                                userWinningData?.winning?.USDPrice ?: "0"
                            }"
                            val context2 = n.requireContext()
                            if (isDeviceInIndia(context2)) {
                                n.binding!!.winAmountInr.text = "Rs ${
                                    userWinningData?.winning?.INRPrice ?: "0"
                                }"
                            }
                            Glide.with(n.binding!!.root.context)
                                .load(prizePoolImage ?: "")
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(n.binding!!.prizePoolImage)
                            // The logo view is only shown for a non-empty logo, and is never
                            // hidden here when the logo is absent.
                            if (!logo.isNullOrEmpty()) {
                                n.binding!!.logo.show2()
                                Glide.with(n.binding!!.root.context)
                                    .load(n.leaderboardData.logo)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(n.binding!!.logo)
                            }
                            // The tutorial is the watch-video button, the wallet is the check-wallet one.
                            n.binding!!.tvWatchVideo.setOnClickListener(SecondaryClickListener(n, 0))
                            n.binding!!.checkWallet.setOnClickListener(P2EHomeClickListener(n, 1))
                            n.binding!!.prizePool.setOnClickListener(P2EHomeActionListener(n, 1))
                            // A null start time counts as 0, i.e. already started. A future start
                            // runs a countdown of the remaining time, e.g. 10,000 ms ahead gives a
                            // 10,000 ms timer. It also hides the leaderboard and sets
                            // contestRunning.
                            if ((startTime ?: 0L) > System.currentTimeMillis()) {
                                n.binding!!.contestTxt.text = n.getString(R.string.contest_start_in)
                                n.countDownTimer =
                                    P2ECountDownTimer(n, n.leaderboardData.startTime!! - System.currentTimeMillis())
                                n.countDownTimer!!.start()
                                n.binding!!.leaderboard.hide()
                                n.binding!!.refresh.hide()
                                n.contestRunning = true
                                n.binding!!.installButton.show2()
                                n.binding!!.playDisclaimer.show2()
                                n.binding!!.winningView.hide()
                                n.binding!!.comingSoonTxt.hide()
                            } else {
                                n.showLeaderboardTab()
                            }
                            // contestRunning is read after the branch above, so a value left true
                            // by an earlier call also selects the prize pool tab. In the started
                            // case showLeaderboardTab has already run once.
                            if (n.contestRunning) {
                                n.showPrizePoolTab()
                            } else {
                                n.showLeaderboardTab()
                            }
                            // Buttons are bound only after the tabs are chosen, and then the
                            // user's leaderboard is requested with the stored id and maxItems.
                            n.bindLeaderboardButtons()
                            n.viewModel.getUserLeaderBoard(
                                n.leaderboardId, n.maxItems, true
                            )
                        }
                    }
                }
                // The spinner is hidden on every path, including an empty or null result.
                n.binding!!.progressBar.hide()
            }

            27 -> {
                val n = receiver as W2EHomeFragment
                @Suppress("UNCHECKED_CAST")
                val list = p as List<Payer>?
                n.adapter.payers = list!!
                n.adapter.notifyDataSetChanged()
                n.binding!!.progressBar.hide()
            }

            28 -> {
                val n = receiver as WebSupportHandler
                val result = p as String?

                when {
                    !result.isNullOrEmpty() -> {
                        // Escape the value so it stays inside the single-quoted JavaScript string
                        val escaped = result.replace("\\", "\\\\").replace("'", "\\'")
                        // For example, a result of it's becomes callbackGCPermit('it\'s'). A null
                        // or empty result sends nothing to the page.
                        n.webView.executeJS("javascript: callbackGCPermit('${escaped}')")
                    }
                }
            }

            else -> {
                // Handles every kind not matched above; the argument is the chosen quality label.
                val r = receiver as VideoOptionsFragment
                val label = p as String
                // The list vibrates as feedback, then the label is stored with the key
                // "preferred_video_quality" before the menu is redrawn.
                r.binding.rvQualityOptions.vibrate()
                PrefStore.putValue(label, "preferred_video_quality")
                r.showQualityMenu()
                // The player callbacks get an empty NoViewEvent after the menu refresh, and the
                // chosen label is then logged under the feed category.
                r.playerCallbacks.onEvent(ViewEvent.NoViewEvent<VideoPlayerViewItem>())
                AnalyticsManager.logEventWithCategory(
                    "video_quality_selected",
                    "feed",
                    mapOf("quality" to label)
                )
            }
        }
        // Every branch that does not return earlier ends here with Unit.
        return Unit
    }
}
