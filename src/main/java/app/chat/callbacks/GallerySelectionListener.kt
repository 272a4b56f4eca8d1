/*
 * Keeps a GlipsGalleryFragment's selection bar and selectedGlipIds in step with a RecyclerView
 * SelectionTracker. When an item changes while the bar is hidden, a 300 ms slide animates the two
 * transition views, shows the bar and hides the filter views. The key is then added to or removed
 * from selectedGlipIds. Once the set is empty, or the tracker clears its selection, the reverse
 * slide hides the bar and shows the filters again.
 */
package app.chat.callbacks

import android.view.View
import androidx.recyclerview.selection.SelectionTracker
import androidx.transition.Slide
import androidx.transition.TransitionManager
import app.logging.AppLogger
import app.media3.hide
import app.media3.show2
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.isFragmentActive

class GallerySelectionListener(val fragment: GlipsGalleryFragment) :
	SelectionTracker.SelectionObserver<String>() {

	override fun onItemStateChanged(key: String, selection: Boolean) {
		val newSelectedGlip = key
		// Changes that arrive while the fragment is inactive are dropped, so selectedGlipIds is
		// not updated for them.
		if (fragment.isFragmentActive()) {
			if (fragment.binding!!.glipSelectionItem.visibility != View.VISIBLE) {
				val slide = Slide()
				// excludeChildren keeps the slide on the two container views themselves instead of
				// animating each of their children.
				slide.excludeChildren(fragment.binding!!.primaryTransitionView, true)
				slide.excludeChildren(fragment.binding!!.secondaryTransitionView, true)
				slide.addTarget(fragment.binding!!.primaryTransitionView)
				slide.addTarget(fragment.binding!!.secondaryTransitionView)
				slide.duration = 300
				TransitionManager.beginDelayedTransition(fragment.binding!!.root, slide)
				fragment.binding!!.glipSelectionItem.show2()
				fragment.hideFilterViews()
			}
			val set = fragment.selectedGlipIds
			// The set changes only when the state really differs: a repeated select, or a deselect
			// of an absent key, leaves it as it is.
			if (set.contains(newSelectedGlip)) {
				if (!selection) {
					set.remove(newSelectedGlip)
				}
			} else {
				if (selection) {
					set.add(newSelectedGlip)
				}
			}
			// Whenever the set ends up empty, even after a no-op deselect, onSelectionCleared() hides the bar and
			// brings back the filters.
			if (set.isEmpty()) {
				onSelectionCleared()
			}
			AppLogger.LogTreeInstance.log("key selected = $newSelectedGlip || selection = $selection")

		}
	}

	/**
	 * Requires a non-null binding, since this does not check isFragmentActive before dereferencing
	 * it.
	 */
	override fun onSelectionCleared() {
		val slide = Slide()
		slide.excludeChildren(fragment.binding!!.primaryTransitionView, true)
		slide.excludeChildren(fragment.binding!!.secondaryTransitionView, true)
		slide.addTarget(fragment.binding!!.primaryTransitionView)
		slide.addTarget(fragment.binding!!.secondaryTransitionView)
		slide.duration = 300
		TransitionManager.beginDelayedTransition(fragment.binding!!.root, slide)
		fragment.binding!!.glipSelectionItem.hide()
		fragment.showFilterViews()
		AppLogger.LogTreeInstance.log("Selection cleared")
	}
}
