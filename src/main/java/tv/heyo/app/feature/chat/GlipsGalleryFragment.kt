/*
 * Shows the user's glips in a two-column, selectable grid and handles filtering, favouriting,
 * multi-select and deleting them from the device, the cloud or both. On view creation a count task
 * posts into a LiveData; a non-negative count starts syncAllGlips, and the view model's item
 * updates are handed to a callback object built with this fragment. submitGlips builds the adapter
 * and SelectionTracker on its first non-empty list and replaces the adapter's items on every call.
 * Local deletes remove files on an IO coroutine, update the adapter at once, then call
 * scheduleRefresh a second later. The binding exists only between onCreateView and onDestroyView,
 * and the adapter and tracker stay unset until submitGlips has run once.
 */
package tv.heyo.app.feature.chat

import analytics.AnalyticsManager
import analytics.TaskSupplier as ViewModelParams
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.transition.Slide
import androidx.transition.TransitionManager
import app.ui.binding.GlipsGalleryBinding
import app.callback2.ApiCache
import app.callbacks.CallbackDispatcher
import app.callbacks.LambdaDispatcher as ConsumerDispatcher
import app.callbacks.DispatchLambda as SetFavoriteTrueCoroutine
import app.click.ClickDispatcher
import app.click.ClickHandler
import app.valrolin.InteractionViewModel as GlipsViewModel
import com.github.florent37.viewtooltip.ViewTooltip
import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.UserProfile
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig2
import app.video.GlipDate
import events.EventBus
import app.callbacks4.CallbackDispatcher2 as RefreshCallback
import app.callbacks4.ArgsProvider as RepositoryProvider
import app.callbacks4.ScreenActionHandler
import app.chat.callbacks.ChatActionCallback3 as DeleteGlipCallback
import app.chat.callbacks.DispatchObserver
import app.chat.callbacks.ResultObserver as EventObserver
import app.chat.callbacks.GalleryGridSpanLookup
import app.chat.callbacks.GallerySelectionListener
import app.chat.callbacks.GlipCallback
import app.chat.callbacks.GlipsGalleryCallback
import app.chat.callbacks.GalleryFilterListener
import app.chat.callbacks.MessageDatabase
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.glipping.GlippingPermissionActivity
import tv.heyo.app.glip.ChatListActivity
import tv.heyo.app.glip.IntentLauncher
import app.chat.callbacks.DeleteTypeListener
import app.chat.callbacks.GlipRefreshAction
import app.chat.callbacks.GlipCallback as GlipsGalleryDeleteHandler
import app.chat.callbacks.DeferredViewAction as DeleteOptionHandler
import app.chat.callbacks.ChatActionCallback2 as SetFavoriteFalseCoroutine
import app.chat.groupmember.GlipGalleryAdapter
import gallery.SyncDeletedGlipsCoroutine as DeletedGlipsSyncTask
import gallery.GalleryItem
import gallery.GlipGalleryViewModel as GalleryViewModel
import gallery.GetCountCoroutine as GlipTabSelectionTask
import app.gallery.GalleryItemDetailsLookup
import app.gallery.GalleryItemKeyProvider
import glip.gg.R
import io.reactivex.Maybe
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.clicks2.ClickDispatcher as ViewClickListener
import app.callbacks3.ServiceLocator
import app.media4.UiUtils.exceptionHandler as ErrorHandlingContext
import app.media4.deleteMedia
import app.media4.findVideoUri as findMediaStoreUri
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.selvedex.ui.RecorderButtonHelper as ReplyPreviewBinding
import app.widget.decor.SpacingItemDecoration
import app.widget.decor.SpacingItemDecoration as GalleryItemDecoration
import data.local.GlipRepository
import app.window.layout.TaskRunnable
import app.callbacks7.showFragmentToast
import tv.heyo.app.BaseFragment
import tv.heyo.app.RemoteConfig
import tv.heyo.app.feature.glipping.gallery.GalleryItemDeleteFragment
import tv.heyo.app.feature.glipping.viewmodel.BannerWidgetViewModel
import tv.heyo.app.glip.IntentLauncher.openViewMedia as openMediaViewer
import tv.heyo.app.glip.IntentLauncher.showGalleryItemDelete as openDeleteOptionFragment
import app.ui.callbacks2.UiActionHandler
import unnamed.ScopeStringUtils.sendTrackedEvent
import app.media3.DialogUtils
import app.media3.dpToPx
import app.media3.halfWidthSize
import app.media3.hide
import app.media3.isAccessibilityServiceEnabled
import app.media3.logException
import app.logging.AppLogger.recordException
import app.media3.show
import java.util.concurrent.TimeUnit

