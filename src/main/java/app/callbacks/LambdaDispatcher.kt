/*
 * Routes one-argument callbacks from many screens through a single function object. The
 * constructor fixes arity, which picks a branch of invoke, and captures, the screen or view that
 * branch casts and acts on. p1 carries the value the caller passes in. Each branch casts both
 * values to the types it expects, so a wrong pairing of arity, captures and argument fails with a
 * ClassCastException at call time. Branches update views, start share or payment flows, post
 * events, navigate or launch coroutines, and every branch returns Unit; any arity without its own
 * branch falls to the last one, which expects a PublishFragment.
 */
package app.callbacks

import analytics.AnalyticsManager
import androidx.paging.PagedListAdapter

import androidx.paging.PagedList

import androidx.navigation.fragment.NavHostFragment

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import events.EventBus
import app.listeners.DispatchingCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.Country
import com.cyderen.base.data.models.User
import app.search4.Event
import dispatchers.AppDispatchers
import app.editor.layer.Layer
import gallery.GalleryItem
import glip.gg.R
import app.chat.callbacks.MessageDatabase
import app.chat.callbacks.GroupTypeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import math.percentOf
import app.callbacks7.showFragmentToast
import app.callbacks7.showToast
import org.json.JSONObject
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.TransactionManager
import app.prefs.PrefStore
import review.ReviewCompletionCallback
import app.functional.SearchResultToProfileAction
import app.functional.SearchTypeViewModel
import state.LoadState
import state.LoadState as NetworkState
import tv.heyo.app.creator.creator.RecorderController
import tv.heyo.app.feature.GlipAccessibilityService
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.GroupSettingsActivity
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.chat.firestore
import tv.heyo.app.feature.chat.hideFragmentLoading as hideLoader
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.models.Share
import tv.heyo.app.feature.chat.shareContent as openShare
import tv.heyo.app.feature.feed.component.VideoComponentFeedFragment
import tv.heyo.app.feature.guild.SelectCountryActivity
import tv.heyo.app.feature.leaderboard.LeaderboardListingFragment
import tv.heyo.app.feature.payment.PaymentActivity
import tv.heyo.app.feature.payment.model.Taxation
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.feature.profile.view.SelectCountryFragment
import tv.heyo.app.feature.profile.view.UserListActivity
import tv.heyo.app.feature.profile.view.favorite.video.FavoriteVideoFragment
import tv.heyo.app.feature.search.ui.SearchResultFragment
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.feature.youtube.YoutubeVideoUploadActivity
import tv.heyo.app.ui.MainActivity
import tv.heyo.app.ui.editor.views.LayerView
import tv.heyo.app.ui.montage.AutoMontageFragment
import tv.heyo.app.ui.montage.MontageActivity
import tv.heyo.app.ui.publish.PublishFragment
import tv.heyo.app.ui.publish.PublishFragment.UploadingToastCoroutine as ProcessingDoneCoroutine
import tv.heyo.app.util.AppReviewManager
import tv.heyo.app.util.ReviewState
import tv.heyo.app.util.ReviewStateInfo
import app.media3.ReviewFailureListener
import app.media3.ReviewRequestListener
import app.media3.hide
import app.media3.show

/**
 * Single-argument callback shared by many screens; [arity] selects the callback and
 * [captures] holds the object it acts on.
 */
