/*
 * Lets the user pick one or several screen recordings and returns them to the caller as an
 * activity result. The caller sets the rules through the intent extras "max", "min", "buttonText"
 * and "buttonIcon", which onCreate reads once to set the titles and the done button. The list
 * loads only after storage permission is granted; a denial finishes the activity without setting a
 * result. selectedIndices holds positions into the adapter's clips, and doneClicked checks its
 * size against min and max before returning either one Uri as the Intent data or a string list
 * under "videos". VideoPickerLauncher builds these intents with request code 345.
 */
package tv.heyo.app.feature.editor.videopicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import databinding.ActivityVideoPickerBinding
import app.media3.hide
import glip.gg.R
import app.media4.listScreenRecordUris
import app.media4.PermissionHelper
import app.videopicker.VideoClip
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.ui.montage.MontageActivity

class VideoPickerActivity : AppCompatActivity() {

    lateinit var binding: ActivityVideoPickerBinding
    lateinit var adapter: VideoClipAdapter
    val clips = ArrayList<VideoClip>()
    /**
     * Positions into the adapter's clip list; doneClicked returns clips in this stored order, and
     * in single-pick mode it uses only the first.
     */
    val selectedIndices = ArrayList<Int>()
    /**
     * Both default to 1 and are replaced from the launching intent in onCreate.
     */
    var maxSelection = 1
    var minSelection = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        maxSelection = intent.getIntExtra("max", 1)
        minSelection = intent.getIntExtra("min", 1)
        // maxSelection 1 is single-pick mode: the result is one Uri in the Intent data; otherwise
        // a "videos" extra holds the list.
        if(maxSelection == 1) {
            binding.tvToolbarTitle.text = getString(R.string.select_video)
            binding.tvToolbarSubtitle.hide()
        } else {
            binding.tvToolbarTitle.text = getString(R.string.select_videos)
            // minSelection and maxSelection become the format arguments of select_videos_to; min 2
            // and max 5, for example, fill in 2 and 5.
            binding.tvToolbarSubtitle.text = getString(R.string.select_videos_to, minSelection, maxSelection)
        }
        val buttonText = intent.getStringExtra("buttonText")
        // A null or empty label falls back to the launch_montage_creator string.
        if(buttonText.isNullOrEmpty()) {
            binding.tvDoneText.text = getString(R.string.launch_montage_creator)
        } else {
            binding.tvDoneText.text = buttonText
        }
        // -1 marks a missing extra and selects the default ic_done icon.
        val buttonIcon = intent.getIntExtra("buttonIcon", -1)
        if(buttonIcon == -1) {
            binding.ivDone.setImageResource(R.drawable.ic_done)
        } else {
            binding.ivDone.setImageResource(buttonIcon)
        }

        PermissionHelper.requestPermissions(
            this,
            PermissionHelper.storagePermissions,
            object : PermissionHelper.PermissionCallback {
                override fun onPermissionDenied(ungranted: Array<out String>?) {
                    finish()
                }

                override fun onPermissionGranted(mCustomPermission: Array<out String>) {
                    // Unlike the clips fragment, this picker lists only screen recordings.
                    clips += listScreenRecordUris(this@VideoPickerActivity).map {
                        VideoClip(it)
                    }
                    adapter = VideoClipAdapter(clips, VideoPickerListener(this@VideoPickerActivity))
                    binding.videoList.adapter = adapter

                    binding.ivClose.setOnClickListener {
                        finish()
                    }
                    binding.btnDone.setOnClickListener {
                        doneClicked()
                    }
                }
            }
        )


    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the system's grant results on to PermissionHelper so the callback registered in
        // onCreate can run.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun doneClicked() {
        if(maxSelection == 1) {
            if(selectedIndices.isEmpty()) {
                Toast.makeText(this, "No video selected", Toast.LENGTH_SHORT).show()
                return
            }
            // Only the first stored index is used, even if more than one are stored.
            setResult(Activity.RESULT_OK, Intent().setData(adapter.mClips[selectedIndices.first()].uri.toUri()))
            finish()
        } else {
            when {
                // With equal bounds the count must match exactly: min = max = 3 with 2 selected
                // shows "Select 3 videos".
                minSelection == maxSelection && selectedIndices.size != minSelection -> {
                    Toast.makeText(this, "Select $minSelection videos", Toast.LENGTH_SHORT).show()
                }
                // With a range such as min 2 and max 5, one selection fails here, six fail the
                // next check, and two to five reach the else branch.
                minSelection < maxSelection && selectedIndices.size < minSelection -> {
                    Toast.makeText(this, "Select at-least $minSelection videos", Toast.LENGTH_SHORT).show()
                }
                minSelection < maxSelection && selectedIndices.size > maxSelection -> {
                    Toast.makeText(this, "Select at-most $maxSelection videos", Toast.LENGTH_SHORT).show()
                }
                else -> {
                    val selectedClips = ArrayList<Uri>()

                    for (index in selectedIndices) {
                        val uri = adapter.mClips[index].uri.toUri()
                        selectedClips.add(uri)
                    }

                    // The Uris travel as strings in a String ArrayList extra, so the caller has to
                    // parse them back.
                    setResult(Activity.RESULT_OK, Intent().putExtra("videos", ArrayList(selectedClips.map { it.toString() })))
                    finish()
                }
            }
        }
    }

    object VideoPickerLauncher {


        /**
         * Does nothing when isFragmentActive() is false; otherwise it allows up to five clips,
         * always uses the ic_zap icon and delivers the result to the fragment under request code
         * 345.
         */
        fun launchFromFragment(fragment: Fragment, min: Int, buttonText: String) {
            if(!fragment.isFragmentActive()) { return }
            val intent = Intent(fragment.requireContext(), VideoPickerActivity::class.java)
                .putExtra("max", 5)
                .putExtra("min", min)
                .putExtra("buttonText", buttonText)
                .putExtra("buttonIcon", R.drawable.ic_zap)
            fragment.startActivityForResult(intent, 345)
        }

        /**
         * Allows up to ten clips and uses the same request code 345 as launchFromFragment, so only
         * the receiving component tells the two apart.
         */
        fun launchFromMontage(activity: MontageActivity, min: Int, buttonText: String, buttonIcon: Int) {
            val intent = Intent(activity, VideoPickerActivity::class.java)
                .putExtra("max", 10)
                .putExtra("min", min)
                .putExtra("buttonText", buttonText)
                .putExtra("buttonIcon", buttonIcon)
            activity.startActivityForResult(intent, 345)
        }
    }
}
