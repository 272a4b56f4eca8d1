package app.montage

import app.media.util.StoryTransitions
import ra.o_2
import ra.p_2

class MontageProgressListener(private val viewModel: AutoMontageViewModel) : p_2 {
    override fun a(event: o_2) {
        if (!StoryTransitions.enabled) return
        val liveData = viewModel.progressLiveData
        val progress = liveData.d() ?: 0
        // Percentage of 30000; only moves forward and stays below 100
        var percentage = (event.f / 30000f * 100).toInt()
        // Example: f = 15000 gives 50, which is posted only when it is above the current value.
        if (progress + 1 > percentage) return
        if (percentage >= 100) return
        liveData.i(percentage)
    }
}
