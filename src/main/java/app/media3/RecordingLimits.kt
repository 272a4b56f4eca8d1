/*
 * Tracks a daily recording allowance for non-premium users, applied only when the remote config
 * flag recording_limiter_enabled is on. The counters live in the recording_limits preferences.
 * resetIfNewDay sets them to zero whenever the stored yyyyMMdd date differs from today's, so reads
 * and writes call it first.
 */
package app.media3

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig2
import app.prefs.UserPrefs

object RecordingLimits {
    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

    fun isLimitEnabled(): Boolean =
        !UserPrefs.isPremium()
                && RemoteConfig2.getInstance().getBoolean("recording_limiter_enabled")

    fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("recording_limits", Context.MODE_PRIVATE)

    fun resetIfNewDay(context: Context) {
        val prefs = getPrefs(context)
        val today = dateFormat.format(Date())
        if (prefs.getString("recording_date", null) != today) {
            prefs.edit()
                .putString("recording_date", today)
                .putInt("recordings_used", 0)
                .putInt("ad_unlocks_used", 0)
                .apply()
        }
    }

    /**
     * The result is daily_free_recordings + ad_unlocks_used − recordings_used, or Int.MAX_VALUE
     * when limits are off. For example, 3 free, 2 unlocked and 4 used leaves 1. The result goes
     * below zero when use exceeds the allowance.
     */
    fun getRemainingRecordings(context: Context): Int {
        if (!isLimitEnabled()) {
            return Int.MAX_VALUE
        } else {
            // Still enforcing limits
            val freeLimit =
                RemoteConfig2.getInstance()
                    .getLong("daily_free_recordings")
                    .toInt()
            resetIfNewDay(context)
            val adUnlocks = getPrefs(context).getInt("ad_unlocks_used", 0)

            val adRecordings =
                if (isLimitEnabled()) {
                    resetIfNewDay(context)
                    getPrefs(context).getInt("recordings_used", 0)
                } else 0

            val totalAllowed = freeLimit + adUnlocks
            return totalAllowed - adRecordings
        }
    }

    fun recordAdUnlock(context: Context) {
        if (!isLimitEnabled()) return
        resetIfNewDay(context)
        resetIfNewDay(context)
        val current = getPrefs(context).getInt("ad_unlocks_used", 0)
        // Each ad unlock adds two recordings to today's allowance.
        val updated = current + 2
        getPrefs(context).edit().putInt("ad_unlocks_used", updated).apply()
    }
}
