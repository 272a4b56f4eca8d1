// Branches of ViewClickDispatcher that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.feed.callbacks



/**
 * Kind 7 opens the montage creator behind a login step, and kind 9 reports the selected video.
 */
object ViewClickDispatcherAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            7 -> {
                val fragment = target as CreatorLandingFragment
                // The click is tracked before requireLoginFromFragment, so it is recorded whatever
                // the login step does.
                CreatorLandingFragment.trackButtonClick("montage")
                fragment.requireLoginFromFragment("creator_hub_button_click") {
                    fragment.openMontageCreator()
                }
            }
            9 -> {
                val fragment = target as VideoOptionsFragment
                // The progress bar and the reporting label are shown before the request starts.
                // The reported flag goes to onReportResult from the view model's callback, but the
                // analytics event is logged right after the request starts, not after its result.
                fragment.binding.reportProgressbar.show()
                fragment.binding.standardLabel.text = fragment.getString(R.string.reporting_video)
                fragment.viewModel.reportVideo(fragment.selectedVideo.videoProperties.id) { reported ->
                    fragment.onReportResult(reported)
                }
                AnalyticsManager.logEventWithCategory("video_report", "feed")
            }
        // end of moved branches
        }
    }
}
