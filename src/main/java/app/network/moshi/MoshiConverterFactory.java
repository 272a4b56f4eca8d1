/*
 * Builds Retrofit JSON converters from a Moshi instance. For each request or response type, it
 * keeps only the annotations marked as JSON qualifiers and asks Moshi for a matching adapter. It
 * then optionally wraps the adapter in lenient, serialize-nulls and fail-on-unknown decorators and
 * passes it to the request or response converter.
 */
package app.network.moshi;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import moshi.FailOnUnknownJsonAdapter;
import moshi.JsonAdapter;
import moshi.JsonQualifier;
import moshi.LenientJsonAdapter;
import moshi.Moshi;
import moshi.SerializeNullsJsonAdapter;

/**
 * A {@link Converter.Factory} which uses {@link Moshi} adapters for converting request and
 * response bodies to and from JSON.
 */
public final class MoshiConverterFactory extends Converter.Factory {
	public final Moshi moshi;
	public final boolean lenient;
	public final boolean serializeNulls;
	public final boolean failOnUnknown;

	/**
	 * The only constructor sets all three decorator flags to false, so both converter methods
	 * return the bare Moshi adapter.
	 */
	public MoshiConverterFactory(Moshi moshi) {
		this.moshi = moshi;
		this.lenient = false;
		this.serializeNulls = false;
		this.failOnUnknown = false;
	}

	/**
	 * Collects the annotations whose type is itself annotated with {@link JsonQualifier}.
	 */
	public static Set<? extends Annotation> jsonQualifiers(Annotation[] annotations) {
		// Stays null until the first qualifier is found, so an annotation array with no qualifiers
		// allocates nothing and gets the shared empty set.
		Set<Annotation> result = null;
		for (Annotation annotation : annotations) {
			if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
				if (result == null) {
					// LinkedHashSet keeps qualifiers in declaration order and holds equal
					// annotations only once.
					result = new LinkedHashSet<>();
				}
				result.add(annotation);
			}
		}
		return result != null ? Collections.unmodifiableSet(result) : Collections.emptySet();
	}

	@Override
	public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations,
															Annotation[] methodAnnotations, Retrofit retrofit) {
		// Only parameter annotations are searched for qualifiers; methodAnnotations are never
		// passed to Moshi.
		Set<? extends Annotation> databindAnnotations = jsonQualifiers(annotations);
		JsonAdapter<Object> adapter = moshi.adapter(type, databindAnnotations, null);
		if (lenient) {
			adapter = new LenientJsonAdapter<>(adapter);
		}
		if (serializeNulls) {
			adapter = new SerializeNullsJsonAdapter<>(adapter);
		}
		// Because of this wrapping order, fail-on-unknown is the outermost decorator and lenient
		// the innermost when all three flags are set.
		if (failOnUnknown) {
			adapter = new FailOnUnknownJsonAdapter<>(adapter);
		}
		return new MoshiRequestBodyConverter<>(adapter);
	}

	@Override
	public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
															Retrofit retrofit) {
		// Uses the same lookup and wrapping as the request side, so a type reads and writes
		// through equivalent adapters.
		Set<? extends Annotation> databindAnnotations = jsonQualifiers(annotations);
		JsonAdapter<Object> adapter = moshi.adapter(type, databindAnnotations, null);
		if (lenient) {
			adapter = new LenientJsonAdapter<>(adapter);
		}
		if (serializeNulls) {
			adapter = new SerializeNullsJsonAdapter<>(adapter);
		}
		if (failOnUnknown) {
			adapter = new FailOnUnknownJsonAdapter<>(adapter);
		}
		return new MoshiResponseBodyConverter<>(adapter);
	}
}
