/*
 * Runs a swipeable story viewer. onCreate builds the view binding by hand, asks the view model for
 * live clips chosen by group ids or by deeplinked video ids, and installs the pager adapter. It
 * then hides the spinner when the first bundle list arrives or when loading ends empty or with an
 * error. pause and resume, from PlaybackControl, move the pager one page back or forward with a
 * fake drag driven by a ValueAnimator, and resume on the last page leaves the screen.
 * previousDragValue is state shared with the animator's update listener. onDestroy flushes pending
 * watch logs and posts event 12.
 */
package tv.heyo.app.feature.livecliping.screen

import app.click.UiEventObserver
import ui.story.StoryPagerAdapter
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import animation.PageInterpolator
import databinding.LiveClipStoryBinding
import events.EventBus
import app.callbacks7.observeOnce
import state.LoadState
import glip.gg.R
import kotlinx.parcelize.Parcelize
import app.media3.VideoWatchLogger as VideoWatchLogManager
import app.media3.logException
import org.koin.androidx.viewmodel.ext.android.viewModel
import story.ui.PagerFlingAnimator
import story.ui.PlaybackControl
import transformer.StoryPageTransformer
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.livecliping.viewmodel.BraleVexProfileViewModel

class BraleVexStoryActivity : BaseActivity(), PlaybackControl {

	internal lateinit var binding: LiveClipStoryBinding
	private var scrolling: Int = ViewPager2.SCROLL_STATE_IDLE
	private val viewModel: BraleVexProfileViewModel by viewModel()
	/**
	 * Read lazily from the intent's "args" extra. A missing extra falls back to the StoryArgs
	 * defaults: position 0, with no groups, videos or video id.
	 */
	private val args: StoryArgs by lazy {
		intent.getParcelableExtra<StoryArgs>("args") ?: StoryArgs()
	}

	/**
	 * Registered in updatePager and unregistered in onDestroy. Page selection itself triggers
	 * nothing.
	 */
	private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

