/*
 * Callback that dispatches on caseId and casts payload to the type that case expects. It returns a
 * gallery DAO, Koin parameters, a scroll listener, a story list or profile arguments, or Unit
 * after restoring an editor's UI. A payload of the wrong type for its caseId throws
 * ClassCastException.
 */
package app.util2

import analytics.AnalyticsManager
import app.media3.hide
import app.media3.show
import app.media3.showShortToast
import com.cyderen.base.data.source.local.GalleryDatabase
import glip.gg.R
import org.koin.core.parameter.parametersOf
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.feature.chat.AddMemberActivity
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.base.VideoListFragment
import tv.heyo.app.ui.editor.VideoEditFragment
import tv.heyo.app.ui.editor.VideoTrimFragment

class TaskAction(val payload: Any, val caseId: Int) :
    () -> Any? {

    override fun invoke(): Any? {
        return when(caseId){
            2 -> {
                payload as FloatingBubbleService
                // Cases 2 and 4 both return the gallery DAO, taking the context from the service
                // here and from the fragment in case 4.
                return GalleryDatabase.getInstance(payload).glipDao()
            }
            6 -> {
                // Throws if the profile arguments hold no userId.
                return parametersOf((payload as ProfileFragmentV3).profileArgs.userId!!)
            }
            3 -> return AddMemberActivity.LoadMoreScrollListener(payload as AddMemberActivity)
            5 -> with(payload as StoryDisplayFragment) {
                return getStoryBundle().stories
            }
            4 -> return (payload as ViewMediaFragment).requireContext().let {
                GalleryDatabase.getInstance(it)
                    .glipDao()
            }
            // Throws if the fragment has no ProfileArgs.
            7 -> return (payload as ProfileFragmentV7)
                .getFragmentArgs<ProfileActivity.ProfileArgs>()!!
            9 -> return with(payload as VideoEditFragment) {
                // Shows the buttons again and hides the processing view, then toasts and logs an
                // editor error with Unit as the result; throws if binding is null.
                with(binding!!) {
                    this.buttonsLayout.show()
                    this.processingVideoView.hide()
                }
                requireContext().showShortToast(getString(R.string.error_processing_video))
                AnalyticsManager.logEventWithCategory(
                    "editor_process_error",
                    "editor"
                )
                Unit
            }
            8 -> return with(payload as VideoListFragment) {
                parametersOf(getFeedId())
            }
            else -> {
                return with(payload as VideoTrimFragment) {
                    with(binding!!) {
                        this.buttonsLayout.show()
                        this.processingVideoView.hide()
                    }
                    requireContext().showShortToast(getString(R.string.error_processing_video))
                    AnalyticsManager.logEventWithCategory(
                        "editor_process_error",
                        "editor"
                    )
                    Unit
                }
            }
        }
    }

}
