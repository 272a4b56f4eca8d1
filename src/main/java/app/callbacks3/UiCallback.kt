/*
 * Routes one callback to one of many handlers, chosen by the integer kind fixed at construction.
 * The target is cast to the object that branch works on, and the invoke argument is cast to that
 * branch's payload type. Kind 0 configures the dependency container at startup. The other branches
 * mostly write fields on the target, rebind views or register further listeners. The casts are not
 * checked against kind, so the creator must pair each kind with a matching target and argument, or
 * a ClassCastException follows. Any kind outside 0 to 27 falls to the video timeline branch.
 */
package app.callbacks3

import androidx.navigation.fragment.NavHostFragment

import analytics.AnalyticsManager
import android.net.Uri
import android.view.View
import app.callbacks7.ActionLambda
import app.callbacks7.showFragmentToast
import app.callbacks7.showToast
import app.chat.callbacks.ChatActionCallbacks
import app.chat.callbacks.ClickActionListener2
import app.chat.callbacks.ViewClickDispatcher
import app.click.ClickHandler2
import app.click.CallbackDispatcher
import app.clicks2.ClickActionHandler
import app.favorites.ActionFavouriteFragmentToVideoListFragment
import app.feed.VideoListEvent
import app.feed4.FeedType
import app.listeners.BtxPlayerCallback
import app.listeners.ClickDispatcher
import app.chat.callbacks.LiveDataObserverDispatcher
import app.listeners.ViewClickDispatcher as ResponseClickListener
import app.listeners.TaggedClickListener
import app.listeners.ViewClickListener
import app.listeners2.ClickDispatcher as ClickDispatcher2
import app.media3.hide
import app.media3.logException
import app.media3.show
import app.media4.StringSets
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.rewards.CampaignType
import app.rewards.TaskKind
import app.search4.Resource
import app.search4.Event as ResourceWrapper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.belverix.CallbackRunnable
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.QuerySnapshot
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.w2e.Payer
import com.cyderen.base.data.models.w2e.TaskData
import analytics.cache.CoreModule
import analytics.cache.ViewModelModule
import gallery.GalleryItem
import glip.gg.R
import app.di2.appModule
import kohii.v1.media.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import tv.heyo.app.HeyoApplication
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.feature.btx.BtxFragment
import tv.heyo.app.feature.btx.BtxInfoResponse
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.groupSaveFirst
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.chat.GroupSettingsActivity
import tv.heyo.app.feature.chat.GroupsExploreFragment
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.MessageListFragment
import tv.heyo.app.feature.chat.PinnedMessageView
import tv.heyo.app.feature.chat.UserOnlineStatusRepository as UserCache
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.getSectionMessagesPath
import tv.heyo.app.feature.chat.hideFragmentLoading
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.feature.glipping.model.PcGlippingConfigActivity
import tv.heyo.app.feature.glipping.setting.VideoSettingsActivity
import tv.heyo.app.feature.leaderboard.LeaderboardListingActivity
import tv.heyo.app.feature.leaderboard.TipLeaderboardFragment
import tv.heyo.app.feature.leaderboard.TipLeaderboardViewModel
import tv.heyo.app.feature.payment.PaymentActivity
import tv.heyo.app.feature.symero.SymeRoListingFragment
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoActivity
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoResponse
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV4
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.feature.profile.view.favorite.video.FavoriteVideoFragment
import tv.heyo.app.feature.search.ui.SearchScreenViewModel
import tv.heyo.app.feature.w2e.ui.L2EVideoQuizActivity
import tv.heyo.app.ui.editor.VideoEditFragment
import unnamed.DataModule
import unnamed.FactoryModule
import unnamed.FeatureModule
import unnamed.KoinModules
import unnamed.koinModule
import tv.heyo.app.feature.profile.view.EditProfileFragmentV2
import tv.heyo.app.feature.chat.setFragmentArgs
import app.media3.FragmentTransactionQueue

