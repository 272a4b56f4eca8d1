/*
 * Lets the user turn one clip, keyed by glipId, into a portrait video, then watch, share, save or
 * redo the result. onCreate reads the parcelled arguments and shows one of three screens: progress
 * when the service already lists this id, the player when a non-empty portrait-<glipId>.mp4
 * exists, or else the frame-type picker. startConversion hands the source, duration, frame type
 * and destination to CreatePortraitVideoService and subscribes a result observer.
 * showConvertedVideo plays the output through Kohii, and onDestroy releases that player.
 */
package tv.heyo.app.feature.chat

import app.media2.MultiActionClickListener
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.widget.Toast
import app.chat.callbacks.ChatClickListener
import app.chat.callbacks.ConversionResultObserver
import app.chat.callbacks.PortraitPlaybackListener
import databinding.ConvertPortraitBinding
import events.EventBus
import app.media4.getVideoFile
import com.cyderen.base.data.source.local.GalleryDatabase
import glip.gg.R
import java.io.File
import kohii.v1.media.MediaItem
import app.callbacks5.DispatchingCallback
import app.click.ClickDispatcher
import kohii.v1.exoplayer.Kohii as KohiiManager
import kohii.v1.exoplayer.Kohii as KohiiProvider
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.CreatePortraitVideoService
import app.media3.hide
import app.media3.show

class CreatePortraitVideoActivity : BaseActivity() {

    companion object ConstantsV1 {
        const val ZERO: Int = 0
    }

    /**
     * Launch arguments passed under the "args" extra; glipId is required, while videoPath and
     * duration may be null.
     */
    data class CreatePortraitVideoArgs(
        val videoPath: String?,
        val glipId: String,
        val duration: Long?
    ) : Parcelable {
        /**
         * Reads fields in the order writeToParcel writes them; a null glipId in the parcel throws
         * here. A flag of 0 gives a null duration, and any other flag is followed by a long, so a
         * written 1 then 4500 reads back as 4500.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(videoPath)
            parcel.writeString(glipId)
            // A leading flag marks whether a duration follows
            if (duration == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(duration)
            }
        }

        /**
         * No file descriptors are carried, so this returns 0.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CreatePortraitVideoArgs> {
            override fun createFromParcel(parcel: Parcel): CreatePortraitVideoArgs {
                return CreatePortraitVideoArgs(parcel)
            }

            override fun newArray(size: Int): Array<CreatePortraitVideoArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    lateinit var binding: ConvertPortraitBinding
    var outputFile: File? = null
    /**
     * Read lazily so the intent is first touched on use, after the activity exists.
     */
    val argsLazy = lazy {
        intent.getParcelableExtra<CreatePortraitVideoArgs>("args")
    }
    var convertType: String? = null
    var hasStarted = false
    val args: CreatePortraitVideoArgs? by argsLazy
    val clipLazy = lazy { GalleryDatabase.getInstance(this).glipDao() }
    /**
     * Created once by showConvertedVideo and released in onDestroy.
     */
    var kohii: KohiiManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConvertPortraitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // glipId is declared non-null, so this finishes the screen only when no arguments could be
        // read.
        if (args?.glipId == null) {
            finish()
        } else {
            binding.backBtn.setOnClickListener {
                finish()
            }
            // When the service already lists this id, this goes straight to startConversion, which
            // keeps the output file that conversion writes and sends the service intent again.
            if (CreatePortraitVideoService.activeConversions.containsKey(
                    args!!.glipId
                )
            ) {
                startConversion()
            } else {
                // Reuse an already converted file when there is one
                val outputPath = getVideoFile(this, "portrait-${args!!.glipId}.mp4")
                if (outputPath.exists() && outputPath.length() > 0) {
                    showConvertedVideo(outputPath.absolutePath)
                } else {
                    showConvertOptions()
                }
            }
        }
    }

