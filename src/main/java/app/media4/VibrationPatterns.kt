package app.media4

import android.os.VibrationEffect
import androidx.annotation.RequiresApi

/** Vibration effects of the recorder controls. */
object VibrationPatterns {
    /** The shake confirmation: one 200 ms pulse (the length older devices get) at default strength. */
    @RequiresApi(26)
    fun shakeEffect(): VibrationEffect = VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE)
}
