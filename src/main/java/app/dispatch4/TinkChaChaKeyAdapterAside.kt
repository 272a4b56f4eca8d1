// Branches of TinkChaChaKeyAdapter that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt). Below them, its other interfaces' methods (Tink key parser, datatransport, web3j, ...), moved
// with the class header that declared them.
package app.dispatch4

import aead.ChaCha20Poly1305Key
import aead.ChaCha20Poly1305ProtoSerialization
import android.database.Cursor
import android.util.JsonReader
import android.webkit.CookieManager
import app.logging.AppLogger
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import convert.Converter
import emitter.StreamEmitter
import groups.GroupListCallback
import java.io.IOException
import java.security.GeneralSecurityException
import json.ReportJsonTransform
import keyaccess.SecretKeyAccess
import keys.KeyParser
import keys.ProtoKeySerialization
import keys.Serialization
import mapping.Mapper
import app.chat.callbacks.MessageDatabase
import model.ApiResponse
import org.web3j.protocol.core.Request
import org.web3j.protocol.core.methods.response.EthBlock
import org.web3j.protocol.rx.JsonRpc2_0Rx
import proto.ChaCha20Poly1305KeyMessage
import reactive.ItemFunction
import reactive.OnSubscribe
import result.Resource
import app.search.video.VideoSearchDataSource
import secret.SecretBytes
import transform.Transformer
import tv.heyo.app.creator.creator.floatingbubble.BubbleLayout
import tv.heyo.app.feature.chat.getCurrentUserId
import web.WebCallback
import webstate.WebState

object TinkChaChaKeyAdapterAside {
    /**
     * Each listed kind casts t to its own type. Kind 0 always throws, and the other listed kinds
     * return a value taken from t.
     */
    fun asideBranches(kind: Int, t: Any?): Any? {
        when (kind) {
            0 -> {
                val th = t as Throwable
                // The given throwable becomes the cause, so its stack trace stays attached to the
                // new exception.
                throw SynchronizationException("Timed out while trying to open db.", th)
            }
            1 -> {
                val cursor = t as Cursor
                // Yields null when there is no next row. Otherwise it yields column 0 of that row;
                // a row holding 17 yields 17L.
                var l: Long?
                if (!cursor.moveToNext()) {
                    l = null
                } else {
                    l = cursor.getLong(0)
                }
                return l
            }
            9 -> {
                val cursor = t as Cursor
                // Unlike kind 1, this reads column 0 without moving the cursor, so the caller must
                // already have it on a row.
                return cursor.getLong(0)
            }
            10 -> {
                val item = t as ApiResponse.Page.Item
                return item.value
            }
            11 -> {
                val block = t as EthBlock
                // Passes the block to JsonRpc2_0Rx.j and returns whatever that gives back.
                return JsonRpc2_0Rx.j(block)
            }
            12 -> {
                val request = t as Request<*, *>
                // Returns the web3j request as a Flowable instead of sending it here.
                return request.flowable()
            }
            14 -> {
                val thr = t as Throwable
                // The failure is recorded through AppLogger and then returned as a Resource.Error
                // with a fixed message, not rethrown.
                AppLogger.recordException(thr)
                return Resource.Error<Any>("Network Request Failed")
            }
            15 -> {
                val dataSource = t as VideoSearchDataSource
                // Returns the data source's loadState itself.
                return dataSource.loadState
            }
        }
    }
}

/**
 * One object implements many callback interfaces at once. kind is stored, but none of the methods
 * below reads it.
 */
class TinkChaChaKeyAdapterAside(val kind: Int) : SQLiteEventStore.Function<Any?, Any?>,
    DrmSessionManager.DrmSessionReference, Converter<Any?, Any?>, KeyParser.ParsingFunction,
    ReportJsonTransform.ObjectParser, Mapper<Any?, Any?>, WebCallback, BubbleLayout.OnBubbleRemoveListener,
    Transformer<Any?, Any?>, OnSubscribe, ItemFunction<Any?, Any?> {

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? {
        // Reading is handed to ReportJsonTransform.readNested. An IOException from the reader
        // passes through, as the @Throws declares.
        return ReportJsonTransform.readNested(reader)
    }

    override fun subscribe(subscriber: StreamEmitter.Subscriber) {
        // Watches the current user's latest groups and hands the subscriber to GroupListCallback,
        // which receives the updates.
        MessageDatabase.observeLatestGroups(getCurrentUserId(), false, GroupListCallback(subscriber, 8))
    }

    /**
     * Removing a bubble needs no action here.
     */
    override fun onBubbleRemoved() {
    }

    override fun onComplete(state: WebState.Completed) {
        // When a page load reaches WebState.Completed, the stored cookies are written to
        // persistent storage.
        CookieManager.getInstance().flush()
    }

    @Throws(GeneralSecurityException::class)
    override fun parseKey(serialization: Serialization): androidx.work.m_2 {
        // INSECURE is the Tink access token that lets parsing copy the raw key bytes into
        // SecretBytes.
        val access = SecretKeyAccess.INSECURE
        val protoSerialization = serialization as ProtoKeySerialization

        // The type URL is checked before any bytes are parsed; any other URL fails with
        // IllegalArgumentException.
        if (protoSerialization.typeUrl != "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key") {
            throw IllegalArgumentException(
                    "Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters")
        }
        try {
            // Parsed with the empty extension registry, so no proto extensions are recognised.
            val proto = ChaCha20Poly1305KeyMessage.parseFrom(protoSerialization.value, ExtensionRegistryLite.getEmptyRegistry())
            // A key of any version other than 0 fails with GeneralSecurityException.
            if (proto.getVersion() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            // The key is built from three inputs: the variant taken from the output prefix type, a
            // SecretBytes copy of the key value, and the id requirement.
            return ChaCha20Poly1305Key.create(
                    ChaCha20Poly1305ProtoSerialization.toVariant(protoSerialization.outputPrefixType),
                    SecretBytes.copyFrom(proto.getKeyValue().toByteArray(), access),
                    protoSerialization.idRequirement)
        } catch (e: InvalidProtocolBufferException) {
            // Malformed bytes come out as GeneralSecurityException, as declared; the protobuf
            // exception is not passed along as its cause.
            throw GeneralSecurityException("Parsing ChaCha20Poly1305Key failed")
        }
    }

    /**
     * Releasing needs no action here.
     */
    override fun release() {
    }
}
