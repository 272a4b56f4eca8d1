/*
 * Previews the user's chosen photo before avatar generation. It reads an AvatarArgs parcel from
 * the "args" extra and shows the image center-cropped with rounded corners. The generate button
 * opens ConfirmAvatarGenerationDialog, copying the three fields into separate bundle entries.
 * AvatarArgs is the Parcelable carrier whose read order must mirror its write order.
 */
package tv.heyo.app.feature.profile.avatar

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import bindings.UploadAvatarPhotoBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import glip.gg.R
import tv.heyo.app.BaseActivity
import app.media3.applyStatusBarColor
import app.media3.dpToPx

class ConfirmAvatarPhotosActivity : BaseActivity() {
    /**
     * Carries the photo path, the style id and the avatar info from screen to screen.
     */
    data class AvatarArgs(
        val filePath: String,
        val styleId: String,
        val avatarInfo: CreateAvatarInfoResponse,
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AvatarArgs> = object : Parcelable.Creator<AvatarArgs> {
                override fun createFromParcel(parcel: Parcel): AvatarArgs {
                    return AvatarArgs(parcel)
                }

                override fun newArray(size: Int): Array<AvatarArgs?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Reads two strings and then the parcelable, in the same order writeToParcel writes them;
         * any null value throws at !!.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable(AvatarArgs::class.java.classLoader)!!
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Changing this order without changing the parcel constructor would mix the fields up on
         * read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(filePath)
            dest.writeString(styleId)
            dest.writeParcelable(avatarInfo, flags)
        }
    }

    lateinit var binding: UploadAvatarPhotoBinding
    /**
     * Resolved on first use; throws if the launching intent has no "args" extra.
     */
    private val args by lazy {
        intent.getParcelableExtra<AvatarArgs>("args")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(R.color.background_default, window)
        binding = UploadAvatarPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The placeholder shows while loading and also on error, and 12.dpToPx() turns the 12 dp
        // corner radius into pixels for the current screen.
        val viewHolder = Glide
            .with(binding.image)
            .load(args.filePath)
            .placeholder(R.drawable.glip_placeholder_mini)
            .error(R.drawable.glip_placeholder_mini)
            .transform(
                CenterCrop(),
                RoundedCorners(12.dpToPx())
            )

        viewHolder.into(binding.image)
        binding.generateBtn.setOnClickListener {
            val dialog = ConfirmAvatarGenerationDialog()
            // Keys must match those the dialog's args reader expects; the fields are passed singly
            // rather than as an AvatarArgs.
            dialog.arguments = Bundle().apply {
                putString("filePath", args.filePath)
                putString("styleId", args.styleId)
                putParcelable("avatarInfo", args.avatarInfo)
            }
            dialog.show(supportFragmentManager, "ConfirmAvatarGenerationDialog")
        }
        binding.backBtn.setOnClickListener {
            finish()
        }
    }
}
