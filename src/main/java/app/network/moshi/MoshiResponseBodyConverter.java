/*
 * Parses a response body into a value with the given Moshi adapter. It skips a leading UTF-8 byte
 * order mark, reads one JSON document and rejects any trailing content. The body is closed whether
 * parsing succeeds or throws.
 */
package app.network.moshi;

import com.squareup.moshi.JsonDataException;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import moshi.JsonAdapter;
import moshi.JsonReader;
import moshi.JsonUtf8Reader;

import okio.BufferedSource;
import okio.ByteString;

public final class MoshiResponseBodyConverter<T> implements Converter<ResponseBody, T> {
	public static final ByteString UTF8_BOM = ByteString.Companion.decodeHex("EFBBBF");

	public final JsonAdapter<T> adapter;

	public MoshiResponseBodyConverter(JsonAdapter<T> adapter) {
		this.adapter = adapter;
	}

	@Override
	public T convert(ResponseBody value) throws IOException {
		BufferedSource source = value.source();
		try {
			// Skip a leading UTF-8 byte order mark.
			if (source.rangeEquals(0, UTF8_BOM)) {
				source.skip(UTF8_BOM.size());
			}

			JsonReader jsonReader = new JsonUtf8Reader(source);
			T result = adapter.fromJson(jsonReader);
			// Trailing content such as the second object in "{}{}" fails the call with
			// JsonDataException instead of being ignored.
			if (jsonReader.peek() != JsonReader.Token.END_DOCUMENT) {
				throw new JsonDataException("JSON document was not fully consumed.");
			}
			return result;
		} finally {
			// Runs in finally so the body's resources are released even when reading or parsing
			// throws.
			value.close();
		}
	}
}