		override fun onPageSelected(position: Int) {
		}
	}

	/**
	 * Set only by fetchStories, which runs before updatePager reads it.
	 */
	private var fromDeeplink = false

	/** The last absolute drag offset of the running page-change animation, in px. */
	internal var previousDragValue = 0

	override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)
		val view = layoutInflater.inflate(R.layout.activity_live_clip_story, null, false)
		// Holds the id currently being looked up, so the exception at the end names the first view
		// that is absent.
		var missingId = R.id.progressBar
		val progressBar = ViewBindings.findChildViewById<android.view.View>(view, R.id.progressBar) as ProgressBar?
		if (progressBar != null) {
			missingId = R.id.viewPager
			val pager = ViewBindings.findChildViewById<android.view.View>(view, R.id.viewPager) as ViewPager2?
			if (pager != null) {
				val root = view as FrameLayout
				binding = LiveClipStoryBinding(root, progressBar, pager)
				setContentView(root)

				// This order matters: fetchStories may set fromDeeplink, which updatePager then
				// passes to the adapter and uses to pick the source.
				fetchStories(args)
				updatePager()
				// Fires only for the first emission, so later reloads don't touch the spinner.
				viewModel.storyBundlesLive.observeOnce(this) {
					binding.progressBar.visibility = View.GONE
				}
				// Each loaded list of story bundles becomes the pager's pages (UiEventObserver kind 4
				// keeps only the requested groups' bundles and labels them with the group).
				viewModel.storyBundlesLive.observe(this, UiEventObserver(this, 4))
				// A load that ends with no stories (none mapped, or an error) stops the spinner too.
				viewModel.loadState.observe(this) { if (it == LoadState.EMPTY || it == LoadState.ERROR) binding.progressBar.visibility = View.GONE }
				return
			}
		}
		// Reached only when progressBar or viewPager is missing from the layout.
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
	}

	/**
	 * Group ids are passed on as given. A single videoId is used only when videos is null or
	 * empty, with every slash removed. For example, "abc/123" becomes ["abc123"] and marks the
	 * screen as opened from a deeplink.
	 */
	private fun fetchStories(args: StoryArgs) {
		val clipGroups = args.groups?.toList()
		var clipDeeplinks = args.videos?.toList()
		if (clipDeeplinks.isNullOrEmpty()) {
			val videoId = args.videoId
			if (!videoId.isNullOrEmpty()) {
				clipDeeplinks = listOf(videoId.replace("/", ""))
				fromDeeplink = true
			}
		}
		viewModel.fetchLiveClips(clipGroups, clipDeeplinks)
	}

	private lateinit var adapter: StoryPagerAdapter

	/** The pager's adapter, for the story-bundle observer. */
	internal val pagerAdapter: StoryPagerAdapter get() = adapter

	/** The screen's arguments: the group shown and the requested group ids. */
	internal fun getState(): StoryArgs = args

	/**
	 * Exceptions here are printed and not rethrown. The pager keeps two off-screen pages on each
	 * side and opens at args.position.
	 */
	private fun updatePager() {
		val source = if (fromDeeplink) "deeplink" else args.source
		try {
			adapter = StoryPagerAdapter(supportFragmentManager, this, fromDeeplink, source, args.group, lifecycle)
			binding.pager.adapter = adapter
			binding.pager.setCurrentItem(args.position)
			binding.pager.offscreenPageLimit = 2
			binding.pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
			binding.pager.setPageTransformer(StoryPageTransformer())
			binding.pager.registerOnPageChangeCallback(pageChangeListener)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Parcelable so it can travel as the intent's "args" extra.
	 */
	@Parcelize
	data class StoryArgs(
		val position: Int = 0,
		val groups: Array<String>? = null,
		val group: Group? = null,
		val videos: Array<String>? = null,
		val videoId: String? = null,
		val source: String = "",
	) : Parcelable {
		/** The requested group ids; the story bundles of other groups are left out. */
		val ids: List<String>? get() = groups?.toList()
	}

	override fun onDestroy() {
		super.onDestroy()
		VideoWatchLogManager.flushPendingViews()
		binding.pager.unregisterOnPageChangeCallback(pageChangeListener)
		EventBus.post(12, "")
	}

	/**
	 * Nothing happens while scrolling isn't idle, or when ViewPager2 refuses to begin a fake drag.
	 * Otherwise it animates from 0 to the pager's width in px over 400 ms.
	 */
	private fun animatePageChange(leftSide: Boolean) {
		if (scrolling == ViewPager2.SCROLL_STATE_IDLE) {
			val pager = binding.pager

			val started = pager.beginFakeDrag()

			if (started) {
				val animator = ValueAnimator.ofInt(0, pager.width)

				animator.duration = 400
				animator.interpolator = PageInterpolator()

				animator.addListener(
					object : Animator.AnimatorListener {

						override fun onAnimationStart(animation: Animator) {}

						// Both end and cancel detach the update listeners, end any fake drag still
						// in progress, and reset scrolling, so the pager is never left mid-drag.
						override fun onAnimationEnd(animation: Animator) {
							animator.removeAllUpdateListeners()
							if (pager.isFakeDragging) {
								pager.endFakeDrag()
							}
							scrolling = ViewPager2.SCROLL_STATE_IDLE
						}

						override fun onAnimationCancel(animation: Animator) {
							animator.removeAllUpdateListeners()
							if (pager.isFakeDragging) {
								pager.endFakeDrag()
							}
							scrolling = ViewPager2.SCROLL_STATE_IDLE
						}

						override fun onAnimationRepeat(animation: Animator) {}
					},
				)

				// Reset to 0 to match the animator's start value before the update listener (given
				// leftSide) begins reading it.
				previousDragValue = 0
				animator.addUpdateListener(PagerFlingAnimator(binding, this, leftSide))
				animator.start()
			}
		}
	}

	/**
	 * Steps back one page. On the first page (currentItem 0) nothing happens.
	 */
	override fun pause() {
		if (binding.pager.currentItem > 0) {
			try {
				animatePageChange(leftSide = false)
			} catch (e: Exception) {
				e.logException()
			}
		}
	}

	/**
	 * Steps forward while a next page exists. For example, with 5 items, currentItem 3 animates
	 * forward (3+1<5), while currentItem 4 calls onBackPressed. A missing adapter counts as 0
	 * items and also leaves.
	 */
	override fun resume() {
		if (binding.pager.currentItem + 1 < (binding.pager.adapter?.itemCount ?: 0)) {
			try {
				animatePageChange(leftSide = true)
			} catch (e: Exception) {
				e.logException()
			}
		} else onBackPressed()
	}
}
