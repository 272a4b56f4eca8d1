package app.dispatch4

import analytics.AnalyticsManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.util.Patterns
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import app.media3.logException
import common.showInputDialog
import glip.gg.R
import logging.Logging
import metrics.ClientMetrics
import metrics.GlobalMetrics
import metrics.LogEventDropped
import metrics.LogSourceMetrics
import metrics.StorageMetrics
import metrics.TimeWindow
import app.profile.ui.ProfileSocialLogoutHandler
import app.profile.ui.ProfileV7EditCallback
import app.profile.ui.SocialLinkUpdater
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.glip.ProfileActivity
import java.util.Collections

/**
 * The three constructor values are typed by the entry point. apply reads them as the event store,
 * the per-backend map of dropped events and the metrics builder. onMenuItemClick reads them as the
 * social platform, the saved link text and the profile fragment. Building for one use and calling
 * the other fails with ClassCastException.
 */
class LinkMenuHandler(val store: Any?, val eventsByTarget: Any?, val metricsBuilder: Any?) :
    SQLiteEventStore.Function<Any?, Any?>, PopupMenu.OnMenuItemClickListener {

    override fun apply(cursor: Any?): Any? {
        val store = store as SQLiteEventStore
        val eventsByTarget = eventsByTarget as MutableMap<String, MutableList<LogEventDropped>>
        val metricsBuilder = metricsBuilder as ClientMetrics.Builder
        val cursor = cursor as Cursor

        // Each row is (backend name, reason code, dropped count). Rows for the same backend append
        // to one list, so a backend gets one entry per row.
        while (cursor.moveToNext()) {
            val backendName = cursor.getString(0)
            val intValue = cursor.getInt(1)
            var reason = LogEventDropped.Reason.REASON_UNKNOWN
            // A code with no matching reason is logged and kept as REASON_UNKNOWN, so an
            // unexpected value never aborts the loop.
            if (intValue != LogEventDropped.Reason.REASON_UNKNOWN.number) {
                if (intValue == LogEventDropped.Reason.MESSAGE_TOO_OLD.number) {
                    reason = LogEventDropped.Reason.MESSAGE_TOO_OLD
                } else if (intValue == LogEventDropped.Reason.CACHE_FULL.number) {
                    reason = LogEventDropped.Reason.CACHE_FULL
                } else if (intValue == LogEventDropped.Reason.PAYLOAD_TOO_BIG.number) {
                    reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG
                } else if (intValue == LogEventDropped.Reason.MAX_RETRIES_REACHED.number) {
                    reason = LogEventDropped.Reason.MAX_RETRIES_REACHED
                } else if (intValue == LogEventDropped.Reason.INVALID_PAYLOD.number) {
                    reason = LogEventDropped.Reason.INVALID_PAYLOD
                } else if (intValue == LogEventDropped.Reason.SERVER_ERROR.number) {
                    reason = LogEventDropped.Reason.SERVER_ERROR
                } else {
                    Logging.debug(intValue, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN")
                }
            }
            val droppedCount = cursor.getLong(2)
            // The map belongs to the caller; entries already in it are kept and are also reported
            // below.
            if (!eventsByTarget.containsKey(backendName)) {
                eventsByTarget.put(backendName, ArrayList())
            }
            val droppedList = eventsByTarget.get(backendName)!!
            val droppedBuilder = LogEventDropped.Builder()
            droppedBuilder.reason = reason
            droppedBuilder.eventsDroppedCount = droppedCount
            droppedList.add(LogEventDropped(droppedBuilder.eventsDroppedCount, droppedBuilder.reason))
        }
        // Every backend in the map becomes one LogSourceMetrics, in the map's iteration order.
        for (eventsForTransport in eventsByTarget.entries) {
            val sourceBuilder = LogSourceMetrics.Builder()
            sourceBuilder.logSource = eventsForTransport.key
            sourceBuilder.logEventDropped = eventsForTransport.value
            val sourceMetrics = LogSourceMetrics(sourceBuilder.logSource, Collections.unmodifiableList(sourceBuilder.logEventDropped))
            metricsBuilder.logSourceMetricsList.add(sourceMetrics)
        }

        val now = store.clock.getTime()
        val database = store.getDb()
        // endTransaction runs in finally. If the read throws, the transaction is never marked
        // successful, so it rolls back instead of staying open.
        database.beginTransaction()
        val timeWindow = try {
            val window = SQLiteEventStore.tryWithCursor(
                database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", emptyArray()),
                LastUploadWindowReader(now)
            ) as TimeWindow
            database.setTransactionSuccessful()
            window
        } finally {
            database.endTransaction()
        }
        metricsBuilder.window = timeWindow

        val pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong()
        // The store size is page size times page count. For example, 4096-byte pages × 250 pages =
        // 1,024,000 bytes.
        val sizeInBytes = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount

        // The measured size is reported next to the configured maximum so the two can be compared.
        val storageMetrics = StorageMetrics(sizeInBytes, EventStoreConfig.DEFAULT.maxStorageSizeInBytes)
        metricsBuilder.globalMetrics = GlobalMetrics(storageMetrics)
        metricsBuilder.appNamespace = store.packageName.get()

        // The source-metrics list is wrapped as a read-only view of the builder's list, not
        // copied.
        return ClientMetrics(
            metricsBuilder.window,
            Collections.unmodifiableList(metricsBuilder.logSourceMetricsList),
            metricsBuilder.globalMetrics,
            metricsBuilder.appNamespace
        )
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val franchise = store as ProfileActivity.SocialPlatform
        val eventsByFranchise = eventsByTarget as String
        val currentProfile = metricsBuilder as ProfileFragmentV7

        val menuHandled = when (item?.itemId) {
            R.id.menu_open_link -> {
                val logPlatformType = franchise.name.lowercase()
                AnalyticsManager.logEvent("open_profile_social_link", "general", mapOf("type" to logPlatformType))
                // find() accepts a URL anywhere in the text. Only text containing no URL gets the
                // platform's base URL prefixed, so a bare handle such as "someuser" becomes the
                // base URL followed by "someuser".
                val openLink = if (!Patterns.WEB_URL.matcher(eventsByFranchise).find()) {
                    currentProfile.getSocialBaseUrl(franchise).plus(eventsByFranchise)
                } else {
                    eventsByFranchise
                }
                try {
                    // If no app can open the link, the error is only logged and the click still
                    // counts as handled.
                    currentProfile.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(openLink)))
                } catch (e: ActivityNotFoundException) {
                    e.logException()
                }
                true
            }
            R.id.menu_copy_link -> {
                val clipboard = currentProfile.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Uses the same rule as opening, so the copied link matches the one that would be
                // opened.
                val copyLink = if (!Patterns.WEB_URL.matcher(eventsByFranchise).find()) {
                    currentProfile.getSocialBaseUrl(franchise).plus(eventsByFranchise)
                } else {
                    eventsByFranchise
                }
                val clip = ClipData.newPlainText("link", copyLink)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(currentProfile.requireContext(), currentProfile.getString(R.string.link_copied_clipboard), Toast.LENGTH_SHORT).show()
                true
            }
            R.id.menu_edit_link -> {
                // Each platform opens its own input dialog with its own callback. A platform
                // without a branch here opens nothing, yet the click still returns true.
                when (franchise) {
                    ProfileActivity.SocialPlatform.INSTA -> {
                        currentProfile.showInstagramNameDialog()
                    }
                    ProfileActivity.SocialPlatform.TWITCH -> {
                        val context = currentProfile.requireContext()
                        val message = currentProfile.getString(R.string.enter_twitch_name)
                        val callback = ProfileV7EditCallback(currentProfile, 0)
                        showInputDialog(context, message, callback)
                    }
                    ProfileActivity.SocialPlatform.YOUTUBE -> {
                        val context = currentProfile.requireContext()
                        val message = currentProfile.getString(R.string.enter_youtube_channel)
                        val callback = SocialLinkUpdater(currentProfile, 1)
                        showInputDialog(context, message, callback)
                    }
                    ProfileActivity.SocialPlatform.FACEBOOK -> {
                        val context = currentProfile.requireContext()
                        val message = currentProfile.getString(R.string.enter_facebook_link)
                        val callback = ProfileSocialLogoutHandler(currentProfile, 0)
                        showInputDialog(context, message, callback)
                    }
                    ProfileActivity.SocialPlatform.TIKTOK -> {
                        val context = currentProfile.requireContext()
                        val message = currentProfile.getString(R.string.enter_tiktok_link)
                        val callback = SocialLinkUpdater(currentProfile, 0)
                        showInputDialog(context, message, callback)
                    }
                }
                true
            }
            else -> false
        }
        return menuHandled
    }
}
