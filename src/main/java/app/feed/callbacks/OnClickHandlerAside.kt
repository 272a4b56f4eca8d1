// Branches of OnClickHandler that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.feed.callbacks



object OnClickHandlerAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            else -> {
                val mediaPlayerActivity = callback as VocalCallActivity
                // active is flipped first, so true means muted: the icon becomes ic_mic_off and
                // the label offers "Unmute".
                mediaPlayerActivity.active = !mediaPlayerActivity.active
                mediaPlayerActivity.binding.ivMic.setImageResource(if (mediaPlayerActivity.active)
                    R.drawable.ic_mic_off
                else R.drawable.ic_mic_on)
                mediaPlayerActivity.binding.tvMic.text =
                    if (mediaPlayerActivity.active) "Unmute" else "Mute"
                Log.d("VocalCallActivity",
                    "Microphone ${if (mediaPlayerActivity.active) "muted" else "unmuted"}")
            }
        // end of moved branches
        }
    }
}
