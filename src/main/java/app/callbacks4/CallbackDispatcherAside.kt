// Branches of CallbackDispatcher that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.callbacks4

import com.clevertap.android.sdk.inapp.f_2
import com.google.android.exoplayer2.ui.r_2
import app.clips.ClipsViewModel
import app.montage.callbacks.MontageCallback
import app.paging.FavoriteItem2
import app.status.RequestStatus
import app.streams.StreamViewModel
import app.callbacks7.showFragmentToast

object CallbackDispatcherAside {
    /**
     * Runs the branch for kind, casting target to that branch's type, so a kind paired with a
     * target of another type throws ClassCastException; any other kind does nothing.
     */
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            // Kinds 1 and 2 mark a failed request; postValue lets this run off the main thread.
            1 -> (target as StreamViewModel).status.postValue(RequestStatus.FAILED)
            2 -> (target as ClipsViewModel).status.postValue(RequestStatus.ERROR)
            // Kind 5 hides the progress view first and shows it again only while the Result is
            // Loading.
            5 -> {
                val h = target as GameSelectionBottomSheet
                h.binding?.progressView?.visibility = View.GONE
                when (val it = p1 as Result<*>) {
                    Result.Loading -> h.binding?.progressView?.visibility = View.VISIBLE
                    is Result.Success -> {
                        // A Success holding true refreshes the labels; false shows the
                        // update-failed toast.
                        if (it.data as Boolean) h.refreshLabels()
                        else h.context?.showLongToast(h.getString(R.string.unable_update_game))
                    }
                    is Result.Error -> h.context?.showLongToast(h.getString(R.string.something_went_wrong))
                }
            }
            // Kind 10 passes the page to the adapter and hides the progress bar; binding!! throws
            // once the view is gone.
            10 -> (target as VideoViewsFragment).let {
                it.userListAdapter.submitPage(p1 as FavoriteItem2)
                (it.binding!!.progress as ProgressBar).hide()
            }
            // Kind 23 resets the report progress and label, then forwards the report result to
            // onResult.
            23 -> ((target as VideoOptionsFragment).apply {
                (binding.reportProgressbar as ProgressBar).hide()
                binding.reportLabel.text = getString(R.string.report_this_video)
                onResult(p1 as Boolean)
                context?.let {
                    // The toast is shown only while the fragment has a context; a successful
                    // report also closes the options.
                    if (!p1) showFragmentToast(getString(R.string.error_video_reported))
                    else {
                        showFragmentToast(getString(R.string.video_reported))
                        closeOptions()
                    }
                }
            })
            // Kind 26 stores the montage's video list and routes FFmpegKit statistics to the
            // creator view model.
            26 -> (target as AutoMontageFragment).let {
                it.binding!!.montageDescription.hide()
                it.videos = p1 as List<String>
                FFmpegKitConfig.enableStatisticsCallback(MontageProgressListener(it.creatorViewModel))

                // The observer is tied to viewLifecycleOwner, so it stops when the view is
                // destroyed; it is registered before processing is shown.
                it.creatorViewModel.progressLiveData.observe(
                    it.viewLifecycleOwner,
                    FragmentLiveDataObserver(
                        14,
                        MontageCallback(it, 2)
                    )
                )
                AutoMontageFragment.showProcessing(it)
            }
        // end of moved branches
        }
    }
}
