/*
 * Handles silent push notifications by type. Depending on the type string, it wipes the cache,
 * files and chat tables, disconnects the wallet, syncs glips and then runs a follow-up coroutine,
 * posts a local notification for the most viewed glip, or clears all app user data. A null or
 * unknown type does nothing. Most branches run on GlobalScope, so the work is not tied to any
 * lifecycle, and the caller returns before it finishes.
 */
package app.notification2

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import app.media4.UiUtils
import glip.gg.R
import events.EventBus
import app.media3.logException
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.cyderen.base.data.source.local.GalleryDatabase
import gallery.GlipGalleryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import tv.heyo.app.feature.chat.ViewMediaActivity
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.chat.db.ChatDatabase
import tv.heyo.app.wallet.WalletHelper

object SilentNotificationHandler : KoinComponent {

    /**
     * Koin resolves this lazily, on first access. The current user id is read only then, and the
     * resolved view model is kept for the lifetime of this object.
     */
    private val galleryViewModel: GlipGalleryViewModel by inject(parameters = { parametersOf(getCurrentUserId()) })

    fun handleSilentNotification(context: Context, silentType: String?, data: HashMap<String, String>?) {

        when (silentType) {
            "clearData" -> {
                // Runs on the default dispatcher, off the caller's thread. Room does not allow
                // clearAllTables on the main thread.
                GlobalScope.launch {
                    context.cacheDir.deleteRecursively()
                    context.filesDir.deleteRecursively()
                    ChatDatabase.ChatDatabaseProvider.getInstance().clearAllTables()
                }
            }
            "walletLogout" -> {
                GlobalScope.launch {
                    WalletHelper.disconnectWallet()
                }
            }
            "syncGlips" -> {
                // The sync starts before the observer is attached, so a value that is already true
                // is still delivered to the new observer.
                galleryViewModel.syncAllGlips()
                // Runs on Main because LiveData requires observeForever to be called on the main
                // thread.
                GlobalScope.launch(Dispatchers.Main) {
                    // Waits once for the sync to finish, then stops observing
                    galleryViewModel.loaded.observeForever(object : Observer<Boolean?> {
                        override fun onChanged(value: Boolean?) {
                            // Null and false emissions are ignored, and only the first true value
                            // triggers the follow-up work.
                            if (value == true) {
                                // The observer is removed before the work launches, so a later
                                // true value cannot run the coroutine again.
                                galleryViewModel.loaded.removeObserver(this)
                                GlobalScope.launch(Dispatchers.IO + UiUtils.exceptionHandler) {
                                    SilentNotificationCoroutine(context).run()
                                }
                                // This is posted right after the launch and does not wait, so
                                // subscribers may run before the coroutine finishes.
                                EventBus.post(18)
                            }
                        }
                    })
                }
            }
            "mostViewedVideo" -> {
                GlobalScope.launch(Dispatchers.IO + UiUtils.exceptionHandler) {
                    // Only the first glip supplies the thumbnail, while the whole list goes to the
                    // viewer.
                    val list = GalleryDatabase.GalleryDatabaseProvider.getInstance(context).glipDao().getMostViewedGlips()
                    if (list.isNotEmpty()) {
                        val glip = list[0]
                        // Values from the payload take priority. A null map or a missing key falls
                        // back to the string resources.
                        val body = data?.get("body") ?: context.getString(R.string.most_viewed_glip_body)
                        val title = data?.get("group_title") ?: context.getString(R.string.hey_most_viewed_glip_title)
                        val intent = Intent(context, ViewMediaActivity::class.java).withArgs(
                            ViewMediaActivity.ViewMediaArgs(null, 0, null, null, "deeplink", false, null, null, null, videos = list)
                        )
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The target is declared outside the try so that it can be released after
                        // the notification is posted.
                        var thumbTarget: FutureTarget<Bitmap>? = null
                        val bitmap: Bitmap? = if (glip.thumbnail != null) {
                            try {
                                thumbTarget = Glide.with(context).asBitmap().load(glip.thumbnail).submit()
                                // get() blocks until Glide has loaded the bitmap, which is
                                // acceptable on the IO dispatcher. Any failure is logged and gives
                                // a null bitmap.
                                thumbTarget.get()
                            } catch (e: Exception) {
                                logException(e)
                                null
                            }
                        } else {
                            null
                        }
                        val builder = NotificationCompat.Builder(context, "default_channel")
                        // With a thumbnail the notification uses the big-picture style. Without
                        // one it falls back to big text showing the body.
                        if (bitmap != null) {
                            builder.setLargeIcon(bitmap)
                            val style = NotificationCompat.BigPictureStyle()
                            style.bigPicture(bitmap)
                            builder.setStyle(style)
                        } else {
                            val style = NotificationCompat.BigTextStyle()
                            style.bigText(body)
                            builder.setStyle(style)
                        }
                        builder.setContentTitle(title)
                        builder.setContentText(body)
                        builder.setSmallIcon(R.drawable.ic_glip_icon_small)
                        // The same request code and notification id, 185256, are used every time.
                        // A repeated push replaces the earlier notification, and
                        // FLAG_UPDATE_CURRENT refreshes the intent extras.
                        builder.setContentIntent(PendingIntent.getActivity(context, 185256, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                        builder.setAutoCancel(true)
                        NotificationManagerCompat.from(context).notify(185256, builder.build())
                        // Releases the Glide request once notify has been called.
                        thumbTarget?.let { Glide.with(context).clear(it) }
                    }
                }
            }
            "clearDataAndLogout" -> {
                (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
            }
        }
    }

}