/**
 * A single invokable object that can be passed wherever a one-argument Kotlin function returning
 * Unit is expected; target and kind never change after construction, so one instance always runs
 * the same branch.
 */
class UiCallback(val target: Any?, val kind: Int) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?) {
        // A return inside any branch leaves invoke at once, skipping every later step of that
        // branch.
        when (kind) {
            0 -> {
                // Kind 0 receives the application as target and the container being started as
                // argument.
                val application = target as HeyoApplication
                val it = arg1 as KoinApplication
                it.androidLogger(Level.INFO)
                it.androidContext(application)
                // The listed modules are handed to Koin in one call, so definitions from all eight
                // are available together once start completes.
                it.modules(
                    listOf(
                        ViewModelModule.module,
                        appModule,
                        koinModule,
                        KoinModules.appModule,
                        FeatureModule.koinModule,
                        CoreModule.module,
                        DataModule.koinModule,
                        FactoryModule
                    )
                )
            }
            1 -> {
                // Kind 1 reacts to a boolean from the bubble service; a true value, or any other
                // recorder type, leaves the service running.
                val service = target as FloatingBubbleService
                val it = arg1 as Boolean
                // The service stops only on a false value while recorderType equals "Standard".
                // stopRequested is set first, so it is already true while the service shuts down.
                if (!it && service.recorderType == "Standard") {
                    service.stopRequested = true
                    service.stopSelf()
                }
            }
            2 -> {
                val fragment = target as BtxFragment
                val it = arg1 as BtxInfoResponse?
                fragment.binding!!.progressBar.hide()
                // Only an explicit true counts, so a null askPhoneNumber leaves hasStarted false.
                fragment.hasStarted = it!!.askPhoneNumber == true
                fragment.binding!!.subTitle.text = it.subtitle
                fragment.binding!!.title.text = it.buttonText
                fragment.binding!!.discordBtn.text = it.postRegisterButtonText

                // A null isPreRegistered counts as not pre-registered: the title is then
                // unselected and shown in all caps.
                fragment.binding!!.title.isSelected = it.isPreRegistered == true
                fragment.binding!!.title.isAllCaps = it.isPreRegistered != true

                // Without tags the adapter keeps whatever tags it held before, and no redraw is
                // requested.
                if (it.tags != null) {
                    fragment.adapter.tags = it.tags
                    fragment.adapter.notifyDataSetChanged()
                }

                if (it.video != null) {
                    val video = it.video
                    // The player tag is the video string with a fixed prefix, for example a video
                    // value of v.mp4 gives the tag PAGE::v.mp4.
                    val tag = "PAGE::$video"

                    // A failure while setting up or binding the player is logged and reported with
                    // a toast. The rest of this branch still runs, so the buttons and visible
                    // group appear even without a video.
                    try {
                        val binder = fragment.kohii.setUp(MediaItem(Uri.parse(video), null, null)) {
                            this.tag = tag
                            repeatMode = 1
                            preload = true
                            controller = BtxPlayerCallback(fragment)
                        }
                        // The player view is bound only after setUp has applied the tag, preload
                        // and controller settings in its block.
                        binder.bind(fragment.binding!!.playerView, ActionLambda(fragment, 3)::invoke)
                    } catch (e: Exception) {
                        e.logException()
                        fragment.showFragmentToast(fragment.getString(R.string.error_playing_video))
                    }
                }

                // The Discord button is only ever shown here, never hidden, so a response that is
                // not pre-registered leaves it in its previous state.
                if (it.isPreRegistered == true) {
                    fragment.binding!!.discordBtn.show()
                    fragment.binding!!.discordBtn.setOnClickListener(ClickDispatcher(0, it, fragment))
                }

                fragment.binding!!.title.setOnClickListener(ResponseClickListener(0, it, fragment))

                // The main content group becomes visible whatever happened to the video and tags
                // above.
                fragment.binding!!.visibleGroup.show()

                // Both null and whitespace-only links leave the Twitter button untouched.
                if (!it.twitterLink.isNullOrBlank()) {
                    fragment.binding!!.twitterBtn.show()
                    fragment.binding!!.twitterBtn.setOnClickListener(ClickActionHandler(1, fragment, it))
                }
            }
            3 -> {
                val activity = target as VoiceChatActivity
                val it = arg1 as HashMap<String, Boolean>?

                if (it != null) {
                    activity.speakingStates = it
                    activity.refreshMembers()
                }
            }
            4 -> {
                val fragment = target as GlipsGalleryFragment
                val it = arg1 as GalleryItem.GlipItem
                // Kind 4 hands the chosen glip to the fragment's confirmDeleteGlip helper.
                GlipsGalleryFragment.confirmDeleteGlip(fragment, it)
            }
            5 -> {
                val activity = target as GroupSettingsActivity
                val it = arg1 as Group
                // The group is assigned before bindGroupSettings runs, so the binding reads the
                // new group.
                activity.group = it
                activity.bindGroupSettings()
            }
            6 -> {
                val fragment = target as GroupsExploreFragment
                val it = arg1 as QuerySnapshot
                // An empty snapshot does nothing. Otherwise the groups are converted first and
                // then passed to the listener, which receives them together with the priority
                // value read from the realtime database.
                if (!it.isEmpty) {
                    val groups = it.toObjects(Group::class.java)
                    val reference = FirebaseDatabase.getInstance().getReference("exploreConfig/groupPriority")
                    // Registers the listener for a single read of the reference
                    reference.addListenerForSingleValueEvent(GroupsExploreFragment.GroupsListener(fragment, groups))
                }
            }
            7 -> {
                val fragment = target as GroupsFragment
                val it = arg1 as List<Nothing>?
                if (it != null) fragment.verifiedGroups = it
                fragment.loadGroups()
            }
            8 -> {
                val activity = target as MessageListActivity
                val it = arg1 as Group?
                if (it != null) {
                    activity.group = it
                    activity.setupGroupUi()
                    // The save runs on the IO dispatcher in GlobalScope, so it is not tied to the
                    // activity and continues if the activity finishes.
                    GlobalScope.launch(Dispatchers.IO) {
                        groupSaveFirst(it)
                    }
                }
            }
            9 -> {
                val fragment = target as MessageListFragment
                val it = arg1 as QuerySnapshot
                // Snapshots that arrive after the fragment is no longer active are dropped, so
                // requireContext below is not reached for an inactive fragment.
                if (!it.isEmpty && fragment.isFragmentActive()) {
                    // Only the first message is pinned; if the conversion yields none, invoke
                    // returns here.
                    val message = it.toObjects(Message::class.java).firstOrNull() ?: return
                    val pinnedView = PinnedMessageView(fragment.requireContext()).apply {
                        setPinnedMessage(message, fragment.group, getSectionMessagesPath(fragment.chatSection))
                    }
                    // Each qualifying snapshot adds one more view to the container; children
                    // already there are not removed here.
                    fragment.binding!!.pinnedMessageContainer.addView(pinnedView)
                }
            }
            10 -> {
                val dialog = target as com.afollestad.materialdialogs.MaterialDialog
                // Kind 10 ignores its argument and only closes the dialog.
                dialog.dismiss()
            }
            11 -> {
                val fragment = target as ViewMediaFragment
                val it = arg1 as kohii.v1.core.Playback
                // The playback and its playable are stored before setupPlayerListeners runs, so
                // the listeners are attached to this playback.
                fragment.playback = it
                fragment.playbackInfo = it.playable
                fragment.setupPlayerListeners()
            }
            12 -> {
                val activity = target as StreamSelectorActivity
                val it = arg1 as Boolean

                if (it) {
                    // Only a true result schedules the runnable, and it runs on the main thread
                    // even when this callback arrives elsewhere.
                    activity.runOnUiThread(app.belverix.SwitchRunnable(activity, 11))
                }
            }
            13 -> {
                val activity = target as PcGlippingConfigActivity
                val it = arg1 as Boolean

                // On success the event records status success, the connection status is shown, and
                // the clip mode is saved under type_pc_glipping.
                if (it) {
                    AnalyticsManager.logEventWithCategory("scan_qr_pc", "android_message", mapOf("status" to "success"))

                    activity.binding.glipperConnectionStatus.show()
                    PrefStore.putValue("type_pc_glipping", "live_clip_mode")
                } else {
                    // On failure the event records both the status and a fixed failure reason
                    // before the toast is shown.
                    AnalyticsManager.logEventWithCategory(
                        "scan_qr_pc",
                        "android_message",
                        mapOf("status" to "failure", "failure_reason" to "Error logging in on Desktop")
                    )
                    activity.showToast(activity.getString(R.string.error_logging_desktop), 0)
                }
            }
            14 -> {
                val activity = target as VideoSettingsActivity
                val it = arg1 as Boolean

                // A false result leaves the bitrate options as they were.
                if (it) {
                    activity.setupBitrateOptions()
                }
            }
            15 -> {
                val activity = target as LeaderboardListingActivity
                val it = arg1 as List<Nothing>?
                activity.isLoadingMore = false

                // Results are rendered only while the 24-hour tab is active; otherwise they are
                // ignored and the progress bar stays as it is.
                if (activity.binding.btn24Hrs.isActivated) {
                    // An empty list uses INVISIBLE, so the top view keeps its space, and hides the
                    // progress bar before returning.
                    if (it!!.isEmpty()) {
                        activity.binding.topUserView.visibility = View.INVISIBLE
                        activity.binding.leaderboardRv.hide()
                        activity.binding.progressBar.hide()
                        return
                    }

                    activity.binding.progressBar.hide()
                    activity.showLeaderboard(it)
                }
            }
            16 -> {
                val fragment = target as TipLeaderboardFragment
                val it = arg1 as List<Nothing>?
                fragment.loadRequested = false
                // Results apply only while the UNLOCKED section is selected; the list must then be
                // non-null, since the !! below throws otherwise.
                if (fragment.filterType == TipLeaderboardViewModel.LeaderboardSection.UNLOCKED) {
                    if (it!!.isEmpty()) {
                        fragment.binding!!.topUserView.visibility = View.INVISIBLE
                        fragment.binding!!.leaderboardRv.hide()
                        fragment.binding!!.progressBar.hide()
                        return
                    }

                    fragment.binding!!.progressBar.hide()
                    fragment.bindLeaderboard(it)
                }
            }
            17 -> {
                val activity = target as PaymentActivity
                val it = arg1 as String
                // Kind 17 shows the received message string as a toast.
                activity.showToast(it, 0)
            }
            18 -> {
                val fragment = target as SymeRoListingFragment
                val it = arg1 as List<Nothing>?

                if (it!!.isNotEmpty()) {
                    fragment.binding!!.rvBookingDetail.show()
                    fragment.bookingAdapter.submitList(it)
                } else {
                    fragment.binding!!.rvBookingDetail.hide()
                }
            }
            19 -> {
                val activity = target as CreateAvatarInfoActivity
                val it = arg1 as CreateAvatarInfoResponse
                activity.binding.progressBar.hide()
                // The avatars entry is shown when the user has created avatars but is never hidden
                // here.
                if (it.hasCreatedAvatars) {
                    activity.binding.myAvatars.show()
                }
                activity.binding.replyMessageUsername.text = it.description
                // The price is inserted into the price_gc format string.
                activity.binding.container.text = activity.getString(R.string.price_gc, it.price)
                Glide.with(activity).load(it.image).into(activity.binding.mediaImageReaction)

                // The click listener receives the whole response together with the activity.
                activity.binding.replyMessageBody.setOnClickListener(ClickHandler2(3, it, activity))
            }
            20 -> {
                val fragment = target as ProfileFragmentV3
                val it = arg1 as UserProfile
                // The own-profile path reuses follow as a share button and editProfile as an edit
                // button, while other profiles get follow and message actions.
                if (fragment.viewModel.isOwnProfile()) {
                    fragment.binding!!.follow.text = fragment.getString(R.string.share)
                    fragment.binding!!.follow.setOnClickListener(ClickDispatcher(8, fragment, it))
                    fragment.binding!!.follow.isSelected = true

                    fragment.binding!!.editProfile.text = fragment.getString(R.string.edit)
                    // Editing opens over the profile with this profile's own args, as on the other profile screens.
                    fragment.binding!!.editProfile.setOnClickListener {
                        val editProfileFragment = EditProfileFragmentV2()
                        setFragmentArgs(editProfileFragment, fragment.profileArgs)
                        FragmentTransactionQueue.enqueue(R.id.container, editProfileFragment,
                            fragment.requireActivity().supportFragmentManager, "EditProfileFragmentV2", true)
                    }
                } else {
                    // Message, voice call and glip actions appear only for a logged-in viewer who
                    // follows the user mutually; otherwise the second button is removed with GONE.
                    if (UserPrefs.isLogin() && it.mutual) {
                        fragment.binding!!.editProfile.text = fragment.getString(R.string.message)
                        fragment.binding!!.editProfile.setOnClickListener(ClickActionListener2(3, fragment, it))
                        fragment.binding!!.editProfile.isSelected = true

                        fragment.binding!!.btnVoiceCall.setOnClickListener(ClickDispatcher2(13, fragment, it))

                        fragment.binding!!.btnGlip.setOnClickListener(ViewClickDispatcher(9, fragment, it))

                        fragment.binding!!.btnVoiceCall.visibility = View.VISIBLE
                        fragment.binding!!.btnGlip.visibility = View.VISIBLE
                        fragment.binding!!.btnVoiceCall.show()
                    } else {
                        fragment.binding!!.editProfile.visibility = View.GONE
                    }

                    // Follow is drawn as selected when the viewer does not yet follow, and its
                    // label is chosen from the same flag.
                    fragment.binding!!.follow.isSelected = !it.isFollowedByMe
                    val text = if (it.isFollowedByMe) fragment.getString(R.string.following) else fragment.getString(R.string.follow)
                    fragment.binding!!.follow.text = text
                    fragment.binding!!.follow.setOnClickListener {
                        // The follow click first goes through the login requirement, which is
                        // given a runnable for the follow or unfollow step.
                        fragment.requireLoginFromFragment("follow_unfollow_click", CallbackRunnable(fragment, 18))
                    }
                }
                fragment.binding!!.glipScore.text = it.score.toString()
                // The count and the localized word are joined with a space, for example 12 clips
                // gives the number 12, a space, then the glips string.
                fragment.binding!!.glipCount.text = "${it.totalClips} ${fragment.getString(R.string.glips)}"
                fragment.binding!!.followers.text =
                    fragment.buildStyledName(it.followersCount.toString(), fragment.getString(R.string.followers))
                fragment.binding!!.following.text =
                    fragment.buildStyledName(it.followingCount.toString(), fragment.getString(R.string.following))

                TaggedClickListener(8, it, fragment).also { listener ->
                    fragment.binding!!.following.setOnClickListener(listener)
                }

                ViewClickListener(8, it, fragment).also { listener ->
                    fragment.binding!!.followers.setOnClickListener(listener)
                }

                // The picture is cached on disk and shows a small placeholder until it loads.
                Glide.with(fragment.binding!!.root.context).load(it.profilePictureUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.glip_placeholder_mini).into(fragment.binding!!.profileImage)

                // The online status is looked up for this user id, and the result goes to a
                // callback that holds both the fragment and the profile.
                UserCache.fetchOnlineStatus(it.userId, true, ChatActionCallbacks(5, fragment, it))

                fragment.binding!!.btnMenu.setOnClickListener(ClickHandler2(4, fragment, it))

                fragment.binding!!.username.text = "@${it.username}"
                // The observer is bound to the view lifecycle owner, so updates stop when the
                // fragment's view is destroyed.
                fragment.viewModel.followerCount.observe(fragment.viewLifecycleOwner, LiveDataObserverDispatcher(6, CallbackDispatcher(fragment, 18)))

                fragment.binding!!.buttonsLayout.visibility = View.VISIBLE
                // The scroll listener is attached only once the profile has arrived. The loading
                // indicator is hidden last, after every view is filled.
                fragment.binding!!.glipRecyclerview.addOnScrollListener(fragment.scrollListener)
                fragment.hideFragmentLoading()
            }
            21 -> {
                val fragment = target as ProfileFragmentV4
                val it = arg1 as UserProfile

                fragment.binding!!.tvUserTitle.show()

                // The title falls back in order: username, then email, then phone, then user id.
                // For example, an empty username and empty email with a non-empty phone shows the
                // phone.
                if (it.username.isNotEmpty()) {
                    fragment.binding!!.tvUserTitle.text = it.username
                } else if (it.email.isNotEmpty()) {
                    fragment.binding!!.tvUserTitle.text = it.email
                } else if (it.phone.isNotEmpty()) {
                    fragment.binding!!.tvUserTitle.text = it.phone
                } else {
                    fragment.binding!!.tvUserTitle.text = it.userId
                }
                fragment.hideFragmentLoading()
            }
            22 -> {
                val fragment = target as ProfileFragmentV5
                val it = arg1 as List<Nothing>?
                fragment.hideFragmentLoading()
                fragment.hasRequestedMore = false
                // The list must be non-null, and hasRequestedMore is cleared before it is
                // submitted so later pages can be requested.
                fragment.glipListAdapter.submitGlips(it!!)
                // The count row is changed only for users in neither shared set. A user added by
                // the report handlers below therefore keeps the row hidden when later lists
                // arrive.
                if (!StringSets.stringSetC.contains(fragment.args.userId) &&
                    !StringSets.stringSetD.contains(fragment.args.userId)
                ) {
                    // The count row shows only when the adapter holds at least one item after the
                    // submit.
                    if (fragment.glipListAdapter.itemCount > 0) {
                        fragment.binding!!.countLayout.visibility = View.VISIBLE
                    } else {
                        fragment.binding!!.countLayout.visibility = View.GONE
                    }
                }
            }
            23 -> {
                val fragment = target as ProfileFragmentV6
                val it = arg1 as Boolean

                if (it) {
                    // On a successful report the user id, which must be non-null, goes into a
                    // process-wide set. The glip list and count row are then hidden.
                    StringSets.stringSetC.add(fragment.profileArgs.userId!!)

                    fragment.binding!!.glipRecyclerview.visibility = View.GONE
                    fragment.binding!!.countLayout.visibility = View.GONE

                    fragment.showFragmentToast(fragment.getString(R.string.user_reported))
                } else {
                    fragment.showFragmentToast(fragment.getString(R.string.error_user_reported))
                }
            }
            24 -> {
                val fragment = target as ProfileFragmentV8
                val it = arg1 as Boolean

                if (it) {
                    // Same report handling as the previous kind, for the other profile screen,
                    // writing into the same shared set.
                    StringSets.stringSetC.add(fragment.profileArgs.userId!!)

                    fragment.binding!!.glipRecyclerview.visibility = View.GONE
                    fragment.binding!!.countLayout.visibility = View.GONE

                    fragment.showFragmentToast(fragment.getString(R.string.user_reported))
                } else {
                    fragment.showFragmentToast(fragment.getString(R.string.error_user_reported))
                }
            }
            25 -> {
                val fragment = target as FavoriteVideoFragment
                val it = arg1 as VideoListEvent
                // Only item clicks navigate; every other event is ignored. The destination gets
                // the fragment's user id, the clicked position and the favourites feed type.
                if (it is VideoListEvent.OnItemClicked) {
                    val action = ActionFavouriteFragmentToVideoListFragment(feedId = fragment.userId, position = it.position, feedType = FeedType.FAV.value)
                    NavHostFragment.findNavController(fragment).navigate(action)
                }
            }
            26 -> {
                val model = target as SearchScreenViewModel
                // Kind 26 ignores its argument and publishes a loading state, wrapped as an event,
                // to the explore results.
                model.exploreResults.value = ResourceWrapper(Resource.Loading())
            }
            27 -> {
                val activity = target as L2EVideoQuizActivity
                val it = arg1 as List<Payer>?

                if (!it.isNullOrEmpty()) {
                    // Makes sure the lazily created view model exists
                    activity.viewModel
                    // Only the first payer and its first job are read. A null job list yields a
                    // null job and size 0, but an empty non-null job list throws on get(0).
                    val payer = it[0]
                    val startIndex = activity.args.startPos
                    var tasks: List<TaskData> = emptyList()
                    val job = payer.jobList?.get(0)
                    val size = job?.taskList?.size ?: 0
                    // Tasks are used only when the first job is a video quiz with at least one
                    // task.
                    if (size > 0 && job != null && job.jobType == CampaignType.VIDEO_QUIZ.type) {
                        // startPos must lie between 0 and the task count, or subList throws. Tasks
                        // before startPos are skipped, and only video, single-choice and
                        // multiple-choice tasks are kept.
                        val quizTasks = job.taskList?.subList(startIndex, size)?.filter { task ->
                            task.type == TaskKind.VIDEO_TASK.type ||
                                task.type == TaskKind.SINGLE_MCQ_TASK.type ||
                                task.type == TaskKind.MULTI_MCQ_TASK.type
                        }
                        // Each question keeps the index of the video task before it
                        var videoIndex = -1
                        // Indexes refer to the filtered list, not the original task list. For
                        // example, filtered types VIDEO, SINGLE, MULTI, VIDEO, SINGLE give
                        // videoPos 0, 0 and 3 to the three questions; a question before any video
                        // keeps -1.
                        quizTasks?.forEachIndexed { index, task ->
                            if (task.type == TaskKind.VIDEO_TASK.type) {
                                videoIndex = index
                            } else if (task.type == TaskKind.SINGLE_MCQ_TASK.type ||
                                task.type == TaskKind.MULTI_MCQ_TASK.type
                            ) {
                                // The index is written into the task objects themselves, which the
                                // pager then receives.
                                task.videoPos = videoIndex
                            }
                        }
                        if (!quizTasks.isNullOrEmpty()) {
                            tasks = quizTasks
                        }
                    }
                    activity.tasks = tasks
                    // Without any usable quiz task the activity finishes instead of showing an
                    // empty pager.
                    if (tasks.isEmpty()) {
                        activity.finish()
                    } else {
                        // The pager adapter reads the tasks already stored on the activity and
                        // uses its fragment manager.
                        val adapter = L2EVideoQuizActivity.TaskPagerAdapter(activity.tasks, activity.supportFragmentManager)
                        activity.binding.viewpager.adapter = adapter
                    }
                } else {
                    activity.finish()
                }

                // The progress bar is hidden on every path, including after finish was called.
                activity.binding.progressBar.hide()
            }
            else -> {
                // Every kind other than 0 to 27 treats the target as the video editor and ignores
                // the argument.
                val fragment = target as VideoEditFragment

                // The timeline follows playback only while the player is ready and playing and the
                // user is not scrolling, so a manual scroll is not overridden.
                if (!fragment.isPlayerReady || !fragment.mediaPlayer.isPlaying || fragment.isScrolling) {
                    return
                }

                // The offset scales the current playback position by scrollPosition over
                // lastPosition, in float arithmetic. For example, 500 over 1000 with position 4000
                // gives 2000. A zero lastPosition gives NaN or infinity, which toInt turns into 0
                // or Int.MAX_VALUE.
                val position = (fragment.scrollPosition.toFloat() / fragment.lastPosition) * fragment.mediaPlayer.currentPosition

                // Scroll the horizontal timeline
                fragment.binding!!.containerScrollView?.scrollTo((position).toInt(), 0)

                // The time label is refreshed after the scroll, on each call that passes the check
                // above.
                fragment.updateCurrentTime()
            }
        }
    }

}
