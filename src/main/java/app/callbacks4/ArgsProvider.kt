/*
 * Runs one action on a target object, chosen by an integer variant, and returns the result to a
 * caller that takes a no-argument function. Most branches build a value from the target: a gallery
 * DAO, a pagination loader, a source string, parcelled args or Koin parameters. Variant 0 and the
 * fallback branch change the UI instead and return Unit. Each branch casts the target to its own
 * type, so a target that doesn't match its variant throws ClassCastException.
 */
package app.callbacks4

import android.os.Parcelable
import android.widget.TextView
import app.media3.show
import app.montage.AnalysisController as WaveformController
import com.cyderen.base.data.source.local.GalleryDatabase
import glip.gg.R
import org.koin.core.parameter.parametersOf
import tv.heyo.app.creator.creator.ServiceOverlayUI
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.MessageListFragment
import tv.heyo.app.feature.chat.MessageListFragment.MessageListPaginationLoader
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import tv.heyo.app.feature.onboarding.OnboardingVideoActivity
import tv.heyo.app.feature.profile.avatar.ChooseAvatarPhotoActivity
import tv.heyo.app.feature.profile.edit.EditProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.UserListActivity
import tv.heyo.app.feature.w2e.ui.W2EJobListActivity
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.base.VideoListFragment

class ArgsProvider(
    private val target: Any,
    private val variant: Int
) : () -> Any? {

    override operator fun invoke(): Any? {
        when (variant) {
            0 -> {
                val ref = target as ServiceOverlayUI
                // The safe calls skip the show when the binding or bubble root is null, and Unit
                // is returned either way.
                ref.binding?.bubbleRoot?.show()
                return Unit
            }

            1 -> {
                val ref = target as GlipsGalleryFragment
                val context = ref.requireContext()
                // requireContext throws IllegalStateException if the fragment is not attached.
                return GalleryDatabase.getInstance(context).glipDao()
            }

            2 -> {
                val ref = target as MessageListFragment
                // Both the binding and the list's layout manager are asserted non-null, so this
                // branch must run only after the view and its layout manager exist.
                val binding = ref.binding!!
                val layoutManager = binding.messagesList.layoutManager!!
                return MessageListPaginationLoader(ref, layoutManager)
            }

            3 -> {
                val ref = target as StoryDisplayFragment
                val args = ref.arguments
                // Gives an empty string when the fragment has no arguments or no "EXTRA_SOURCE"
                // entry.
                return args?.getString("EXTRA_SOURCE") ?: ""
            }


            5 -> {
                val ref = target as ChooseAvatarPhotoActivity
                val intent = ref.intent
                // Throws NullPointerException when the intent has no "args" extra, and
                // ClassCastException when that extra is another Parcelable type.
                return intent.getParcelableExtra<Parcelable>("args")!! as ChooseAvatarPhotoActivity.ChooseAvatarPhotoArgs
            }

            6 -> {
                val ref = target as EditProfileFragment
                return parametersOf(ref.navArgs.userId)
            }

            7 -> {
                val ref = target as ProfileFragmentV2
                return ref.getFragmentArgs<ProfileActivity.ProfileArgs>()!!
            }

            8 -> {
                val ref = target as ProfileFragmentV6
                return ref.getFragmentArgs<ProfileActivity.ProfileArgs>()!!
            }

            9 -> {
                val ref = target as UserListActivity
                val it = ref.args
                // Koin parameters are positional, so the type must come before the user id.
                return parametersOf(it.type, it.userId)
            }

            10 -> {
                val ref = target as W2EJobListActivity
                val intent = ref.intent
                return intent.getParcelableExtra<Parcelable>("args")!! as W2EJobListActivity.PayerArgs
            }

            11 -> {
                val ref = target as VideoListFragment
                return parametersOf(ref.getFeedId())
            }

            else -> {
                // Every variant without its own branch ends up here.
                val ref = target as WaveformController
                val activity = ref.activity
                val color = activity.resources.getColor(R.color.roseStart)
                ref.setWaveformColor(color)
                return Unit
            }
        }
    }
}
