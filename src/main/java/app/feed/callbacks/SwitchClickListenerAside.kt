// Branches of SwitchClickListener that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.feed.callbacks

import app.rewards.W2ETaskStore



/**
 * Kind 2 handles a buy click, kind 3 opens glipping through requireLogin, and kind 7 toggles the
 * player controls.
 */
object SwitchClickListenerAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            2 -> (target as GCBuyDialogFragment).apply {
                // A visible progress bar means a request is already running, so taps are ignored
                // until the bar is GONE again.
                if (binding!!.progressBar.visibility == ProgressBar.GONE) {
                    // RecyclerView.NO_POSITION means no row is selected; selected is then null and
                    // nothing happens.
                    val selected = gcBuyAdapter.selectedIndex.takeIf { it != RecyclerView.NO_POSITION }?.let {
                        gcBuyAdapter.items[it]
                    }
                    if (selected != null) {
                        binding!!.progressBar.show()
                        AnalyticsManager.logEvent("gc_buy_clicked", buildProductParams())
                        // The wallet step gets the action run after the bar is shown and the click
                        // is logged. An item without a channel id fetches product details; one
                        // with a channel id fetches plans.
                        W2ETaskStore.runWithWallet(requireActivity(), "gc_buy_click") {
                            if (selected.channelId == null) {
                                fetchProductsDetails(selected)
                            } else {
                                fetchPlans(selected)
                            }
                        }
                    }
                }
            }
            3 -> {
                val activity = target as GlipFeaturesActivity
                // Whether opening glipping succeeds or throws, the activity finishes. The block is
                // handed to requireLogin together with an empty string.
                val openChooser = {
                    try {
                        IntentLauncher.openGlipping(activity)
                        activity.finish()
                    } catch (e: Exception) {
                        activity.finish()
                    }
                }
                requireLogin(activity, "", openChooser)
            }
            7 -> (target as FullscreenPlayerActivity).apply {
                // Hiding slides the controls down by their bottom plus their height; for example,
                // bottom 1800 and height 200 give translationY 2000. Showing returns translationY
                // to 0.
                if (showControls) {
                    binding.controlsContainer.animate().translationY(binding.controlsContainer.bottom + binding.controlsContainer.height.toFloat())
                    showControls = false
                } else {
                    binding.controlsContainer.animate().translationY(0f)
                    showControls = true
                }
            }
        // end of moved branches
        }
    }
}
