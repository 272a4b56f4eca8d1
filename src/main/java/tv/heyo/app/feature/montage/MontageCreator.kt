/*
 * Builds a highlight montage from several videos: FFmpeg measures per-frame audio loudness to pick
 * each video's loudest moments, and those moments are lined up with loud points in a separately
 * supplied music track. Each chosen moment is cut by stream copy, then an outro image is rendered
 * and encoded as a short clip, and all clips are joined with xfade and acrossfade transitions
 * before the music is mixed in. createMontage drives the whole sequence and calls extractPeaks
 * once per video and once for the music. Video calls of extractPeaks also append to videoPeaks,
 * which createMontage reads afterwards. audioUri must be set by another thread within 30 seconds
 * of createMontage starting, or the run aborts with AudioFetchException.
 */
package tv.heyo.app.feature.montage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.media.MediaUtils
import display.size.Size2
import glip.gg.R
import app.callbacks7.saveBitmap
import app.logging.AppLogger
import app.media.util.ItemComparator
import app.media.util.PlaybackState
import app.media.util.SafUriUtils
import app.media.util.StoryTransitions
import com.arthenica.ffmpegkit.FFprobeKit as LiveDataUtils
import app.montage.MontageProgressData
import app.montage.ProgressStage
import app.montage.ProgressTracker
import app.montage.SelectionMode
import video.encoder.VideoUtils
import java.io.File
import kotlin.math.abs
import kotlin.random.Random

/**
 * presetPeakTimes maps a video path to moments to use instead of the loudest ones;
 * progressCallback gets free-text status lines while montageProgress gets stage entries.
 */
