/*
 * Bundles several unrelated callbacks in one object: JSON entry parsing, map creation, a cookie
 * flush when a page completes, AES-GCM key parsing and a general apply. parseKey checks the
 * serialization's type URL, version and key length, builds parameters with fixed IV and tag sizes,
 * then wraps the key bytes. apply branches on kind, which is fixed at construction: 0 and 1 read a
 * Cursor, 7 copies an array, 8 reads network state, and all other values treat the input as a
 * Throwable.
 */
package app.dispatch4

import aead.AesGcmKey
import aead.AesGcmParameters
import aead.AesGcmProtoSerialization
import android.database.Cursor
import android.util.Base64
import android.util.JsonReader
import android.webkit.CookieManager
import app.logging.AppLogger
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.tinder.scarlet.Lifecycle
import factory.ObjectConstructor
import feed.LatestFeedDataSource
import io.reactivex.schedulers.Timed
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.ArrayList
import java.util.LinkedHashMap
import json.ReportJsonTransform
import keyaccess.SecretKeyAccess
import keys.KeyParser
import keys.ProtoKeySerialization
import keys.Serialization
import proto.AesGcmKeyMessage
import reactive.ItemFunction
import result.Resource
import runtime.TransportContext
import secret.SecretBytes
import transform.Transformer
import util.PriorityMapping
import web.WebCallback
import webstate.WebState

// Shared callback object; [kind] selects which behaviour apply runs.
class AesGcmKeyAdapter(val kind: Int) : SQLiteEventStore.Function<Any?, Any?>, KeyParser.ParsingFunction,
    ReportJsonTransform.ObjectParser, ObjectConstructor, WebCallback, Transformer<Any?, Any?>,
    ItemFunction<Any?, Any?> {

    override fun parse(reader: JsonReader): Any? {
        return ReportJsonTransform.readEntry(reader)
    }

    override fun construct(): Any {
        return LinkedHashMap<Any?, Any?>()
    }

    override fun onComplete(state: WebState.Completed) {
        // Persists the cookies held in memory so they outlast the completed page load.
        CookieManager.getInstance().flush()
    }

    @Throws(GeneralSecurityException::class)
    override fun parseKey(serialization: Serialization): androidx.work.m_2 {
        val access = SecretKeyAccess.INSECURE
        // A serialization of any other class fails here with ClassCastException before the type
        // URL is checked.
        val protoSerialization = serialization as ProtoKeySerialization
        if (protoSerialization.typeUrl != "type.googleapis.com/google.crypto.tink.AesGcmKey") {
            // A wrong type URL raises IllegalArgumentException, not the declared
            // GeneralSecurityException.
            throw IllegalArgumentException(
                    "Wrong type URL in call to AesGcmParameters.parseParameters")
        }
        try {
            val proto = AesGcmKeyMessage.parseFrom(protoSerialization.value, ExtensionRegistryLite.getEmptyRegistry())
            if (proto.getVersion() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val builder = AesGcmParameters.Builder()
            val keySize = proto.getKeyValue().size()
            // Only AES-128, -192 and -256 key lengths pass; a 20-byte key, for example, raises
            // InvalidAlgorithmParameterException, a GeneralSecurityException subtype that leaves
            // the try unchanged.
            if (keySize != 16 && keySize != 24 && keySize != 32) {
                throw InvalidAlgorithmParameterException(
                        String.format(
                                "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                keySize))
            }
            builder.keySizeBytes = keySize
            // IV and tag sizes are fixed at 12 and 16 bytes rather than read from the proto.
            builder.ivSizeBytes = 12
            builder.tagSizeBytes = 16
            // The output prefix type sets the variant, and idRequirement below is passed through
            // with it.
            builder.variant = AesGcmProtoSerialization.toVariant(protoSerialization.outputPrefixType)
            val params = builder.build()

            val keyBuilder = AesGcmKey.Builder()
            keyBuilder.parameters = params
            keyBuilder.keyBytes = SecretBytes.copyFrom(proto.getKeyValue().toByteArray(), access)
            keyBuilder.idRequirement = protoSerialization.idRequirement

            return keyBuilder.build()
        } catch (e: InvalidProtocolBufferException) {
            // Malformed protobuf bytes surface as GeneralSecurityException, and the original
            // exception is not attached as its cause.
            throw GeneralSecurityException("Parsing AesGcmKey failed")
        }
    }

    override fun apply(t: Any?): Any? {
        when (kind) {
            0 -> {
                // Reads every remaining row from the cursor's current position: column 1 is the
                // backend name, column 2 an integer priority and column 3 optional Base64 extras,
                // where null stays null. The cursor is left at its end and is not closed here.
                val c = t as Cursor
                val transportContexts = ArrayList<TransportContext>()
                while (c.moveToNext()) {
                    val builder = TransportContext.builder()
                    builder.setBackendName(c.getString(1))
                    builder.setPriority(PriorityMapping.toPriority(c.getInt(2)))
                    val extras = c.getString(3)
                    builder.extras = if (extras == null) null else Base64.decode(extras, Base64.DEFAULT)
                    transportContexts.add(builder.build())
                }
                return transportContexts
            }
            1 -> {
                val c = t as Cursor
                // Advances the cursor one row as a side effect and returns whether that row
                // exists.
                return c.moveToNext()
            }
            7 -> {
                // Each element is cast to Timed, but its type argument is unchecked, so a wrong
                // State type is not caught here.
                val states = t as Array<*>
                val stateList = ArrayList<Timed<Lifecycle.State>>(states.size)
                for (s in states) {
                    stateList.add(s as Timed<Lifecycle.State>)
                }
                return stateList
            }
            8 -> {
                val latestFeedDataSource = t as LatestFeedDataSource
                return latestFeedDataSource.networkState
            }
            else -> {
                // Every kind other than 0, 1, 7 and 8 lands here; the exception is recorded and
                // replaced by a fixed error message.
                val thr = t as Throwable
                AppLogger.recordException(thr)
                return Resource.Error<Any>("Network Request Failed")
            }
        }
    }
}
