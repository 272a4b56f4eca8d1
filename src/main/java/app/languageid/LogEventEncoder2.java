/*
 * Writes an InferenceLogData to an EncoderContext as three fields: options under logEventKey,
 * count under eventCount and stats under inferenceDurationStats. The three EncodedField constants
 * are built once when the class loads and are reused by every encode call through the single
 * INSTANCE.
 */
package app.languageid;

import com.google.android.gms.internal.firebase_auth_api.eb_2;

import encoding.EncodedField;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import fieldbuild.FieldBuild;

import java.io.IOException;

public final class LogEventEncoder2 implements ValueEncoder {
    public static final LogEventEncoder2 INSTANCE = new LogEventEncoder2();
    public static final EncodedField LOG_EVENT_KEY;
    public static final EncodedField EVENT_COUNT;
    public static final EncodedField DURATION_STATS;

    static {
        // Each field gets its own builder and an eb_2 whose a is 1, 2 or 3, and FieldBuild.build
        // returns the EncodedField kept in the matching constant.
        EncodedField.Builder builder = new EncodedField.Builder("logEventKey");
        eb_2 annotation = new eb_2();
        annotation.a = 1;
        LOG_EVENT_KEY = FieldBuild.build(annotation, builder);
        EncodedField.Builder builder2 = new EncodedField.Builder("eventCount");
        eb_2 annotation2 = new eb_2();
        annotation2.a = 2;
        EVENT_COUNT = FieldBuild.build(annotation2, builder2);
        EncodedField.Builder builder3 = new EncodedField.Builder("inferenceDurationStats");
        eb_2 annotation3 = new eb_2();
        annotation3.a = 3;
        DURATION_STATS = FieldBuild.build(annotation3, builder3);
    }

    @Override
    public final void encode(Object event, Object writer) throws IOException {
        // These casts throw ClassCastException unless the event is an InferenceLogData and the
        // writer an EncoderContext.
        InferenceLogData logData = (InferenceLogData) event;
        EncoderContext encoder = (EncoderContext) writer;
        ModelOptions options = logData.options;
        EncodedField logEventKeyField = LOG_EVENT_KEY;
        encoder.add(logEventKeyField, options);
        encoder.add(EVENT_COUNT, logData.count);
        encoder.add(DURATION_STATS, logData.stats);
    }
}
