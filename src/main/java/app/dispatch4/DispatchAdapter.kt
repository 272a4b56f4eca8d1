package app.dispatch4

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.webkit.CookieManager
import android.widget.ImageView
import app.logging.AppLogger
import com.google.firebase.FirebaseCommonRegistrar
import dispatch.DispatchListener
import dispatch.EventDispatcher
import dispatch.EventQueue
import events.FlagSet
import events.ListenerSet
import feed.FollowedFeedDataSource
import app.image.ImageLoader
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.math.BigInteger
import java.security.GeneralSecurityException
import keys.PrimitiveConstructor
import mapping.Mapper
import model.ApiResponse
import org.apache.commons.io.input.UnsynchronizedByteArrayInputStream
import org.apache.commons.io.output.AbstractByteArrayOutputStream
import org.web3j.protocol.core.DefaultBlockParameterNumber
import org.web3j.protocol.core.methods.response.EthBlock
import org.web3j.protocol.rx.JsonRpc2_0Rx
import app.paging.UserFollowingDataSource
import platforminfo.LibraryVersionComponent
import primitives.KeyPrimitive
import reactive.ItemFunction
import result.Resource
import transform.Transformer
import tv.heyo.app.feature.chat.loadImageWithOptions
import web.WebCallback
import webstate.WebState

// Shared callback object; [kind] selects which behaviour apply and construct run.
class DispatchAdapter(val kind: Int) : SQLiteEventStore.Function<Any?, Any?>, ListenerSet.IterationFinishedEvent<Any?>,
    PrimitiveConstructor.ConstructionFunction, LibraryVersionComponent.VersionExtractor, Mapper<Any?, Any?>,
    EventDispatcher.Action<Any?>, WebCallback, AbstractByteArrayOutputStream.InputStreamConstructor<InputStream>,
    Transformer<Any?, Any?>, ImageLoader, ItemFunction<Any?, Any?> {

    /**
     * The key argument is not read; every call returns a new KeyPrimitive.
     */
    @Throws(GeneralSecurityException::class)
    override fun constructPrimitive(key: androidx.work.m_2): Any {
        return KeyPrimitive()
    }

    override fun apply(t: Any?): Any? {
        when (kind) {
            0 -> {
                val db = t as SQLiteDatabase
                val cursorFactory = AesGcmKeyAdapter(0)
                // Selects each transport context that has at least one stored event, and DISTINCT
                // keeps a context with many events to one row. The column order (_id,
                // backend_name, priority, extras) must match AesGcmKeyAdapter kind 0, which reads
                // columns 1 to 3.
                return SQLiteEventStore.tryWithCursor(
                    db.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        emptyArray()
                    ), cursorFactory
                )
            }
            6 -> {
                val c = t as Cursor
                // Reads column 0 of the current row without moving the cursor, so the caller must
                // already have positioned it.
                return c.getLong(0)
            }
            8 -> {
                val item = t as ApiResponse.Data.Item
                return item.value
            }
            12 -> {
                val block = t as EthBlock
                return JsonRpc2_0Rx.j(block)
            }
            13 -> {
                val number = t as BigInteger
                return DefaultBlockParameterNumber(number)
            }
            14 -> {
                val followedFeedDataSource = t as FollowedFeedDataSource
                return followedFeedDataSource.loadState
            }
            15 -> {
                val thr = t as Throwable
                AppLogger.recordException(thr)
                // The throwable is only recorded; the returned error carries a fixed message, not
                // the cause.
                return Resource.Error<Any>("Network Request Failed")
            }
            else -> {
                // Every kind not listed above lands here, so any other input type fails with
                // ClassCastException.
                val dataSource = t as UserFollowingDataSource
                return dataSource.loadState
            }
        }
    }

    override fun load(imgView: ImageView, url: String, height: Int, width: Int) {
        // The parameters arrive as height then width, but the Pair is built width first.
        loadImageWithOptions(
            url,
            imgView,
            isCircular = true,
            cornerRadius = 8,
            centerCrop = true,
            size = Pair(width, height)
        )
    }

    override fun construct(buffer: ByteArray, offset: Int, length: Int): InputStream {
        when (kind) {
            // Only kind 10 gets the synchronized java.io stream. Every other kind gets the
            // unsynchronized Commons IO stream, which must stay on one thread.
            10 -> return ByteArrayInputStream(buffer, offset, length)
            else -> {
                val inputStream = UnsynchronizedByteArrayInputStream(buffer, offset, length)
                return inputStream
            }
        }
    }

    companion object {
        @JvmStatic
        fun logProgress(contentLength: Long, bytesDownloaded: Long, percent: Float) {
            Log.d("Downloader", "contentLength: $contentLength, bytesDownloaded: $bytesDownloaded, percent: $percent")
        }
    }

    override fun invoke(listener: Any?, flags: FlagSet) {
    }

    override fun perform(listener: Any?, entry: EventQueue.Entry) {
        (listener as DispatchListener).notifyListener()
    }

    override fun extract(context: Context): String {
        // With no recorded installer, the result is an empty string instead of a mapped value.
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
        return if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
    }

    override fun onComplete(state: WebState.Completed) {
        // Writes in-memory cookies to persistent storage once the page has finished loading.
        CookieManager.getInstance().flush()
    }
}
