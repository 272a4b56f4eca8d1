package app.montage

import app.media.util.StoryTransitions
import com.arthenica.ffmpegkit.Statistics
import com.arthenica.ffmpegkit.StatisticsCallback

class MontageProgressListener(private val viewModel: AutoMontageViewModel) : StatisticsCallback {
    override fun apply(event: Statistics) {
        if (!StoryTransitions.enabled) return
        val liveData = viewModel.progressLiveData
        val progress = liveData.value ?: 0
        // Percentage of 30000; only moves forward and stays below 100
        var percentage = (event.time / 30000f * 100).toInt()
        // Example: time = 15000 gives 50, which is posted only when it is above the current value.
        if (progress + 1 > percentage) return
        if (percentage >= 100) return
        liveData.postValue(percentage)
    }
}
