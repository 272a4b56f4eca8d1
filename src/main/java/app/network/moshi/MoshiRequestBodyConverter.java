/*
 * Serializes a value to UTF-8 JSON in an in-memory buffer using the given Moshi adapter. It then
 * wraps the bytes as a request body labelled application/json.
 */
package app.network.moshi;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import moshi.JsonAdapter;
import moshi.JsonUtf8Writer;

import okio.Buffer;

public final class MoshiRequestBodyConverter<T> implements Converter<T, RequestBody> {
	public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

	public final JsonAdapter<T> adapter;

	public MoshiRequestBodyConverter(JsonAdapter<T> adapter) {
		this.adapter = adapter;
	}

	@Override
	public RequestBody convert(T value) throws IOException {
		Buffer buffer = new Buffer();

		JsonUtf8Writer jsonWriter = new JsonUtf8Writer(buffer);
		adapter.toJson(jsonWriter, value);
		// readByteString drains the buffer into an immutable ByteString, so the body does not
		// share the buffer's storage.
		return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
	}
}
