package util.encoding

import util.adapters.JsonTypeAdapterFactory
import util.codec.GzipCodec
import util.json.JsonMapper

/**
 * Each call builds a fresh mapper and picks the adapter from the runtime class of o, so subclass
 * fields are written as well.
 */
object CompressedJsonEncoder {
    /**
     * Serializes an object to json and encodes the result as a string
     * @param o The object to encode
     * @return The encoded json
     */
    @JvmStatic
    fun <T : Any> encode(o: T): String {
        /**
         * Create a mapper with our base JsonTypeAdapterFactory
         * Create an adapter for the object's runtime class
         * Write the object as json
         * Encode the json into a byte array using UTF-8
         */
        val jsonBytes: ByteArray = JsonMapper(JsonMapper.JsonMapperBuilder().add(JsonTypeAdapterFactory())).adapter(o::class.java).toJson(o).toByteArray(charset = Charsets.UTF_8)

        /**
         * Encode
         */
        val compressedJsonBytes: ByteArray = GzipCodec.encode(jsonBytes, true)

        /**
         * Return string
         */
        return String(compressedJsonBytes, charset = Charsets.UTF_8)
    }

}
