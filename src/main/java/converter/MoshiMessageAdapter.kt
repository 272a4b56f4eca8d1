/*
 * Bridges Scarlet messages and Moshi JSON: the Factory picks a Moshi adapter for the requested
 * type using only JSON-qualifier annotations, wraps it as Config asks, and the resulting adapter
 * parses text or byte messages into objects and turns objects back into text messages.
 */
package converter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.Moshi
import com.tinder.scarlet.Message
import com.tinder.scarlet.MessageAdapter
import okio.ByteString.Companion.decodeHex
import okio.ByteString.Companion.toByteString
import java.lang.reflect.Type

/**
 * Converts messages to and from objects of type [T] through a Moshi adapter.
 * Byte messages are read as UTF-8, skipping a leading byte order mark.
 */
class MoshiMessageAdapter<T : Any>(private val delegate: JsonAdapter<T>) : MessageAdapter<T> {
    /**
     * The non-null assertion throws when Moshi yields null, such as for a JSON null literal.
     */
    override fun fromMessage(message: Message): T = delegate.fromJson(
        when (message) {
            is Message.Text -> message.value
            is Message.Bytes -> {
                // Takes the whole byte array, from offset 0 to its full length, as a ByteString so
                // prefix checks and UTF-8 decoding are available.
                val uBytes = message.value.toByteString(0, message.value.size)
                when {
                    uBytes.startsWith(utf8Bom) -> uBytes.substring(utf8Bom.size).utf8()
                    else -> uBytes.utf8()
                }
            }
        }
    )!!

    /**
     * Outgoing values are always sent as text messages, never as bytes.
     */
    override fun toMessage(value: T): Message = Message.Text(delegate.toJson(value))

    private companion object {
        private val DEFAULT_MOSHI = Moshi.Builder().build()
        val utf8Bom = "EFBBBF".decodeHex()
    }

    class Factory(
        private val moshi: Moshi = DEFAULT_MOSHI,
        private val config: Config = Config()
    ) : MessageAdapter.Factory {
        /** Settings that can be applied to some adapters type.  */
        data class Config(
            val lenient: Boolean = false,
            val serializeNull: Boolean = false,
            val failOnUnknown: Boolean = false
        )

        override fun create(type: Type, annotations: Array<Annotation>): MessageAdapter<*> {
            val actualQualifiers = mutableListOf<Annotation>()
            for (a in annotations)
                if (a.annotationClass.java.isAnnotationPresent(JsonQualifier::class.java))
                    actualQualifiers += a

            val realAdapter: JsonAdapter<Any> = moshi.adapter(type, actualQualifiers.toSet(), null)

            /**
             * Wrappers stack in the order lenient, serializeNulls, failOnUnknown; with all three
             * false the plain adapter is used.
             */
            var theWrappingAdapter: JsonAdapter<Any> = realAdapter
            if (config.lenient) theWrappingAdapter = realAdapter.lenient()
            if (config.serializeNull) theWrappingAdapter = theWrappingAdapter.serializeNulls()
            if (config.failOnUnknown) theWrappingAdapter = theWrappingAdapter.failOnUnknown()
            return MoshiMessageAdapter(theWrappingAdapter)
        }
    }
}
