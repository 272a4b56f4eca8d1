package app.selvedex.clips

import tv.heyo.app.feature.glipping.StreamSelectorActivity

/**
 * Returns exactly the string fetchStreamInfo yields, with no extra handling.
 */
private suspend fun StreamSelectorActivity.setUpStreams(): String = fetchStreamInfo()
