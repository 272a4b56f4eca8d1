// Branches of AppCallbacks that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.util

import android.database.Cursor
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.util.JsonReader
import app.api.Result
import app.crypto.Producer
import app.crypto.primitive.KeyPrimitive
import app.dispatch4.Dispatch4
import app.event.Transformer
import app.feed.bralevex.BraleVexFeedDataSource
import app.filter.Predicate
import app.log.ErrorReporter
import app.mapping.ValueMapper
import app.paging.UserVideosDataSource
import app.report.ReportJson
import app.report.model.Report
import app.stream.Mapper
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import java.nio.charset.Charset
import tv.heyo.app.video.WatermarkRenderer

// The supertypes and members AppCallbacks had for kinds 0-12 (library internals and paging
// mappings); the tree builds only kind 13 (the image loader).
object AppCallbacksAside {
// One shared callback object; kind selects which mapping apply performs.
class AppCallbacks(val kind: Int) : Selector.Function,
    Dispatch4.Listener,
    ValueMapper,
    Producer.Listener,
    ReportJson.Parser,
    Transformer,
    Predicate,
    Mapper,
    ImageLoader,
    WatermarkRenderer.FrameSink {

    /**
     * Returns a new KeyPrimitive on every call; the key is not read.
     */
    override fun create(key: androidx.work.m_2): Any {
        return KeyPrimitive()
    }

    /**
     * Kinds 1, 2, 9, 10 and 11 have their own mapping. Any other kind casts the input to
     * UserVideosDataSource.
     */
    override fun apply(input: Any?): Any? {
        return when (kind) {
            // Kind 1 never returns. It always throws, with the input as the cause.
            1 -> throw SynchronizationException("Timed out while trying to acquire the lock.", input as Throwable)
            // An empty cursor gives false. One or more rows give true.
            2 -> (input as Cursor).count > 0
            9 -> ReportJson.ENCODER.encode(input as Report).toByteArray(Charset.forName("UTF-8"))
            10 -> (input as BraleVexFeedDataSource).networkState
            11 -> {
                // The error is reported first, and the caller then gets an error result instead of
                // an exception.
                ErrorReporter.report(input as Throwable)
                Result.Error<Any?>("Network Request Failed")
            }
            else -> (input as UserVideosDataSource).networkState
        }
    }

    override fun parse(jsonReader: JsonReader): Any? {
        return ReportJson.read(jsonReader)
    }


    override fun apply(value: Any): Boolean {
        // Matches only absolute or relative size spans.
        return value is AbsoluteSizeSpan || value is RelativeSizeSpan
    }
}
}
