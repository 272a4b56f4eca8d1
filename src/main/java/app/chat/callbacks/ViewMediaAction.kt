/*
 * Runs one of two actions for ViewMediaFragmentV2, picked by kind. Kind 0 returns the glip DAO of
 * the fragment's gallery database. Any other kind removes the fragment's current video from the
 * device, shows a toast and logs an analytics event.
 */
package app.chat.callbacks

import analytics.AnalyticsManager
import app.callbacks7.showFragmentToast
import app.media4.deleteMedia
import com.cyderen.base.data.source.local.GalleryDatabase
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.ViewMediaFragmentV2

class ViewMediaAction(
    private val fragment: ViewMediaFragmentV2,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {

            0 -> {
                return fragment.run {
                    GalleryDatabase.getInstance(
                        requireContext()
                    ).glipDao()
                }
            }

            else -> {
                // With no video loaded, nothing happens and Unit is returned.
                if (fragment.video != null) {
                    val text = fragment.getString(R.string.removed_device_storage)
                    fragment.showFragmentToast(text)

                    try {
                        val glip = fragment.video!!
                        // This is a case-sensitive prefix test. A url beginning with http or https
                        // goes to deleteMedia along with its thumbnail. Anything else, such as a
                        // local path, goes to the coroutine branch.
                        if (glip.url.startsWith("http", false)) {
                            val context = fragment.requireContext()
                            deleteMedia(
                                context,
                                fragment.video!!.url,
                                fragment.video!!.thumbnail
                            )

                        } else {
                            // Running in GlobalScope on the IO dispatcher means the work is not
                            // cancelled with the fragment. The activity finishes at once without
                            // waiting for it.
                            GlobalScope.launch(
                                Dispatchers.IO + CoroutineErrorHandler2()
                            ) {
                                DeleteLocalGlipCoroutine2(
                                    fragment
                                )()
                            }
                            fragment.requireActivity().finish()
                        }

                        AnalyticsManager.logEventWithCategory(
                            "gallery_new_clip_delete",
                            "gallery",
                            mapOf(Pair("delete_from", "device"))
                        )
                    } catch (e: Exception) {
                        // Any exception here, such as requireContext on a detached fragment, is
                        // printed, and the analytics event is skipped.
                        e.printStackTrace()
                    }
                }

                return Unit
            }
        }
    }
}