class MontageCreator(
    private val context: Context,
    montageType: SelectionMode,
    private val maxDuration: Float,
    private val videoPaths: List<String>,
    private val creatorName: String,
    private val outputPath: String,
    private val progressCallback: ((message: String) -> Unit),
    internal val montageProgress: ProgressTracker,
    private val presetPeakTimes: HashMap<String, ArrayList<Float>>?
) {
    // Set on the main thread while createMontage waits for it on another: each read sees the latest write.
    @Volatile
    var audioUri: String? = null
    /**
     * Offset in seconds into the music where mixing starts; set from the first clip and capped at
     * 60 before the final mix.
     */
    private var audioSeekTime: Float = 0f
    /**
     * Turned on when more than 8 clips are planned; it disables the extra padding added to merged
     * peaks.
     */
    private var isCompact = false
    /**
     * Filled only by extractPeaks calls with forAudio false, video after video, each video's peaks
     * in time order.
     */
    internal val videoPeaks = ArrayList<Frame>()
    private val audioPeaks = ArrayList<Frame>()
    private val clips = ArrayList<Clip>()

    /**
     * Also used, truncated to Int, as the merge window in seconds for video peaks: 2 normally, 1
     * in compact mode.
     */
    private var peakPadding = 2f
    /**
     * Length in seconds of the outro clip, and the starting value of the running montage length.
     */
    private val outroDuration = 2f
    /**
     * Random lengths in seconds used for lead-in and tail; compact mode narrows them to only 1.
     */
    private var clipDurations: List<Float> = listOf(2f, 1.5f, 1f)

    /**
     * One file to concatenate; the outro is added with duration 0 because concat probes real
     * durations itself.
     */
    data class Clip(
        val file: String,
        val duration: Float,
    )

    /**
     * A cut range in source seconds, kept so later cuts that overlap it can be skipped.
     */
    data class Timeline(
        val startTime: Float,
        val duration: Float,
    )

    /**
     * All ranges already cut from one source file.
     */
    data class ClipTimeline(
        val file: String,
        val timelineList: ArrayList<Timeline> = ArrayList(),
    )

    /**
     * Measured from the start of createMontage, so the time spent on video peaks counts against
     * it.
     */
    private val audioFetchTimeoutMs = 30000

    /**
     * Returns up to topN loud moments of a file, merging moments closer than window seconds; for
     * videos the result is also appended to videoPeaks.
     */
    fun extractPeaks(
        file: String,
        topN: Int,
        window: Int,
        forAudio: Boolean
    ): List<Frame> {
        // astats with reset=1 gives each frame its own RMS level, ametadata prints the frame and
        // RMS lines to the probe file, and -f null discards the decoded output.
        val command = "-i \"${SafUriUtils.toSafReadPathFromString(file)}\" -vcodec copy -af astats=metadata=1:reset=1,ametadata=print:key=lavfi.astats.1.RMS_level:file=${getProbeFilePath()} -f null -"
        // Removes a previous run's probe file so the existence check below reflects only this
        // command.
        File(getProbeFilePath()).delete()
        val session = MediaUtils.executeCommand(command)
        if (session.returnCode.value != 0) throw Exception("get peaks failed")

        val probeFile = File(getProbeFilePath())
        // A successful run that leaves no file means ametadata printed nothing.
        if (!probeFile.exists()) throw Exception("probe file empty, probably video doesn not have audio")

        val pktPtsTime = ArrayList<Float>()
        val rmsLevels = ArrayList<String>()
        // collects the timestamp and the RMS level of every probed frame
        probeFile.forEachLine { line ->
            if (line.startsWith("frame:")) {
                // Timestamps and RMS values are paired by list index below, so each frame line is
                // expected to be followed by one RMS line.
                pktPtsTime.add(line.substringAfter("pts_time:").trim().toFloat())
            } else if (line.startsWith("lavfi.astats.1.RMS_level=")) {
                rmsLevels.add(line.substringAfter("=").trim())
            }
        }

        val peaks = ArrayList<Frame>()
        for (index in 0 until pktPtsTime.size) {
            val level = rmsLevels[index]
            val time = pktPtsTime[index]
            peaks.add(
                if (level == "-inf") Frame(file, time, -1000f) else Frame(file, time, level.toFloat())
            )
        }

        val topList = ArrayList<Frame>()
        val isPresetTime =
            presetPeakTimes != null && presetPeakTimes.containsKey(file)
        // Each preset time takes the RMS of the first frame whose whole second lies within one of
        // the preset's whole second: preset 12.7 accepts frames at 11.x to 13.x, yet keeps 12.7 as
        // the time. Presets without a match are dropped, and the list keeps preset order.
        if (isPresetTime) {
            presetPeakTimes?.get(file)?.forEach { presetValue ->
                val filteredPeaks =
                    peaks.asSequence().find {
                        presetValue.toInt() - 1 <= it.pkt_pts_time.toInt() && it.pkt_pts_time.toInt() <= presetValue.toInt() + 1
                    }?.rms_level
                if (filteredPeaks != null) {
                    val frame =
                        Frame(file, presetValue, filteredPeaks)
                    topList.add(frame)
                }
            }
        } else {
            // Sorts loudest first, keeps the topN*2 loudest, then restores time order so that
            // neighbours can be compared; this needs at least topN*2 frames or subList throws.
            peaks.sortWith(PeakRmsComparator())
            topList.addAll(peaks.subList(0, topN * 2))
            topList.sortWith(PeakTimeComparator())
        }

        // Merges neighbours closer than window seconds and keeps the louder one; on equal levels
        // the later one stays. Example with window 2: 10.0 s at -20 and 11.0 s at -15 are 1 s
        // apart, so 11.0 is marked 1 and 10.0 is removed. index -= 2 followed by index++ steps
        // back one place, so the survivor is checked against its new left neighbour.
        val prunedList = ArrayList(topList)
        var index = 0
        while (index < prunedList.size) {
            if (index == 0) {
                index++
                continue
            }

            val shouldRemoveCurrentPeak =
                abs(prunedList[index].pkt_pts_time - prunedList[index - 1].pkt_pts_time) < window
            if (shouldRemoveCurrentPeak) {
                if (prunedList[index].rms_level < prunedList[index - 1].rms_level) {
                    prunedList[index - 1].maximaRemoveDirection = 2
                    prunedList.removeAt(index)
                } else {
                    prunedList[index].maximaRemoveDirection = 1
                    prunedList.removeAt(index - 1)
                }

                index -= 2
            }

            index++
        }

        // Only the first topN merged peaks in time order are kept; video callers also get the same
        // Frame objects appended to videoPeaks.
        return if (forAudio)
            if (prunedList.size <= topN) prunedList else prunedList.subList(0, topN)
        else {
            (if (prunedList.size <= topN) prunedList else prunedList.subList(0, topN)).forEach {
                videoPeaks.add(it)
            }
            if (prunedList.size <= topN) prunedList else prunedList.subList(0, topN)
        }
    }

    /**
     * Every call writes to this same file, so extractions have to run one after another.
     */
    fun getProbeFilePath(): String {
        return "${context.filesDir}/montage/probe.txt"
    }

    /**
     * Blocks through every FFmpeg step and throws on any failed step, on a missing clip list or on
     * the audio timeout.
     */
    fun createMontage() {
        val t1 = System.currentTimeMillis()

        val windowSizeMap = HashMap<String, Int>()
        val videoCount = videoPaths.size

        var totalClips = 0
        // Clip budget per video is divided by the number of videos using integer division: a 45 s
        // video among 3 gives 8/3 = 2. A value of exactly 30 matches the first range, and a budget
        // can drop to 0.
        videoPaths.forEach { path ->
            val videoDuration =
                LiveDataUtils.getMediaInformation(SafUriUtils.toSafReadPathFromString(path)).mediaInformation.duration.toFloat()

            // if this video has preset peaktimes
            if (presetPeakTimes != null && presetPeakTimes.containsKey(path)) {
                // Preset counts set the budget directly and are not added to totalClips.
                windowSizeMap[path] = presetPeakTimes[path]!!.size
            } else {
                val topNForVideo =
                    when (videoDuration) {
                        in 0f..30f -> 6 / videoCount
                        in 30f..60f -> 8 / videoCount
                        in 60f..120f -> 10 / videoCount
                        else -> 12 / videoCount
                    }
                windowSizeMap[path] = topNForVideo
                totalClips += topNForVideo
            }
        }

        // A single 200 s video already plans 12 clips, so it switches to compact mode.
        if (totalClips > 8) {
            isCompact = true
            peakPadding = 1f
            clipDurations = listOf(1f)
        }

        videoPaths.forEach { path ->
            val topNForVideo = windowSizeMap[path]!!
            progressCallback("getting ${topNForVideo} peak for video: $path")
            // Run in sequence because all calls share the probe file; each appends its peaks to
            // videoPeaks.
            extractPeaks(path, windowSizeMap[path]!!, peakPadding.toInt(), false)
        }

        // wait for audio
        while (audioUri == null) {
            if (System.currentTimeMillis() - t1 > audioFetchTimeoutMs) {
                throw AudioFetchException()
            }
        }

        progressCallback("getting audio peaks")
        // The music URI's path is read as a file; 18 peaks are taken with a 1 s merge window, in
        // time order.
        audioPeaks.addAll(extractPeaks(Uri.parse(audioUri!!).path!!, 18, 1, forAudio = true))
        progressCallback("audio peaks get completed. peaks_m size: ${audioPeaks.size}")

        Log.e("lol", videoPeaks.toString())
        progressCallback("get video peaks completed for all videos. peaks_v size: ${videoPeaks.size}")
        montageProgress.steps.addLast(
            MontageProgressData(
                type = ProgressStage.NumMomentsFound,
                count = videoPeaks.size
            )
        )

        progressCallback("getting final clips")

        // One range list per source, so overlap is only checked within the same file.
        val usedMap = HashMap<String, ClipTimeline>()
        videoPaths.forEach {
            usedMap[it] = ClipTimeline(file = it)
        }

        var totalDuration = outroDuration
        // Each video peak becomes the end point of a clip's lead-in; the lead-in length comes from
        // clipDurations or from the music.
        for (index in 0 until videoPeaks.size) {
            var duration = clipDurations.random()
            Log.e("lol", "duration: $duration")

            val startTime = videoPeaks[index].pkt_pts_time
            Log.e("lol", "video peak time: $startTime")
            Log.e("lol", "first audio peak time: ${audioPeaks[0].pkt_pts_time}")

            // First clip: a lead-in of 2 to 3 s, with the music seeked so its first peak plays at
            // that moment. Example: music peak at 10.4 with lead-in 3 gives seek 7.4, so both
            // peaks fall 3 s into the montage.
            if (index == 0) {
                val endTime = audioPeaks[index].pkt_pts_time
                duration = clipDurations.random() + 1
                audioSeekTime = endTime - duration
                if (audioSeekTime < 0) {
                    audioSeekTime = 0f
                }
            } else {
                // Later clips: the first music peak from the peak time up to 4 s after it sets the
                // lead-in, measured as music time minus video time; with none, the random value
                // stays.
                val nearestEndTime = audioPeaks.firstOrNull {
                    it.pkt_pts_time >= startTime && it.pkt_pts_time <= startTime + 4
                }?.pkt_pts_time
                if (nearestEndTime != null) {
                    Log.e("lol", "nearest audio peak: $nearestEndTime")
                    duration = nearestEndTime - startTime
                } else {
                    Log.e("lol", "no audio peak found nearby")
                }
            }

            // A peak that survived by absorbing an earlier neighbour gets extra lead-in, e.g. 2 +
            // 0.6 = 2.6 s, so that neighbour is covered too.
            if (videoPeaks[index].maximaRemoveDirection == 1 && !isCompact) {
                duration += peakPadding + 0.6f
            }

            Log.e("lol", "duration: $duration")
            // The clip starts lead-in seconds before the peak, clamped at the file start.
            var clipStartTime = startTime - duration
            Log.e("lol", "video start time: $clipStartTime")
            Log.e("lol", "audio seek time: $audioSeekTime")
            if (clipStartTime < 0) clipStartTime = 0f


            // Length is lead-in plus a random tail plus 0.5; e.g. 2 + 1.5 + 0.5 = 4.0, with
            // peakPadding + 0.6 more when a later neighbour was absorbed.
            var finalDuration = duration + clipDurations.random()
            Log.e("lol", "final duration: $finalDuration")
            if (videoPeaks[index].maximaRemoveDirection == 2 && !isCompact) {
                finalDuration += peakPadding + 0.6f
            }
            finalDuration += 0.5f

            Log.e("lol", "final duration: $finalDuration")

            // Trims the clip to end 0.1 s before the source's probed end.
            val videoDuration =
                LiveDataUtils.getMediaInformation(SafUriUtils.toSafReadPathFromString(videoPeaks[index].file)).mediaInformation
                    ?.duration?.toFloat()
            if (videoDuration != null) {
                if ((clipStartTime + finalDuration) > videoDuration) {
                    finalDuration = videoDuration - clipStartTime - 0.1f
                }
            }

            // Clips under 2 s are dropped before they are recorded as used.
            if (finalDuration < 2) continue

            Log.e("lol", "final duration: $finalDuration")

            // Rejects a cut whose start lies before the end of any earlier cut from the same file:
            // an existing (10, 4) ends at 14, so a start of 12 is skipped.
            val mapEntries =
                usedMap[videoPeaks[index].file]?.timelineList?.any { (start, length) ->
                    clipStartTime < start + length
                } ?: false
            if (!mapEntries) {
                usedMap[videoPeaks[index].file]?.timelineList?.add(
                    Timeline(
                        clipStartTime,
                        finalDuration
                    )
                )
            } else {
                continue
            }

            // The total keeps growing even for skipped clips, so once it passes maxDuration - 2
            // every later peak is skipped as well.
            totalDuration += finalDuration
            Log.e("lol", "total duration: $totalDuration")
            if (totalDuration > maxDuration - 2) continue

            // Replaces every ".mp4" in the output path: /x/m.mp4 becomes /x/mout_3.mp4.
            val clipPath = outputPath.replace(".mp4", "out_$index.mp4")
            clips.add(Clip(clipPath, finalDuration))

            // -ss before -i seeks the input, -c copy avoids re-encoding, and make_zero shifts the
            // cut's timestamps to begin at zero.
            val clipCommand =
                "-y -ss $clipStartTime -i \"${SafUriUtils.toSafReadPathFromString(videoPeaks[index].file)}\" " +
                        "-t $finalDuration -c copy -avoid_negative_ts make_zero ${SafUriUtils.toSafWritePathFromString(clipPath)}"

            Log.e("lol", clipCommand)
            val clipSession = MediaUtils.executeCommand(clipCommand)
            if (clipSession.returnCode.value != 0) throw Exception("get_final_clips failed")
        }
        progressCallback("get final clips completed")

        if (clips.isEmpty()) {
            progressCallback("final clip list is empty")
            throw Exception("Final clip list is empty")
        }

        // Concatenation target, e.g. /x/mvideo_out.mp4; the final output is written separately by
        // the mix step.
        val finalMont = outputPath.replace(".mp4", "video_out.mp4")
        // add outro
        run {
            // The outro takes its size from stream 0 of the first clip; a missing width or height
            // there makes !! throw.
            val file = clips[0].file
            val ggtvUser = creatorName

            val format =
                LiveDataUtils.getMediaInformation(SafUriUtils.toSafReadPathFromString(file)).mediaInformation.streams[0]

            // These shared fields hold width (frameIndex) and height (frameCount) for the rest of
            // this block.
            PlaybackState.frameIndex = format.allProperties?.takeIf { it.has("width") }?.optLong("width")?.toInt()!!
            PlaybackState.frameCount = format.allProperties?.takeIf { it.has("height") }?.optLong("height")?.toInt()!!

            // An offscreen root measured and laid out at exactly the video size, so the inflated
            // outro can be drawn to a bitmap.
            val largeLayout = FrameLayout(context)
            largeLayout.layoutParams =
                ViewGroup.LayoutParams(PlaybackState.frameIndex, PlaybackState.frameCount)
            largeLayout.measure(
                View.MeasureSpec.makeMeasureSpec(PlaybackState.frameIndex, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(PlaybackState.frameCount, View.MeasureSpec.EXACTLY)
            )
            largeLayout.layout(0, 0, largeLayout.measuredWidth, largeLayout.measuredHeight)
            val inflater = LayoutInflater.from(context)
            val largeView = inflater.inflate(R.layout.ggtv_montage_outro, largeLayout, true)
            val tvCreatorName = largeView.findViewById<TextView>(R.id.tv_creator_name)
            // Sizes scale with video width: at 1080 px the name is 36 px, the logo 270 px and the
            // label about 47 px.
            tvCreatorName.text = "by $ggtvUser"
            tvCreatorName.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                PlaybackState.frameIndex / 30f
            )
            val imageSize = PlaybackState.frameIndex / 4
            val iv = largeView.findViewById<ImageView>(R.id.iv_ggtv_logo)
            iv.layoutParams = LinearLayout.LayoutParams(imageSize, imageSize)

            val tv = largeView.findViewById<TextView>(R.id.tv_montage_ggtv)
            tv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                PlaybackState.frameIndex / 23f
            )

            // inflate with attachToRoot true returns the root, so this measures largeLayout again
            // to apply the new child sizes before drawing.
            largeView.measure(
                View.MeasureSpec.makeMeasureSpec(PlaybackState.frameIndex, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(PlaybackState.frameCount, View.MeasureSpec.EXACTLY)
            )

            largeView.layout(0, 0, largeView.measuredWidth, largeView.measuredHeight)

            val bitmap = Bitmap.createBitmap(
                PlaybackState.frameIndex,
                PlaybackState.frameCount,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            largeLayout.draw(canvas)

            val imageOutPath: String =
                "${context.filesDir}/montage/tmp_ggtv_montage_outro_image.jpg"
            saveBitmap(bitmap, imageOutPath)

            val outputFile = context.filesDir.toString() + "/montage/tmp_ggtv_montage_outro_video.mp4"
            var outroVideoFile: String? = outputFile
            // Loops the still image for outroDuration with silent 5.1 audio at 48 kHz at the
            // clip's size; if FFmpeg fails, the montage goes on without an outro.
            val commandOutro =
                "-loop 1 -i ${SafUriUtils.toSafReadPathFromString(imageOutPath)} -f lavfi -i anullsrc=channel_layout=5.1:sample_rate=48000 -t $outroDuration -s ${PlaybackState.frameIndex}x${PlaybackState.frameCount} -vb 6M -y ${SafUriUtils.toSafWritePathFromString(outputFile)}"
            val sessionOutro = MediaUtils.executeCommand(commandOutro)
            if (sessionOutro.returnCode.value != 0) {
                outroVideoFile = null
            }

            outroVideoFile?.let {
                clips.add(Clip(it, 0f))
            }
        }

        // video concat
        progressCallback("concating clips. Total files to concat: ${clips.size}")

        // All three stages are recorded together before the single concat command runs.
        montageProgress.steps.addLast(MontageProgressData(type = ProgressStage.AddingEffects))
        montageProgress.steps.addLast(MontageProgressData(type = ProgressStage.AudioSelected))
        montageProgress.steps.addLast(MontageProgressData(type = ProgressStage.FinalMerge))

        val files = clips.map { it.file }
        val concatedPath = finalMont
        val returnCode =
        if (files.size == 1 || files.isEmpty()) {
            if (files.isEmpty()) 0 else MediaUtils.executeCommand(
                "-y -i \"${SafUriUtils.toSafReadPathFromString(files[0])}\" -c copy ${SafUriUtils.toSafWritePathFromString(concatedPath)}"
            ).returnCode.value
        } else {
            // Probes every file for its real duration and a fitted target size; after
            // ItemComparator sorting, the first size becomes the common scale for all inputs.
            val durationMap = ArrayList<Float>()
            val clipAspectMap = ArrayList<Size2>()
            files.forEach {
                val find = LiveDataUtils.getMediaInformation(SafUriUtils.toSafReadPathFromString(it)).mediaInformation
                val width =
                    find.streams[0].allProperties?.takeIf { json -> json.has("width") }?.optLong("width")?.toInt()!!
                val height =
                    find.streams[0].allProperties?.takeIf { json -> json.has("height") }?.optLong("height")?.toInt()!!
                clipAspectMap.add(
                    VideoUtils.scaleToFit(
                        Size2(width, height),
                        VideoUtils.sizeForResolution(height, height > width)
                    )
                )
                durationMap.add(find.duration.toFloat())
            }
            if (clipAspectMap.size > 1) {
                clipAspectMap.sortWith(ItemComparator<Size2>())
            }
            val maxScreenSize = Size2(clipAspectMap[0].width, clipAspectMap[0].height)

            var inputParam = ""
            files.forEach { inputParam += " -i ${SafUriUtils.toSafReadPathFromString(it)} " }

            var mappedInputVideo = ""
            // The vignette is chosen once, so either every input gets it or none does.
            val vignette = if (Random.nextBoolean()) ",vignette" else ""
            // Each input is set to a common timebase, 30 fps and the common size, and its output
            // reuses the label [i:v].
            files.indices.forEach {
                mappedInputVideo += String.format(
                    "[%d]settb=AVTB,fps=30${vignette},scale=${maxScreenSize}:force_original_aspect_ratio=0[%d:v];",
                    *listOf(it, it).toTypedArray()
                )
            }

            var mappedOutputVideo = ""
            var mappedAudio = ""
            var last = 0f
            val randomTransition =
                StoryTransitions.TRANSITIONS.random()
            // Chains xfades where each output label feeds the next step. The offset is the
            // cumulative duration minus 0.5 per transition: durations 4.0 and 3.5 give offsets 3.5
            // and then 6.5, each fading over 0.4 s.
            for (index in 0 until files.size - 1) {
                val inputIndex1 =
                    if (index == 0) "0:v" else "v${index - 1}${index}"
                val inputIndex2 =
                    if (index == 0) "0:a" else "a${index - 1}${index}"
                last += durationMap[index]
                val outputIndex = "v${index}${index + 1}"
                mappedOutputVideo += String.format(
                    "[%s][%d:v]xfade=transition=${randomTransition}:duration=0.4:offset=%.1f[%s];",
                    *listOf(
                        inputIndex1,
                        index + 1,
                        last - (index + 1) * 0.5f,
                        outputIndex
                    ).toTypedArray()
                )
                val outputIndex2 = "a${index}${index + 1}"
                mappedAudio += String.format(
                    "[%s][%d:a]acrossfade=d=0.4[%s];",
                    *listOf(inputIndex2, index + 1, outputIndex2).toTypedArray()
                )
            }

            // Only the final filter needs its trailing separator removed, since the video chain
            // already ends with one before the audio chain begins.
            val finalMappedAudio = mappedAudio.removeSuffix(";")

            // Maps the last labels of both chains: with 3 files these are v12 and a12.
            val concatAudioVideoCommand = StringBuilder()
                .append("$inputParam -f lavfi -i anullsrc=channel_layout=stereo:sample_rate=48000 ")
                .append(" -filter_complex \"")
                .append(mappedInputVideo)
                .append(mappedOutputVideo)
                .append(finalMappedAudio)
                .append("\" -map \"[${"v${files.size - 2}${files.size - 1}"}]\" ")
                .append(" -map \"[${"a${files.size - 2}${files.size - 1}"}]\" ")
                .append(" -vb 6M -y ${SafUriUtils.toSafWritePathFromString(concatedPath)}")
                .toString()

            AppLogger.log(concatAudioVideoCommand)
            // StoryTransitions.enabled is true only while this command runs.
            StoryTransitions.enabled = true
            val command =
                MediaUtils.executeCommand(concatAudioVideoCommand).returnCode
            StoryTransitions.enabled = false
            command.value
        }
        if (returnCode != 0) {
            progressCallback("concat clips failed")
            throw Exception("video concat failed")
        }

        progressCallback("concat clips completed")

        // full video created. Now add audio
        if (audioSeekTime > 60) audioSeekTime = 60f
        // The music loops from the seek point, amerge joins it with the montage audio and -ac 2
        // makes it stereo, -shortest ends the file with the montage, and the video is encoded as
        // H.264.
        val mixCommand = "-i $finalMont -ss $audioSeekTime -stream_loop -1 -i \"${SafUriUtils.toSafReadPathFromString(audioUri!!)}\" " +
                " -shortest -filter_complex \"[0:a][1:a]amerge=inputs=2[a]\" -map 0:v -map \"[a]\" -c:v copy -ac 2 " +
                " -y -c:v libx264 -crf 23 -profile:v main -level 3.0 -pix_fmt yuv420p -preset ultrafast ${SafUriUtils.toSafWritePathFromString(outputPath)}"
        Log.e("lol", mixCommand)
        progressCallback("merging final video and audio")
        val session = MediaUtils.executeCommand(mixCommand)

        if (session.returnCode.value != 0) {
            progressCallback("merge failed")
            throw Exception("final video merge failed")
        }

        progressCallback("final video and audio merge completed")

        val t2 = System.currentTimeMillis()
        // Whole seconds, including the wait for the audio.
        val timeTaken = (t2 - t1) / 1000
        progressCallback("Total time taken: ${timeTaken}s")
        montageProgress.active = false
        // Stores the elapsed milliseconds since the tracker's start and marks the tracker
        // inactive.
        montageProgress.lastUpdate = System.currentTimeMillis() - montageProgress.startTime
    }

    /**
     * Orders frames loudest first.
     */
    private class PeakRmsComparator : Comparator<Frame> {
        override fun compare(o1: Frame, o2: Frame): Int {
            return compareValues(o2.rms_level, o1.rms_level)
        }
    }

    /**
     * maximaRemoveDirection is -1 when unmerged, 1 when an earlier neighbour was removed, and 2
     * when a later one was removed.
     */
    data class Frame(
        val file: String, val pkt_pts_time: Float, val rms_level: Float,
        var maximaRemoveDirection: Int = -1
    )

    /**
     * Orders frames by ascending timestamp.
     */
    private class PeakTimeComparator : Comparator<Frame> {
        override fun compare(o1: Frame, o2: Frame): Int {
            return compareValues(o1.pkt_pts_time, o2.pkt_pts_time)
        }
    }

    /**
     * Thrown by createMontage when audioUri is still null 30 s after it started.
     */
    inner class AudioFetchException : Exception("audio fetch timed out")
}