class LambdaDispatcher(@JvmField val captures: Any?, @JvmField val arity: Int) :
    (Any?) -> Any? {

    /**
     * p1 is ignored by arities 24 and 27 and by the fallback branch. Arities 14, 15, 17, 25 and 26
     * cast it to a nullable type; every other branch casts it to a non-null type, so a null p1
     * throws there.
     */
    override fun invoke(p1: Any?): Any? {
        return when (arity) {
            2 -> {
                val activity = captures as AppCompatActivity
                val dialog = p1 as com.afollestad.materialdialogs.MaterialDialog
                // The auto-start debouncer is called with the given delay value only when the
                // recorder's start mode equals "auto_start". In both cases the dialog is dismissed
                // before the activity finishes.
                if (RecorderController.startMode == "auto_start") {
                    GlipAccessibilityService.AutoStartDebouncer.debounceAutoStart(1800000L)
                }
                dialog.dismiss()
                activity.finish()
                Unit
            }
            4 -> {
                val self = captures as GlipsGalleryFragment
                val b = p1 as Boolean
                // When b is true and the gallery list is null or empty, the empty view is shown,
                // the progress bar is hidden and the review logic below is skipped. In every other
                // case the code goes on to showNoGlipView.
                if (b && self.galleryItemsViewModel.items.value.isNullOrEmpty()) {
                    self.showEmptyView()
                    self.binding!!.progressBarGlips.hide()
                    return Unit
                }
                self.showNoGlipView()
                // Counts only GlipItem entries, and a null list counts as 0. For example, two
                // glips give 2, which passes the > 1 check below, while a single glip does not.
                val totalGlips =
                    self.galleryItemsViewModel.items.value?.count { it is GalleryItem.GlipItem } ?: 0
                // The review path needs more than one glip and the remote config flag
                // request_in_app_review set to true.
                if (totalGlips > 1 && com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("request_in_app_review")) {
                    val activity = self.requireActivity()
                    val callback = ReviewCompletionCallback()
                    // reviewActive is set here and cleared when a flow ends, so calls meanwhile
                    // skip the whole review path. reviewInProgress also stops a second flow from
                    // starting while one is running.
                    if (!AppReviewManager.reviewActive) {
                        AppReviewManager.reviewActive = true
                        if (AppReviewManager.reviewInProgress) {
                            activity.getString(R.string.review_in_progress)
                            Log.d("AppReviewManager", "review in progress.")
                        } else {
                            AppReviewManager.reviewInProgress = true
                            // The saved review state is read from PrefStore as a JSON string. A
                            // missing value or any exception while parsing falls back to a default
                            // ReviewStateInfo, so a bad stored entry does not abort the callback.
                            val info: ReviewStateInfo = try {
                                val json = PrefStore.get(null, "in_app_review_state") as String?
                                if (json != null) {
                                    Gson().fromJson<ReviewStateInfo>(
                                        json,
                                        object : TypeToken<ReviewStateInfo>() {}.type
                                    )
                                } else {
                                    ReviewStateInfo()
                                }
                            } catch (e: Exception) {
                                ReviewStateInfo()
                            }
                            // Ask when no review was made yet, or 30 days after a failed attempt
                            val canRequest = when (info.state) {
                                ReviewState.None -> true
                                ReviewState.Error ->
                                    System.currentTimeMillis() / 1000 - info.time > 2592000L
                                else -> false
                            }
                            if (canRequest) {
                                val manager = AppReviewManager(callback, activity)
                                // The manager holds the activity through activityRef; when get()
                                // returns null, no review request is made.
                                val context: Activity? = manager.activityRef.get()
                                if (context != null) {
                                    Log.d("AppReviewManager", "requested review.")
                                    // The application context is preferred for creating the Play
                                    // review manager, and the activity itself is used when that
                                    // context is null.
                                    val appContext = context.applicationContext ?: context
                                    val reviewManager =
                                        com.google.android.play.core.review.ReviewManagerFactory.create(appContext)
                                    manager.reviewManager = reviewManager
                                    // reviewManager is stored on the manager before the flow is
                                    // requested. requestReviewFlow is asynchronous, and its
                                    // completion and failure are passed to the two listeners, each
                                    // built with that manager.
                                    val request = reviewManager.requestReviewFlow()
                                    request.addOnCompleteListener(ReviewRequestListener(manager))
                                    request.addOnFailureListener(ReviewFailureListener(manager))
                                }
                            } else {
                                activity.getString(R.string.review_already_done)
                                Log.d("AppReviewManager", "review already done.")
                                // When no request is allowed, the in-progress flag is reset at
                                // once, since no flow was started.
                                AppReviewManager.reviewInProgress = false
                            }
                        }
                    }
                }
                Unit
            }
            5 -> {
                val activity = captures as GroupSettingsActivity
                val isPublic = p1 as Boolean
                // In create mode nothing is written, because the group is not stored yet. Only later
                // changes update the group's "public" field.
                if (!activity.isCreateMode) {
                    // Writes to the document in the groups collection keyed by the group's id.
                    // GroupTypeListener receives the activity and the new value when the update
                    // completes.
                    firestore().collection("groups").document(
                        activity.group.id
                    ).update("public", isPublic).addOnCompleteListener(
                        GroupTypeListener(
                            activity, isPublic
                        )
                    )
                }
                Unit
            }
            6 -> {
                val self = captures as GroupsFragment
                val groupId = p1 as String
                // The group's recent stories are loaded; the group id goes both to the loader and
                // to the callback that opens them.
                MessageDatabase.loadRecentMessages(groupId, DispatchingCallback(2, self, groupId))
                Unit
            }
            7 -> {
                val context = captures as Context
                val share = p1 as Share
                // Sharing is delegated to the shareContent helper, imported as openShare, using
                // the captured context.
                openShare(
                    context, share
                )
                Unit
            }
            8 -> {
                val self = captures as VideoComponentFeedFragment
                val bookmarkEvent = p1 as Event<*>
                // The event's content is read only once
                val content = if (bookmarkEvent.hasBeenHandled) {
                    null
                } else {
                    bookmarkEvent.hasBeenHandled = true
                    bookmarkEvent.content
                }
                // content == true is false for null, so an already handled event, or content that
                // is false or not a Boolean, shows the unfilled bookmark icon.
                if (content == true) {
                    self.binding!!.bookmarkButton.setImageResource(R.drawable.ic_bookmark_white_filled)
                } else {
                    self.binding!!.bookmarkButton.setImageResource(R.drawable.ic_bookmark_white)
                }
                Unit
            }
            9 -> {
                val activity = captures as SelectCountryActivity
                val country = p1 as Country
                // The chosen country is posted under event id 7, the same id arity 18 uses, before
                // the activity finishes.
                EventBus.post(7, country)
                activity.finish()
                Unit
            }
            10 -> {
                val self = captures as LeaderboardListingFragment
                val data = p1 as List<leaderboard.LeaderboardUserItem>
                // The paging flag is cleared on every result, even when btn24Hrs is not activated
                // and the data is otherwise ignored.
                self.isPagingRequested = false
                // Data is shown only while btn24Hrs is activated. An empty list hides the list and
                // the progress bar and stops there.
                if (self.binding!!.btn24Hrs.isActivated) {
                    if (data.isEmpty()) {
                        // INVISIBLE keeps the top user view's space in the layout.
                        self.binding!!.topUserView.visibility = View.INVISIBLE
                        self.binding!!.leaderboardRv.hide()
                        self.binding!!.progressBar.hide()
                        return Unit
                    }
                    self.binding!!.progressBar.hide()
                    self.showLeaderboard(data)
                }
                Unit
            }
            12 -> {
                val activity = captures as PaymentActivity
                val it = p1 as Taxation
                // taxationId is force-unwrapped, so a Taxation without it throws here before any
                // payment starts. The Taxation's own source takes precedence over the activity's
                // source when it is non-null.
                activity.taxationId = it.taxationId!!
                val source = it.source ?: activity.source

                // Only the PAYTM and RAZORPAY sources start a payment; any other source does
                // nothing beyond storing taxationId.
                when {
                    source == "PAYTM" -> {
                        // For PAYTM, the taxation id serves as the order id and txnToken as the
                        // transaction token, and both must be non-null. The order id is
                        // substituted for {order_id} in the callback URL.
                        val orderId = it.taxationId!!
                        val transactionId = it.txnToken!!
                        val amount = activity.amount
                        val callbackUrl =
                            "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID={order_id}"
                                .replace("{order_id}", orderId)
                        val checkSum: PaytmOrder = PaytmOrder(
                            orderId, transactionId, amount, callbackUrl
                        )
                        val paytmPayment: TransactionManager = TransactionManager(
                            checkSum, activity
                        )
                        // App invoke is enabled before startTransaction is called with the
                        // activity and its paymentRequestCode.
                        paytmPayment.setAppInvokeEnabled(true)
                        val PAYMENT_REQUEST_CODE = activity.paymentRequestCode
                        paytmPayment.startTransaction(activity, PAYMENT_REQUEST_CODE)
                    }
                    source == "RAZORPAY" -> {
                        val orderId = it.taxationId!!
                        // For RAZORPAY, a missing phone or email becomes an empty string in the
                        // prefill.
                        val phone = it.phone ?: ""
                        val email = it.email ?: ""
                        val co = com.razorpay.Checkout()
                        // Any exception while building the options or opening checkout is caught.
                        // The progress indicator is turned off and the stack trace printed, and
                        // the callback still returns Unit.
                        try {
                            co.setImage(R.drawable.glip_logo)
                            val options = JSONObject()
                            // The checkout key comes from a string resource, and the currency is
                            // fixed to INR.
                            options.put("key", activity.getString(R.string.RAZORPAY_API_KEY))
                            options.put("order_id", orderId)
                            options.put("name", activity.resources.getString(R.string.app_name))
                            options.put("description", "Acme Payment")
                            options.put("currency", "INR")

                            val prefill = JSONObject()
                            prefill.put("email", email)
                            prefill.put("contact", phone)
                            options.put("prefill", prefill)

                            co.open(activity, options)
                        } catch (e: Exception) {
                            activity.showProgress(false)
                            e.printStackTrace()
                        }
                    }
                }
                Unit
            }
            14 -> {
                val self = captures as ProfileFragment
                val link = p1 as String?
                val finalLink = link ?: self.getString(R.string.view_my_profile_at,
                    "https://app.example/profile/" + self.viewModel.userId
                )
                // An ACTION_SEND intent with type text/plain and a null chooser title lets the
                // user pick any app that accepts plain text.
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, finalLink)
                shareIntent.type = "text/plain"
                self.startActivity(
                    Intent.createChooser(
                        shareIntent, null
                    )
                )
                Unit
            }
            15 -> {
                val self = captures as ProfileFragmentV5
                val link = p1 as String?

                if (isFragmentActive(self)) {
                    val finalLink = link ?: if (self.viewModel.isOwnProfile()) self.getString(R.string.view_my_profile_at,
                        "https://app.example/profile/" + self.viewModel.userId
                    )
                    else {
                        self.getString(R.string.view_this_profile_at,
                            "https://app.example/profile/" + self.viewModel.userId
                        )
                    }
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(Intent.EXTRA_TEXT, finalLink)
                    shareIntent.type = "text/plain"
                    self.startActivity(
                        Intent.createChooser(
                            shareIntent, null
                        )
                    )
                }
                Unit
            }
            16 -> {
                val self = captures as ProfileFragmentV7
                // true shows a success toast, hides plusFacebook, logs an analytics event with
                // type facebook and refreshes the viewModel. false only shows the try-again toast.
                val updated = p1 as Boolean

                if (updated) {
                    val message = self.getString(R.string.profile_updated)
                    self.showFragmentToast(message)
                    self.binding!!.plusFacebook.hide()
                    AnalyticsManager.logEventWithCategory("profile_social_link_added", "general",
                        mapOf(
                            "type" to "facebook"
                        )
                    )
                    self.viewModel.refresh()
                } else {
                    val message = self.getString(R.string.something_went_wrong_try_again)
                    self.showFragmentToast(message)
                }
                Unit
            }
            17 -> {
                val self = captures as ProfileFragmentV8
                val link = p1 as String?

                if (isFragmentActive(self)) {
                    val finalLink = link ?: if (self.profileViewModel.isOwnProfile()) self.getString(R.string.view_my_profile_at,
                        "https://app.example/profile/" + self.profileViewModel.userId
                    )
                    else {
                        self.getString(R.string.view_this_profile_at,
                            "https://app.example/profile/" + self.profileViewModel.userId
                        )
                    }
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(Intent.EXTRA_TEXT, finalLink)
                    shareIntent.type = "text/plain"
                    self.startActivity(
                        Intent.createChooser(
                            shareIntent, null
                        )
                    )
                }
                Unit
            }
            18 -> {
                val fragment = captures as SelectCountryFragment
                val country = p1 as Country
                // Uses the same event id 7 as arity 9, but pops the fragment back stack instead of
                // finishing an activity.
                EventBus.post(7, country)
                fragment.requireActivity().supportFragmentManager.popBackStack()
                Unit
            }
            20 -> {
                val self = captures as FavoriteVideoFragment
                val state = p1 as NetworkState
                val status = state.status

                // States are compared by status. EMPTY clears the adapter by submitting null and
                // shows errorTitle, LOADING shows the progress view, and any other status hides
                // it.
                if (status == NetworkState.EMPTY.status) {
                    (self.videoListAdapter as androidx.paging.PagedListAdapter<Any, *>).submitList(null)
                    self.binding!!.errorTitle.show()
                    self.binding!!.progress.hide()
                } else if (status == NetworkState.LOADING.status) {
                    self.binding!!.progress.show()
                } else {
                    self.binding!!.progress.hide()
                }
                Unit
            }
            21 -> {
                val self = captures as SearchResultFragment
                val user = p1 as User
                // A user with a null id produces no action, so no navigation happens.
                val action = user.id?.let { _id ->
                    SearchResultToProfileAction(_id)
                }
                if (action != null) {
                    val navController = NavHostFragment.findNavController(self)
                    navController.navigate(action)
                }
                Unit
            }
            23 -> {
                val self = captures as SocialFeedFragment
                val temp = p1 as PagedList<Any>
                // The refresh indicator is stopped before the new paged list is submitted to
                // feedAdapter.
                self.binding!!.swipeRefreshView.isRefreshing = false
                @Suppress("UNCHECKED_CAST")
                (self.feedAdapter as PagedListAdapter<Any, *>).submitList(temp)
                Unit
            }
            24 -> {
                val activity = captures as YoutubeVideoUploadActivity
                // Rewinds the attached player to the start; when there is no player, nothing
                // happens.
                activity.binding.playerView.player?.seekTo(0L)
                Unit
            }
            25 -> {
                val activity = captures as MainActivity
                val it = p1 as Int?
                if (it != null && it != 0) (activity.binding.navigationBar as tv.heyo.app.ui.custom.AppNavigationBar).setCount(it)
                Unit
            }
            26 -> {
                val self = captures as LayerView
                val layer = p1 as Layer?
                if (self.layer == layer) {
                    self.select()
                } else {
                    self.deselect()
                }
                Unit
            }
            27 -> {
                val self = captures as AutoMontageFragment
                // Duration and current position are read from the player and turned into a
                // percentage by percentOf. A result of -1 leaves the progress bar unchanged.
                self.binding!!.playerView.player?.let {
                    val duration = it.duration
                    self.binding!!.playerView.player?.let { it1 ->
                        val currentPosition = it1.currentPosition
                        val progress = currentPosition.percentOf(duration)
                        if (progress != -1) {
                            self.binding!!.progressBar.progress = progress
                        }
                    }
                }
                Unit
            }
            28 -> {
                val activity = captures as MontageActivity
                val it = p1 as Int
                // The value sets both the label and the progress bar; for example, 42 gives the
                // label "(42%)" and a bar value of 42.
                val percentage = "($it%)"
                activity.binding.montageProgressValue.text = percentage
                activity.binding.progressBar.progress = it
                Unit
            }
            else -> {
                // Every arity without its own branch, such as 1, 3 or 11, lands here. The
                // coroutine runs on Dispatchers.Main in the fragment's lifecycleScope, so it is
                // cancelled when that scope ends.
                val fragment = captures as PublishFragment
                fragment.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = ProcessingDoneCoroutine(
                        fragment, null
                    )
                )
                Unit
            }
        }
    }
}