/**
 * Acts as the adapter's GalleryItemActionListener, so clicks, long clicks, delete, favourite,
 * add-to-library and tooltip requests from grid items all arrive here.
 */
class GlipsGalleryFragment : BaseFragment(), GlipGalleryAdapter.GalleryItemActionListener {

    companion object {

        /**
         * Lives in the companion, so one value is shared by every instance; onViewCreated sets it
         * back to 2 each time a view is built.
         */
        @JvmField
        var loadPageSize = 2

        @JvmStatic
        fun confirmDeleteGlip(gGalleryFragment: GlipsGalleryFragment, glipItem: GalleryItem.GlipItem) {
            if (glipItem.glip.isLocalGlip && !glipItem.glip.url.startsWith("http")) {
                showFragmentToast(gGalleryFragment,
                    gGalleryFragment.getString(R.string.not_uploaded_cloud_delete_local)
                )
            } else {
                gGalleryFragment.glipsViewModel.deleteVideo(
                    glipItem.glip.id,
                    UiActionHandler(1, gGalleryFragment, glipItem)
                )
            }
        }

        /**
         * Both branches show the toast and log the same analytics event. For an http url, only the
         * MediaStore copy named "Screen-record-<id>" is deleted and the adapter is left alone. For
         * any other url, the video and thumbnail files are deleted and the item is removed from
         * the grid.
         */
        @JvmStatic
        fun handleRemovedFromDevice(glipsGalleryFragment: GlipsGalleryFragment, i: GalleryItem.GlipItem) {
            showFragmentToast(glipsGalleryFragment, glipsGalleryFragment.getString(R.string.removed_device_storage))
            if (i.glip.url.startsWith("http")) {
                // tracker is lateinit, so reading it before submitGlips has built it throws
                // UninitializedPropertyAccessException.
                val localTracker = glipsGalleryFragment.tracker
                localTracker.clearSelection()
                //find media_store_uri and delete from there
                val uri: Uri? = findMediaStoreUri(
                    glipsGalleryFragment.requireContext(),
                    "Screen-record-${i.glip.id}"
                )
                // A null uri means no matching MediaStore entry was found, so nothing is deleted.
                // Failures from deleteMedia are logged and not rethrown.
                uri?.let {
                    try {
                        deleteMedia(glipsGalleryFragment.requireContext(), it.toString(), null)
                    } catch (e: Exception) {
                        logException(e)
                    }
                }
            } else {
                // GlobalScope ties this work to no lifecycle, so it can outlive the fragment. The
                // handler records any throwable instead of letting it reach the default handler.
                GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> recordException(throwable) }) {
                    deleteMedia(
                        glipsGalleryFragment.requireContext(),
                        i.glip.url,
                        i.glip.thumbnail
                    )
                }
                // The grid is updated on the calling thread at once, without waiting for the IO
                // deletion to finish; scheduleRefresh re-syncs about a second later.
                val adapter2 = glipsGalleryFragment.adapter
                adapter2.removeItem(i)
                glipsGalleryFragment.updateEmptyState()
                glipsGalleryFragment.scheduleRefresh()
            }
            AnalyticsManager.logEventWithCategory("gallery_new_clip_delete", "gallery", hashMapOf("delete_from" to "device"))
        }
    }

    /**
     * Non-null only from onCreateView until onDestroyView, so every binding!! read outside that
     * window throws.
     */
    var binding: GlipsGalleryBinding? = null

    /**
     * Created by submitGlips on its first non-empty list and kept across view recreation, so it is
     * guarded with isInitialized where it may not exist yet.
     */
    lateinit var adapter: GlipGalleryAdapter
    /**
     * Built once per RecyclerView in submitGlips and handed to the adapter after every item
     * replacement.
     */
    lateinit var tracker: SelectionTracker<String>
    /**
     * When true, the next onResume runs syncAllGlips once and clears the flag.
     */
    var needsRefresh = false
    /**
     * Held so onDestroyView can hide a tooltip that is still showing.
     */
    var uploadTooltip: ViewTooltip.TooltipView? = null
    val bannerViewModel: BannerWidgetViewModel by viewModel(parameters = { parametersOf("gallery") })

    /**
     * Scoped to the activity, so it is shared with any other fragment that asks for the same type.
     */
    val glipsViewModel: GlipsViewModel by activityViewModel()

    /**
     * Lazy, so it is built on first use from RepositoryProvider and cast to GlipRepository; the
     * cast throws if a different type comes back.
     */
    val galleryViewModel: GlipRepository by lazy { RepositoryProvider(this, 1)() as GlipRepository }

    val galleryItemsViewModel: GalleryViewModel by viewModel(parameters = { ViewModelParams(2)() as ParametersHolder })

    /**
     * Ordered and free of duplicates. The delete button copies it into an ArrayList, so later
     * selection changes don't alter a delete that is already under way.
     */
    val selectedGlipIds = LinkedHashSet<String>()

    /**
     * Filters the view model's current items, treating a null value as empty. The favorite, local
     * and cloud cases use a safe cast, so header items never match them, while "All" and unknown
     * types keep every item, headers included. For example, "cloud" keeps only glips that are not
     * local and whose url starts with "http".
     */
    fun filterGlipsBy(filterType: String) {
        var filteredGlips = galleryItemsViewModel.items.value.orEmpty()
        filteredGlips = filteredGlips.filter { item ->
            when (filterType) {
                "favorite" -> (item as? GalleryItem.GlipItem)?.glip?.selfFavorite == true
                "local" -> (item as? GalleryItem.GlipItem)?.glip?.isLocalGlip == true
                "cloud" -> (item as? GalleryItem.GlipItem)?.let {
                    !it.glip.isLocalGlip && it.glip.url.startsWith(
                        "http"
                    )
                } == true
                "All" -> true
                else -> true
            }
        }
        // submitGlips ignores an empty list, which would leave the previous items on screen, so a
        // single header carrying the no-result text is shown instead. The current time serves as
        // both its string id and its value.
        if (filteredGlips.isEmpty()) {
            submitGlips(
                listOf(
                    GalleryItem.HeaderItem(
                        GlipDate(
                            getString(R.string.no_glip_for_filter),
                            "${System.currentTimeMillis()}",
                            System.currentTimeMillis()
                        ),
                        0
                    )
                )
            )
        } else {
            submitGlips(filteredGlips)
            // Returns to the top so the filtered list starts from its first item.
            binding!!.rvGlips.scrollToPosition(0)
        }
    }


    /**
     * Counts only glip items, so a list holding nothing but headers counts as empty and triggers
     * showEmptyView, which also clears the adapter.
     */
    fun updateEmptyState() {
        val glips = adapter.items.filterIsInstance<GalleryItem.GlipItem>()
        if (glips.isEmpty()) {
            showEmptyView()
        } else {
            val videoCountText = glips.size
        }
    }

    /**
     * A local glip shows its toast first, then its database row and files are deleted on an IO
     * coroutine while the grid updates at once. A cloud glip is deleted through glipsViewModel by
     * id, and the callback gets the result. Both paths log "device_and_cloud".
     */
    fun deleteGlip(item: GalleryItem.GlipItem) {
        if (item.glip.isLocalGlip) {
            showFragmentToast(this, getString(R.string.video_deleted))
            GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> recordException(throwable) }) {
                galleryViewModel.deleteById(item.glip.id)
                deleteMedia(
                    requireContext(),
                    item.glip.url,
                    item.glip.thumbnail
                )
            }
            val adapter2 = adapter
            adapter2.removeItem(item)
            updateEmptyState()
            scheduleRefresh()
        } else {
            glipsViewModel.deleteVideo(
                item.glip.id
            ) { DeleteGlipCallback(0, this, item)(it) }
        }
        AnalyticsManager.logEventWithCategory(
            "gallery_new_clip_delete",
            "gallery",
            hashMapOf("delete_from" to "device_and_cloud")
        )
    }

    /**
     * Ids that are neither all digits nor prefixed "glip" are skipped. For example, "glip_12" and
     * "345" are looked up and "abc" is not. Matching ignores case and only the first match gets
     * the action. An exception for one id is printed and the loop moves on to the next id.
     */
    inline fun forEachGlipById(glipIds: ArrayList<String>, action: (glip: GalleryItem.GlipItem) -> Any?) {
        for (glipId in glipIds) {
            try {
                if (!TextUtils.isDigitsOnly(glipId) && !glipId.startsWith("glip")) {
                    continue
                }
                adapter.items.filterIsInstance<GalleryItem.GlipItem>()
                    .find { gv -> glipId.equals(gv.glip.id, true) }?.let(action)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A one-shot timer fires after one second on RxJava's default computation scheduler and then
     * runs the refresh callback; timer errors are logged.
     */
    fun scheduleRefresh() {
        Maybe.timer(1L, TimeUnit.SECONDS)
            .subscribe(Consumer { RefreshCallback(this, 4)(it) }, Consumer { logException(it) })
    }

    /**
     * Clears the grid whenever the adapter exists, but changes the views only while the fragment
     * is active and the binding is still set.
     */
    fun showEmptyView() {
        if (::adapter.isInitialized) {
            adapter.replaceItems(emptyList())
        }
        // takeIf passes on only a true result, so the block is skipped for an inactive fragment,
        // and return@apply leaves it if the binding is already null.
        isFragmentActive(this).takeIf { it }?.apply {
            with(binding ?: return@apply) {
                noGlipViewContainer.show()
                ReplyPreviewBinding.attachRecorderButton(
                    viewMobileGlipping,
                    viewLifecycleOwner,
                    "gallery_empty_view"
                )
                // The empty gallery's recorder entry starts glipping as the chooser's mobile entry does.
                binding!!.viewMobileGlipping.setOnClickListener {
                    startActivity(
                        Intent(requireContext(), GlippingPermissionActivity::class.java)
                            .putExtra("source", "gallery_empty_view")
                    )
                }
                hideFilterViews()
            }
        }
    }

    /**
     * beginDelayedTransition must run before the visibility changes so the 300 ms slide animates
     * them; called after them, the views would just vanish.
     */
    fun hideFilterViews() {
        with (binding!!) {
            val slide = Slide().apply {
                setDuration(300L)
            }
            TransitionManager.beginDelayedTransition(appBar, slide)
            activeRecorderContainer.hide()
            sortAndFilterView.hide()
        }
    }

    /**
     * Hides the empty-gallery container and brings back the sort/filter row and recorder bar.
     */
    fun showNoGlipView() {
        binding!!.noGlipViewContainer.hide()
        showFilterViews()
    }

    /**
     * Re-attaches the recorder button on every call. The cloud filter is hidden while cloud upload
     * is off.
     */
    fun showFilterViews() {
        with (binding!!) {
            val slide = Slide().apply {
                setDuration(300L)
            }
            TransitionManager.beginDelayedTransition(appBar, slide)
            sortAndFilterView.show()
            activeRecorderContainer.show()
            ReplyPreviewBinding.attachRecorderButton(
                activeRecorderContainer,
                viewLifecycleOwner,
                "gallery"
            )
            if (!RemoteConfig.isCloudUploadEnabled()) {
                filterCloud.hide()
            }
        }
    }

    /**
     * The progress bar is hidden even for an empty list, which then returns with the adapter
     * unchanged. The RecyclerView setup runs only while the view has no adapter, so the layout
     * manager, decorations, tracker and button listeners are made once per view and again after
     * the view is recreated.
     */
    fun submitGlips(galleryList: List<GalleryItem>) {
        binding!!.progressBarGlips.hide()
        if (galleryList.isEmpty()) {
            return
        }
        if (!::adapter.isInitialized) {
            val imageWidth = halfWidthSize
            adapter = GlipGalleryAdapter(imageWidth, requireContext(), this@GlipsGalleryFragment)
        }
        if (binding!!.rvGlips.adapter == null) {
            // Two columns, with each item's span size supplied by GalleryGridSpanLookup.
            binding!!.rvGlips.layoutManager = GridLayoutManager(
                requireContext(),
                2
            ).apply {
                spanSizeLookup = GalleryGridSpanLookup(this@GlipsGalleryFragment)
            }
            binding!!.rvGlips.addItemDecoration(SpacingItemDecoration(dpToPx(4f)))
            binding!!.rvGlips.addItemDecoration(GalleryItemDecoration())

            binding!!.rvGlips.adapter = adapter
            // Keys are Strings from GalleryItemKeyProvider, and string storage lets the selection
            // be written to a Bundle. Any item may be selected.
            tracker = SelectionTracker.Builder(
                "gallery",
                binding!!.rvGlips,
                GalleryItemKeyProvider(adapter),
                GalleryItemDetailsLookup(binding!!.rvGlips),
                StorageStrategy.createStringStorage()
            ).withSelectionPredicate(
                SelectionPredicates.createSelectAnything()
            ).build()
            tracker.addObserver(GallerySelectionListener(this@GlipsGalleryFragment))

            binding!!.selectionCross.setOnClickListener(ClickDispatcher(this@GlipsGalleryFragment, 3))
            if (RemoteConfig.isCloudUploadEnabled()) {
                binding!!.uploadGlips.show()
                binding!!.uploadGlips.setOnClickListener(ClickHandler(this@GlipsGalleryFragment, 2))
            }
            // With cloud on, the selected glips go through the same cloud/device/both choice as a
            // single glip; with cloud off they are deleted behind a confirm dialog.
            binding!!.deleteGlips.setOnClickListener {
                // Snapshot of the selection taken at tap time, passed to whichever delete path
                // runs.
                val selectedIds = ArrayList(selectedGlipIds)
                if (RemoteConfig.isCloudUploadEnabled()) {
                    openDeleteOptionFragment(this@GlipsGalleryFragment, DeleteTypeListener(this@GlipsGalleryFragment, selectedIds))
                } else {
                    DialogUtils.confirmDelete(requireContext(), GlipRefreshAction(this@GlipsGalleryFragment, selectedIds, 0))
                }
            }
        }
        // The tracker is reassigned after each replacement, so the adapter always holds the
        // tracker built for the current RecyclerView.
        adapter.replaceItems(galleryList)
        adapter.selectionTracker = tracker
    }

    /**
     * Does nothing unless the fragment is active. The tooltip hides itself after 3000 ms or on
     * tap, and hiding it stores "upload_tooltip_shown" as true.
     */
    override fun showUploadTooltip(view: TextView) {
        if (!isFragmentActive(this)) {
            return
        }
        val uploadTooltip =
            ViewTooltip.on(view).apply {
                autoHide(true, 3000L)
                clickToHide(true)
                corner(30)
                position(ViewTooltip.Position.BOTTOM)
                text(getString(R.string.glip_upload_tooltip))
                withShadow(false)
                color(ContextCompat.getColor(requireContext(), R.color.ggtv_blue_chat))
                onHide { PrefStore.putValue(true, "upload_tooltip_shown") }
            }.show()
        this.uploadTooltip = uploadTooltip
    }

    /**
     * Each of the four known types filters and sends its own tracked event. Any other value skips
     * both, but "gallery_filter_click" is still logged.
     */
    fun applyFilter(filterType: String) {
        when (filterType) {
            "All" -> {
                filterGlipsBy("All")
                sendTrackedEvent("filter", "in_all", "gallery_filter_added", "gallery")
            }
            "cloud" -> {
                filterGlipsBy("cloud")
                sendTrackedEvent("filter", "in_cloud", "gallery_filter_added", "gallery")
            }
            "local" -> {
                filterGlipsBy("local")
                sendTrackedEvent("filter", "in_local", "gallery_filter_added", "gallery")
            }
            "favorite" -> {
                filterGlipsBy("favorite")
                sendTrackedEvent("filter", "in_favorite", "gallery_filter_added", "gallery")
            }
        }
        // analytics event
        AnalyticsManager.logEventWithCategory("gallery_filter_click", "gallery")
    }

    /**
     * Opens a dialog whose choices are handled by a GlipCallback bound to this glip.
     */
    override fun onItemClicked(glip: GalleryItem.GlipItem) {
        requireContext().run {
            DialogUtils.openDialog(
                this,
                GlipCallback(this@GlipsGalleryFragment, glip, 0)
            )
        }
    }

    /**
     * Logs the add-to-library event first, then runs the follow-up only after the login check in
     * requireLoginFromFragment.
     */
    override fun onItemLongClicked(glip: GalleryItem.GlipItem) {
        AnalyticsManager.logEventWithCategory("gallery_new_clip_add_library", "gallery", mapOf("source" to "gallery"))
        requireLoginFromFragment(
            this@GlipsGalleryFragment, "gallery_add_library", TaskRunnable(11, this@GlipsGalleryFragment, glip)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and attachToRoot false, since the
        // fragment system adds the root view itself.
        binding = GlipsGalleryBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The binding is cleared first, so any callback after this point finds it null. Events 18
        // and 25 are unsubscribed here.
        binding = null
        EventBus.unsubscribe(18)
        EventBus.unsubscribe(25)
        uploadTooltip?.hide()
        super.onDestroyView()
    }

    /**
     * A pending refresh re-syncs first. With the accessibility service off, the prompt appears if
     * it was connected before (with the disconnected text) or if the remote flag is on; if neither
     * holds, its visibility is left as it was. With the service on, it becomes INVISIBLE, which
     * keeps its layout space.
     */
    override fun onResume() {
        super.onResume()

        if (needsRefresh) {
            galleryItemsViewModel.syncAllGlips()
            needsRefresh = false
        }
        if (!isAccessibilityServiceEnabled(requireContext())) {
            var shouldDisplayAccessibilityContainer = false
            // The default is false, so a missing preference counts as never connected.
            if (PrefStore.getValue(false, "accessibility_connected_once")!!) {
                binding!!.accessibility.text = getString(R.string.accessibility_disconnected)
                shouldDisplayAccessibilityContainer = true
            } else if (RemoteConfig2.getInstance().getBoolean("show_accessibility_in_gallery")) {
                shouldDisplayAccessibilityContainer = true
            }
            if (shouldDisplayAccessibilityContainer) {
                binding!!.accessibility.show()
                binding!!.accessibility.setOnClickListener(ViewClickListener(this, 5))
            }
        } else {
            binding!!.accessibility.visibility = View.INVISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Reads the cached "explore_user_profile" JSON; the TypeToken gives Gson the UserProfile
        // type for parsing, and CallbackDispatcher gets the result.
        ApiCache.fetchJson(
            "explore_user_profile", object : TypeToken<UserProfile>() {
            }.type,
            CallbackDispatcher(this, 3)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The country code is filled only while none is stored, using the network's ISO code.
        if (UserPrefs.getCountryCode().isEmpty()) {
            val telephonyManager: TelephonyManager = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            UserPrefs.setCountryCode(telephonyManager.networkCountryIso)
        }
        AnalyticsManager.logEvent("opened_gallery")

        loadPageSize = 2
        // Registers this fragment with the component from ServiceLocator and adds the glips list
        // as a bucket.
        val kohiiV1 = ServiceLocator.getComponent(requireContext()).register(this)
        kohiiV1.addBucket(binding!!.rvGlips)
        // Opens the user's support chat, behind login, as the other support entries do.
        binding!!.supportChat.setOnClickListener {
            requireLoginFromFragment(this, "support_chat") {
                MessageDatabase.findSupportChat(requireContext()) { group, _ ->
                    if (isFragmentActive(this) && group != null) {
                        IntentLauncher.openMessageList(requireContext(), MessageListActivity.ChatArgs(group as Group, "gallery"))
                    }
                }
            }
        }
        // The changelog shows until the stored read version equals this literal; the default ""
        // means it shows on first run.
        if ("3.0.87" != PrefStore.getValue("", "pref_changelog_read_version")) {
            binding!!.changelogLayout.show()
        } else {
            binding!!.changelogLayout.hide()
        }
        // Dismissing stores this version as read, so the changelog stays hidden from then on.
        binding!!.btnChangelogDismiss.setOnClickListener {
            PrefStore.putValue("3.0.87", "pref_changelog_read_version")
            binding!!.changelogLayout.hide()
        }
        // Tapping anywhere on the changelog acts like the dismiss button.
        binding!!.changelogLayout.setOnClickListener { binding!!.btnChangelogDismiss.performClick() }
        binding!!.btnChat.setOnClickListener { startActivity(Intent(requireContext(), ChatListActivity::class.java)) }
        binding!!.sortAndFilterView.setOnCheckedChangeListener(GalleryFilterListener(this, 0))

        // Stays visible until submitGlips runs.
        binding!!.progressBarGlips.show()

        val itemsViewModel = galleryItemsViewModel
        // Starts at -1 so the observer below does nothing until the count task posts a real value
        // of 0 or more.
        val selectGlipsTabEvent = MutableLiveData(-1)
        itemsViewModel.viewModelScope.launch(
            ErrorHandlingContext,
            block = { GlipTabSelectionTask(selectGlipsTabEvent, itemsViewModel)() }
        )
        // Once the stored glips are counted, the gallery loads: the database first, then the network.
        selectGlipsTabEvent.observe(viewLifecycleOwner) { count ->
            if (count >= 0) galleryItemsViewModel.syncAllGlips()
        }
        galleryItemsViewModel.items.observe(
            viewLifecycleOwner,
            Observer(GlipsGalleryCallback(this, 0))
        )
        // Load-state changes go to a ConsumerDispatcher bound to this fragment.
        galleryItemsViewModel.loaded.observe(viewLifecycleOwner, Observer(ConsumerDispatcher(this, 4)))
        // On API 33 and later the deleted-glips sync always runs. On older versions it runs only
        // if READ_EXTERNAL_STORAGE is granted, and otherwise it is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val syncViewModel = galleryItemsViewModel
            syncViewModel.viewModelScope.launch(
                ErrorHandlingContext,
                block = { DeletedGlipsSyncTask(syncViewModel)() }
            )
        } else {
            if (ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
                val syncViewModel = galleryItemsViewModel
                syncViewModel.viewModelScope.launch(
                    ErrorHandlingContext,
                    block = { DeletedGlipsSyncTask(syncViewModel)() }
                )
            }
        }
        // Event 18 gets two subscribers: one tied to the view lifecycle and one with no owner.
        // onDestroyView unsubscribes id 18.
        EventBus.subscribe(18, viewLifecycleOwner, DispatchObserver(this, 0))
        EventBus.subscribe(18, null, EventObserver(this, 0))
        // Banner widgets for the "gallery" screen are fetched, and each result goes to a
        // ScreenActionHandler.
        bannerViewModel.fetchBannerWidgets()
        bannerViewModel.result.observe(viewLifecycleOwner, Observer(ScreenActionHandler(this, 3)))
    }

    /**
     * With cloud upload on, the user first picks cloud, device or both, and each choice leads to a
     * confirm dialog. FROM_CLOUD uses DeleteOptionHandler, FROM_DEVICE uses
     * GlipsGalleryDeleteHandler with 1 and BOTH uses it with 0. With cloud upload off, the confirm
     * dialog opens directly with the same handler arguments as BOTH.
     */
    override fun onDeleteClicked(item: GalleryItem.GlipItem) {
        if (RemoteConfig.isCloudUploadEnabled()) {
            openDeleteOptionFragment(this, object : GalleryItemDeleteFragment.DeleteOptionListener {
                override fun onOptionSelected(deleteType: GalleryItemDeleteFragment.DeleteOption) {
                    when (deleteType) {
                        GalleryItemDeleteFragment.DeleteOption.FROM_CLOUD -> requireContext().run {
                            DialogUtils.confirmDelete(
                                this,
                                DeleteOptionHandler(
                                    0,
                                    this@GlipsGalleryFragment,
                                    item
                                )
                            )
                        }
                        GalleryItemDeleteFragment.DeleteOption.FROM_DEVICE -> {
                            requireContext().run {
                                DialogUtils.confirmDelete(
                                    this,
                                    GlipsGalleryDeleteHandler(
                                        this@GlipsGalleryFragment,
                                        item,
                                        1
                                    )
                                )
                            }
                        }
                        GalleryItemDeleteFragment.DeleteOption.BOTH -> {
                            requireContext().run {
                                DialogUtils.confirmDelete(
                                    this,
                                    GlipsGalleryDeleteHandler(
                                        this@GlipsGalleryFragment,
                                        item,
                                        0
                                    )
                                )
                            }
                        }
                    }

                }
            })
        }else{

        requireContext().run {
        DialogUtils.confirmDelete(
            this,
            GlipsGalleryDeleteHandler(
                this@GlipsGalleryFragment,
                item,
                0
            )
        )
    }

        }
    }

    /**
     * A local glip is written to the database on a GlobalScope coroutine while the model and grid
     * row update at once. A cloud glip goes through glipsViewModel, and the callbacks handle the
     * result, so the adapter is not touched here. Analytics is logged on both paths.
     */
    override fun onFavouriteToggled(glip: GalleryItem.GlipItem, favoriteStatus: Boolean) {
        if (glip.glip.isLocalGlip) {
            GlobalScope.launch {
                galleryViewModel.setStatus(glip.glip.id, favoriteStatus)
            }
            val adapter2 = adapter
            // The position is looked up before selfFavorite is changed, and the same object is
            // then put back at that position.
            val position = adapter2.findItemPosition(glip)
            glip.glip.selfFavorite = favoriteStatus
            adapter2.setItemAt(position, glip)
        } else {
            if (favoriteStatus) {
                glipsViewModel.addVideoToFavorite(glip.glip.id, SetFavoriteTrueCoroutine(1, this, glip))
            } else {
                glipsViewModel.removeItemFromFavorite(
                    "video",
                    glip.glip.id, SetFavoriteFalseCoroutine(0, this, glip)
                )
            }
        }
        AnalyticsManager.logEventWithCategory("gallery_new_clip_favorite", "gallery")
    }

    /**
     * Builds a window from 10 items before to 10 items after the glip, clamped to the list. For
     * example, position 25 in 30 items gives subList(15, 30).
     */
    override fun onAddLibraryClicked(item: GalleryItem.GlipItem) {
        if (!isFragmentActive(this)) {
            return
        }
        val position = adapter.findItemPosition(item)
        val size = 10
        val startPosition = kotlin.math.max(position - size, 0)
        val endPosition = position + size
        val glips = adapter.items.subList(
            startPosition,
            kotlin.math.min(endPosition, adapter.items.size)
        ).filterIsInstance<GalleryItem.GlipItem>()
            .map { it.glip }
        // Headers in the window are dropped first, so the index counts glips only. A window
        // [header, A, B, header, C] opened on C gives glips [A, B, C] and index 2. With no match,
        // findLast returns null and indexOf returns -1.
        val index = glips.indexOf(glips.findLast { it.id.equals(item.glip.id, true) })
        openMediaViewer(
            requireContext(),
            ViewMediaActivity.ViewMediaArgs(
                position = index, source = "gallery", enableComment = false, videos = glips
            )
        )
    }
}
