/*
 * Shows a single avatar page. The image URL comes from the "image" argument set by the pager
 * adapter and is loaded with Glide into the bound image view, with a placeholder, a centre crop
 * and rounded corners. The binding exists only between onCreateView and onDestroyView.
 */
package tv.heyo.app.feature.profile.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import app.media3.systemDpToPx
import glip.gg.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CropTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import tv.heyo.app.BaseFragment
import app.ui.binding.AvatarImageItemBinding as AvatarImageBinding

class AvatarImageFragment : BaseFragment() {
    private var binding: AvatarImageBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AvatarImageBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive while
        // it sits in the pager's back state.
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val avatarImage = requireArguments().getString("image")
        // The transforms run in order: crop first, then round, so the corners follow the cropped
        // bounds; the 12 dp radius is converted to pixels.
        Glide.with(this).load(avatarImage).placeholder(R.drawable.glip_placeholder_mini)
            .transform(CropTransformation(), RoundedCornersTransform(12.systemDpToPx()))
            .into(binding!!.image)
    }
}