    /**
     * Cancels playback and unlocks the content bucket only if showConvertedVideo created a
     * manager; the file held in outputFile, if set, is deleted with the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (kohii != null) {
            kohii!!.cancel(binding.content)
            kohii!!.unlockBucket(binding.content)
        }
        outputFile?.delete()
    }

    /**
     * Resets to the picker with black frame preselected; tryAgain is relabelled Start and begins
     * conversion, and each radio change swaps in the matching explanation.
     */
    fun showConvertOptions() {
        binding.conversionType.show()
        binding.blackFrame.isChecked = true
        binding.frameInfo.show()
        binding.frameInfo.text = getString(R.string.black_frame_info)
        binding.subtext.hide()
        binding.title.text = getString(R.string.select_conversion_type)
        binding.cross.hide()
        binding.share.hide()
        binding.progressBar.hide()
        binding.recreate.hide()
        binding.playerView.hide()
        binding.save.hide()
        binding.tryAgain.show()
        binding.tryAgain.text = getString(R.string.start)
        binding.tryAgain.setOnClickListener {
            startConversion()
        }
        binding.conversionType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.black_frame -> binding.frameInfo.text = getString(R.string.black_frame_info)
                R.id.blur_frame -> binding.frameInfo.text = getString(R.string.blur_frame_info)
            }
        }
    }

    fun startConversion() {
        binding.progressBar.show()
        binding.conversionType.hide()
        binding.frameInfo.hide()
        binding.tryAgain.hide()
        binding.title.show()
        binding.title.text = getString(R.string.clip_is_converting)
        // Any state other than a checked blur option falls back to "black".
        convertType = if (binding.blurFrame.isChecked) "blur" else "black"
        // Same name onCreate checks for reuse, e.g. glipId "abc" gives portrait-abc.mp4.
        val output = getVideoFile(this, "portrait-${args!!.glipId}.mp4")
        // Removes any earlier result so a partial or stale file is never taken as finished output.
        // A running conversion still writes its file, so that one stays.
        if (output.exists() && !CreatePortraitVideoService.activeConversions.containsKey(args!!.glipId)) {
            output.delete()
        }
        // destination_path is this same file, so a finished conversion is found by onCreate next
        // time.
        val intent = Intent(this, CreatePortraitVideoService::class.java)
        intent.putExtra("video_id", args!!.glipId)
        intent.putExtra("video_path", args!!.videoPath)
        intent.putExtra("duration", args!!.duration)
        intent.putExtra("convert_type", convertType!!)
        intent.putExtra("destination_path", output.absolutePath)
        startService(intent)
        Toast.makeText(this, getString(R.string.converting_glip), Toast.LENGTH_SHORT).show()
        // The observer gets this activity and the same output file sent as destination_path.
        EventBus.subscribe(23, this, ConversionResultObserver(this, output, 0))
    }

    /**
     * Switches to the result screen for the file at outputPath, wiring share, redo and save to one
     * shared event map.
     */
    fun showConvertedVideo(outputPath: String) {
        binding.subtext.hide()
        binding.title.hide()
        binding.conversionType.hide()
        binding.frameInfo.hide()
        binding.progressBar.hide()
        binding.cross.hide()
        binding.tryAgain.hide()
        binding.share.show()
        binding.recreate.show()
        // convertType is still null when this is reached from onCreate's reuse branch, so that
        // entry is then null.
        val eventProps = mutableMapOf<String, Any?>(
            "glip_id" to args!!.glipId,
            "glip_convert_type" to convertType,
            "glip_duration" to args!!.duration
        )
        binding.recreate.setOnClickListener(ClickDispatcher(this, 2))
        binding.share.setOnClickListener(MultiActionClickListener(2, this, outputPath, eventProps))
        binding.save.show()
        binding.save.setOnClickListener(ChatClickListener(0, this, outputPath, eventProps))
        binding.playerView.show()
        // Registers this activity and the content bucket once; later calls reuse the manager and
        // only set up and bind the new item.
        if (kohii == null) {
            kohii = KohiiProvider.get(this)
            kohii!!.register(this).addBucket(binding.content)
            binding.playerView.setUseController(true)
        }
        // The playable is tagged with glipId and set to repeat, preload and report to the playback
        // listener before binding to playerView.
        val binder = kohii!!.setUp(MediaItem(Uri.parse(outputPath), null, null)) {
            tag = args!!.glipId
            repeatMode = 1
            preload = true
            controller = PortraitPlaybackListener(this@CreatePortraitVideoActivity)
        }
        binder.bind(binding.playerView, DispatchingCallback(this, 5)::invoke)
    }
}
