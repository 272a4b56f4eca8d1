package app.languageid;

import java.io.IOException;

/**
 * Encoder for EventErrorDetails values. It uses the same two-step chain as EventEncoder: a builder
 * started with "eventType", "errorCode" chained on with an eb_2 instance numbered 1, and the
 * result finished with DescriptorHelper.finish and an instance numbered 2.
 */
public final class EventErrorEncoder implements encoding.Encoder {
    public static final EventErrorEncoder INSTANCE = new EventErrorEncoder();

    static {
        encoding.CertificateBuilder.Builder builder = new encoding.CertificateBuilder.Builder("eventType");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag.a = 1;
        encoding.CertificateBuilder.Builder builder2 = util.MapStringHelper.nextField(tag, builder, "errorCode");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag2 = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag2.a = 2;
        support.DescriptorHelper.finish(tag2, builder2);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        EventErrorDetails event = (EventErrorDetails) obj;
        encoding.EncoderContext context = (encoding.EncoderContext) obj2;
        throw null;
    }
}
